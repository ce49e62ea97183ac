/*
 * Shows a title-less dialog with a spinner and a message line. The message line is GONE, taking no
 * space, until setMessage first gives it text, and after that it stays visible.
 */
package com.solravio.sdk.s.app.login;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog
{
	private final TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setVisibility(View.GONE);
		layout.addView(messageView);
		setContentView(layout);
	}

	/**
	 * Calling this again only replaces the text; nothing here hides the line again.
	 */
	public void setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
	}
}
