/*
 * Builds a title-less form with an account field, a masked password field, a remember-password
 * checkbox and a login button, whose texts are looked up by resource name. A click checks that the
 * trimmed account and the password are non-empty, then closes the form and passes both, the
 * checkbox state and the caller's callback to SdkManager's loginAccount. Cancelling the dialog
 * instead reports onCancel with "cancel".
 */
package com.solravio.sdk.s.app.login;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solravio.sdk.core.SdkManager;
import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.framework.utils.CommonUtil;
import com.solravio.sdk.framework.utils.ToastUtil;

public class LoginDialog extends Dialog
{
	public LoginDialog(final Context context, final SdkResultCallback callback) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		final EditText account = new EditText(context);
		account.setHint(CommonUtil.getStringByName("solravio_account", context));
		account.setSingleLine();
		layout.addView(account);
		final EditText password = new EditText(context);
		password.setHint(CommonUtil.getStringByName("solravio_password", context));
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(password);
		final CheckBox remember = new CheckBox(context);
		remember.setText(CommonUtil.getStringByName("solravio_remember_password", context));
		layout.addView(remember);
		Button login = new Button(context);
		login.setText(CommonUtil.getStringByName("solravio_login", context));
		login.setOnClickListener(view -> {
			// Only the account is trimmed; the password is sent exactly as typed, so leading or
			// trailing spaces in it count.
			String userName = account.getText().toString().trim();
			String passWord = password.getText().toString();
			// On empty input the dialog stays open and only a toast is shown, so the user can fill
			// in the fields and press again.
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
				ToastUtil.showToast(context, CommonUtil.getStringByName("solravio_tips_empty_account", context));
				return;
			}
			// dismiss, unlike cancel, does not fire the cancel listener, so a submitted login
			// never also reports onCancel.
			dismiss();
			SdkManager.instance.loginAccount(userName, passWord, remember.isChecked(), callback);
		});
		layout.addView(login);
		setContentView(layout);
		setOnCancelListener(dialog -> callback.onCancel("cancel"));
	}
}
