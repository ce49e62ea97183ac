/*
 * Immutable pair of a game's display name and URL, as built from each entry of the exit data's
 * games array.
 */
package com.solravio.sdk.s.core.model;

public class GameBean
{
	private final String name;
	private final String url;

	public GameBean(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
