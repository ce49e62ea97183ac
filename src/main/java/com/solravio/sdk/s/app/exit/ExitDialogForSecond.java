/*
 * Adds one tappable line per game to the exit dialog; a tap opens that game's URL with
 * ACTION_VIEW.
 */
package com.solravio.sdk.s.app.exit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.solravio.sdk.s.core.model.GameBean;

import java.util.List;

public class ExitDialogForSecond extends ExitDialog
{
	private final List<GameBean> games;

	public ExitDialogForSecond(Context context, List<GameBean> games, ExitListener listener) {
		super(context, listener);
		this.games = games;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the base onCreate, so layout is already built; an empty list leaves the plain
		// exit dialog.
		for (final GameBean game : games) {
			TextView gameView = new TextView(getContext());
			gameView.setText(game.getName());
			// Padding is given in raw pixels, not dp.
			gameView.setPadding(32, 16, 32, 16);
			gameView.setOnClickListener(view -> getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.getUrl()))));
			// before the divider and the buttons
			layout.addView(gameView, layout.getChildCount() - 2);
		}
	}
}
