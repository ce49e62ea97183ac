/*
 * Keeps one button pinned to an activity's top-start corner. Tapping it hides the button and logs
 * the user out through SdkManager.instance.
 */
package com.solravio.sdk.s.app.floatwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.solravio.sdk.core.SdkManager;
import com.solravio.sdk.framework.utils.CommonUtil;

public class FloatWindow
{
	private static FloatWindow instance;
	private final Activity activity;
	private Button button;

	private FloatWindow(Activity activity) {
		this.activity = activity;
	}

	public static FloatWindow getInstance(Activity activity) {
		// A different activity replaces the instance, so later calls no longer show or hide the
		// previous activity's button.
		if ((instance == null) || (instance.activity != activity))
			instance = new FloatWindow(activity);
		return instance;
	}

	public void show() {
		// The button is added once and afterwards only shown or hidden, so repeated show() calls
		// do not stack buttons.
		if (button == null) {
			button = new Button(activity);
			button.setText(CommonUtil.getStringByName("solravio_float", activity));
			button.setOnClickListener(view -> {
				hide();
				SdkManager.instance.userLogout();
			});
			activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
		}
		button.setVisibility(View.VISIBLE);
	}

	public void hide() {
		if (button != null)
			button.setVisibility(View.GONE);
	}
}
