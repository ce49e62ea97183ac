/*
 * Shows the saved account and a switch button. The listener must be set before show(), because
 * both the timer and the button call it.
 */
package com.solravio.sdk.s.app.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravio.sdk.framework.utils.CommonUtil;

/** Two seconds after it opens it closes and calls autoEnd, unless switch was tapped first. */
public class AutoLoginDialog extends Dialog
{
	public interface AutoLoginListener
	{
		void autoEnd();

		void clickSwitch();
	}

	/**
	 * Bound to the main looper, so autoEnd runs on the UI thread, where dismiss() may be called.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TextView accountView;
	private AutoLoginListener listener;
	private final Runnable autoEnd = () -> {
		dismiss();
		listener.autoEnd();
	};

	public AutoLoginDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		accountView = new TextView(context);
		layout.addView(accountView);
		Button switchButton = new Button(context);
		switchButton.setText(CommonUtil.getStringByName("solravio_switch_account", context));
		switchButton.setOnClickListener(view -> {
			// Removing the pending runnable first stops autoEnd from also firing after a switch.
			handler.removeCallbacks(autoEnd);
			dismiss();
			listener.clickSwitch();
		});
		layout.addView(switchButton);
		setContentView(layout);
	}

	public void setAutoLoginListener(AutoLoginListener listener) {
		this.listener = listener;
	}

	public void setAccount(String account) {
		// The account is appended directly after the solravio_auto_login text, with no separator.
		accountView.setText(CommonUtil.getStringByName("solravio_auto_login", getContext()) + account);
	}

	protected void onStart() {
		super.onStart();
		// onStart runs on each show, so showing the dialog again after a dismiss schedules another
		// 2000 ms timer.
		handler.postDelayed(autoEnd, 2000);
	}
}
