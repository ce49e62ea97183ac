/*
 * A two-button alert dialog built in code. It shows a title from the solravio_dialog_title string,
 * the content text, a one-pixel divider, and a row of confirm and cancel buttons of equal width.
 * Its look comes from protected fields that subclasses or AlertDialogBuilder set, and onCreate
 * reads them when it builds the views. A tap on button i calls the i-th listener given to
 * setButtonClickListeners, if there is one.
 */
package com.solravio.sdk.framework.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravio.sdk.framework.utils.CommonUtil;

public class BaseAlertDialog extends Dialog
{
	public interface ButtonClickListener
	{
		void onClick();
	}

	protected boolean titleVisible = true;
	protected String content;
	protected int contentGravity = Gravity.CENTER;
	protected int contentTextColor = Color.BLACK;
	protected int backgroundColor = Color.WHITE;
	/**
	 * Given in dp; onCreate multiplies it by the screen density.
	 */
	protected float cornerRadius = 0F;
	protected int dividerColor = Color.LTGRAY;
	/**
	 * Index 0 is the confirm button and index 1 the cancel button; sizes are in sp, the unit of
	 * setTextSize(float).
	 */
	protected float[] buttonTextSizes = { 15F, 15F };
	protected int[] buttonTextColors = { Color.BLACK, Color.BLACK };
	protected int buttonPressColor = Color.LTGRAY;
	/**
	 * Share of the screen width the window takes: 0.75 on a 1080-pixel-wide screen gives 810
	 * pixels.
	 */
	protected float widthScale = 0.75F;
	/** The dialog's column of views, made in onCreate. */
	protected LinearLayout layout;
	private ButtonClickListener[] listeners = new ButtonClickListener[0];

	public BaseAlertDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** Read when a button is tapped, so they may be set after show(). */
	public void setButtonClickListeners(ButtonClickListener... listeners) {
		this.listeners = listeners;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		float density = context.getResources().getDisplayMetrics().density;
		// 16 dp in pixels, truncated; at a density of 2.0 this is 32.
		int padding = (int) (16 * density);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(backgroundColor);
		background.setCornerRadius(cornerRadius * density);
		layout.setBackground(background);

		TextView titleView = new TextView(context);
		titleView.setText(CommonUtil.getStringByName("solravio_dialog_title", context));
		titleView.setTextColor(contentTextColor);
		titleView.setPadding(padding, padding, padding, 0);
		titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
		layout.addView(titleView);
		TextView contentView = new TextView(context);
		contentView.setText(content);
		contentView.setGravity(contentGravity);
		contentView.setTextColor(contentTextColor);
		contentView.setPadding(padding, padding, padding, padding);
		layout.addView(contentView);
		View divider = new View(context);
		divider.setBackgroundColor(dividerColor);
		layout.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);

		LinearLayout buttons = new LinearLayout(context);
		String[] texts = { CommonUtil.getStringByName("solravio_confirm", context), CommonUtil.getStringByName("solravio_cancel", context) };
		// Confirm comes first, then cancel; i indexes the texts, the size and colour arrays and
		// the listeners alike.
		for (int i = 0; i < texts.length; i++) {
			final int index = i;
			Button button = new Button(context);
			button.setText(texts[i]);
			button.setTextSize(buttonTextSizes[i]);
			button.setTextColor(buttonTextColors[i]);
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(buttonPressColor));
			// The empty state set matches every state, so it must come after the pressed state or
			// it would always win.
			states.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
			button.setBackground(states);
			button.setOnClickListener(view -> {
				// A button with no listener at its index does nothing when tapped.
				if (index < listeners.length)
					listeners[index].onClick();
			});
			// Width 0 with weight 1 splits the row equally between the buttons.
			buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		layout.addView(buttons);
		setContentView(layout);
		// A transparent window background lets the layout's rounded corners show.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
