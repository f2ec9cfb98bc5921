/*
 * Click handler for the MGSignin forgot-password form that works in two stages. While hiddenArea
 * is null, a click checks the phone-or-email field and requests a code through Forget; success
 * reveals the resend-code area, wires its resend button and starts a 90-second countdown. After
 * that, clicks check the new password length and send user, password and code through
 * ResetPassword; success clears saved credentials, collapses the form and calls
 * activity.initSignin with the user. The loading overlay mgl is shown before each request and
 * hidden in onFinish.
 */
package cn.obnovik.sdk;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.obnovik.sdk.apis.Forget;
import cn.obnovik.sdk.apis.ResetPassword;

import org.json.JSONException;
import org.json.JSONObject;

public class MGForgetPwdGetCodeOnClick implements View.OnClickListener {
	private MGSignin activity = null;
	/**
	 * Null until the first successful code request; whether it is null picks the stage in onClick,
	 * and nothing here sets it back to null.
	 */
	private View hiddenArea = null;
	private final MGLoading mgl;

	public MGForgetPwdGetCodeOnClick(MGSignin activity) {
		this.activity = activity;
		mgl = new MGLoading(this.activity);
	}

	public void onClick(View v) {
		final String user = this.getUser();
		if (hiddenArea == null) {
			if (!MGSignin.fullUserFormatValidater(user)) {
				this.showUserFormatError();
				return;
			} else {
				this.doForgetAuthorize(user);
			}
		} else {
			// The reset stage does not re-run the user format check.
			this.doResetPassword(user);
		}

	}

	private void doForgetAuthorize(final String user) {
		mgl.show();
		this.hideUserFormatError();

		MGHttpHelper.get(new Forget(user).toString(), activity, new MGHttpHelperResponseHandler() {

			@Override
			public void onSuccess(final JSONObject result) {
				hiddenArea = activity.findViewById(
						MGConfig.getIdResIDByName(activity, "mg_resend_code_area"));
				hiddenArea.setVisibility(View.VISIBLE);
				final Button resendbBtn = (Button) activity.findViewById(
						MGConfig.getIdResIDByName(activity, "mg_resend_code"));
				resendbBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Resend re-reads the user field and requests again without the format
						// check; success starts another countdown on the same button.
						doForgetAuthorize(getUser());
					}
				});

				setResendTimer(resendbBtn);
			}

			@Override
			public void onFinish() {
				mgl.hide();
			}

			@Override
			public void onFailed(JSONObject result) {
				TextView errorTV = getErrorTV();
				try {
					// The server's message key is mapped through MGConfig.messageMap, so an
					// unmapped key gives null text; a missing message key falls back to the
					// network-error text.
					errorTV.setText(MGConfig.messageMap.get(result.getString("message")));
				} catch (JSONException e) {
					Log.d("exception", e.getMessage() + "");
					errorTV.setText("亲，网络似乎不太给力哦");
				}
				errorTV.setVisibility(View.VISIBLE);
			}

			@Override
			public void onGiveupReconnect() {
				// Giving up on reconnecting ends the whole sign-in through the shared MGConfig
				// callback.
				MGConfig.cb.onGiveup();
			}
		});

	}

	private void doResetPassword(final String user) {
		mgl.show();
		TextView pwdTV = (TextView) activity.findViewById(
				MGConfig.getIdResIDByName(activity, "mg_pwd"));
		final String password = pwdTV.getText().toString().trim();
		// Checked after trim, e.g. 7 characters fails and 18 passes; the overlay is hidden here
		// because no request is sent, so onFinish will not run.
		if (password.length() > 18 || password.length() < 8) {
			mgl.hide();
			TextView errorTV = getErrorTV();
			errorTV.setText("密码长度必须在8~18位之间");
			errorTV.setVisibility(View.VISIBLE);
			return;
		}
		TextView codeTV = (TextView) activity.findViewById(
				MGConfig.getIdResIDByName(activity, "mg_code"));
		final String code = codeTV.getText().toString().trim();

		// The code is not checked locally; an empty code is sent as is.
		MGHttpHelper.get(new ResetPassword(user, password, code).toString(), activity,
				new MGHttpHelperResponseHandler() {
					@Override
					public void onSuccess(JSONObject result) {
						/**
						 * 1.清空本地保存的用户名密码 2.toast提示
						 */
						MGSigninOnClick.removeUserAndPwd(activity);
						Toast.makeText(activity, "密码修改成功，请登录", Toast.LENGTH_SHORT).show();

						getErrorTV().setVisibility(View.GONE);
						hiddenArea.setVisibility(View.GONE);
						Button getCodeBtn = (Button) activity.findViewById(
								MGConfig.getIdResIDByName(activity, "mg_btn_getcode"));
						getCodeBtn.setVisibility(View.GONE);

						activity.initSignin(user);
					}

					@Override
					public void onFinish() {
						mgl.hide();
					}

					@Override
					public void onFailed(JSONObject result) {
						TextView errorTV = getErrorTV();
						// Any failure shows the verification-code error, whatever the server
						// message.
						errorTV.setText("验证码错误");
						errorTV.setVisibility(View.VISIBLE);

					}

					@Override
					public void onGiveupReconnect() {
						MGConfig.cb.onGiveup();
					}
				});
	}

	private TextView getErrorTV() {
		return (TextView) activity.findViewById(
				MGConfig.getIdResIDByName(activity, "mg_forget_pwd_error"));
	}

	private void showUserFormatError() {
		TextView errorTV = getErrorTV();
		errorTV.setText("手机或邮箱格式错误");
		errorTV.setVisibility(View.VISIBLE);
	}

	private void hideUserFormatError() {
		getErrorTV().setVisibility(View.GONE);
	}

	private void setResendTimer(Button resendbBtn) {
		// 90000 ms total with 1000 ms ticks gives a 90-second countdown.
		BtnResendTimeCount tc = new BtnResendTimeCount(90000, 1000, resendbBtn);
		tc.start();
	}

	private String getUser() {
		TextView userTV = (TextView) activity.findViewById(
				MGConfig.getIdResIDByName(activity, "mg_user"));
		return userTV.getText().toString().trim();
	}

}
