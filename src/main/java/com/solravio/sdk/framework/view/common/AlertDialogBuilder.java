/*
 * Fluent setters for the look of a BaseAlertDialog. Each stores one protected field and returns
 * this, so calls can be chained. onCreate reads the fields when the dialog is first shown, so set
 * them before then.
 */
package com.solravio.sdk.framework.view.common;

import android.content.Context;

public class AlertDialogBuilder extends BaseAlertDialog
{
	public AlertDialogBuilder(Context context) {
		super(context);
	}

	public AlertDialogBuilder titleVisible(boolean visible) {
		titleVisible = visible;
		return this;
	}

	public AlertDialogBuilder backgroundColor(int color) {
		backgroundColor = color;
		return this;
	}

	public AlertDialogBuilder cornerRadius(float radius) {
		cornerRadius = radius;
		return this;
	}

	public AlertDialogBuilder content(String text) {
		content = text;
		return this;
	}

	public AlertDialogBuilder contentGravity(int gravity) {
		contentGravity = gravity;
		return this;
	}

	public AlertDialogBuilder contentTextColor(int color) {
		contentTextColor = color;
		return this;
	}

	public AlertDialogBuilder dividerColor(int color) {
		dividerColor = color;
		return this;
	}

	/**
	 * onCreate reads indexes 0 and 1 of this array and of the colours array, one per button, so
	 * each needs at least two entries.
	 */
	public AlertDialogBuilder buttonTextSizes(float[] sizes) {
		buttonTextSizes = sizes;
		return this;
	}

	public AlertDialogBuilder buttonTextColors(int[] colors) {
		buttonTextColors = colors;
		return this;
	}

	public AlertDialogBuilder buttonPressColor(int color) {
		buttonPressColor = color;
		return this;
	}

	public AlertDialogBuilder widthScale(float scale) {
		widthScale = scale;
		return this;
	}
}
