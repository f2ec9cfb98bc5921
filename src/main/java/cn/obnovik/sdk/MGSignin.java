/*
 * Runs the account screens inside one activity, swapping the layout with setContentView between
 * sign-in, sign-up, forgot-password and a single-field "intelegent" entry screen. onCreate reads
 * intent extras to pick the first screen. Sign-in can prefill credentials stored as JSON in a
 * local SQLite table. On the intelegent screen, SureBtnOnClick validates the phone or email,
 * queries the server through Authorize, and then opens sign-up with a code-resend timer or sign-in
 * for an existing user. Layout and view IDs are resolved by name through MGConfig, and back and
 * give-up events go to MGConfig.cb when it is set.
 */
package cn.obnovik.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.obnovik.sdk.apis.Authorize;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MGSignin extends Activity {

	/**
	 * The four keys below are the extras read by initExtraSetting.
	 */
	public final static String EXTRA_MG_SHOW_SIGNUP_BTN = "EXTRA_MG_SHOW_SIGNUP_BTN";

	public final static String EXTRA_MG_START_AT_SIGINUP = "EXTRA_MG_START_AT_SIGINUP";

	public final static String EXRRA_MG_INTELEGENT_SIGN = "EXRRA_MG_INTELEGENT_SIGN";

	public final static String EXRRA_MG_INTELEGENT_SIGN_TITLE = "EXRRA_MG_INTELEGENT_SIGN_TITLE";

	/**
	 * When false, initSignin hides the sign-up button regardless of its own parameter.
	 */
	private boolean showSignupBtn;

	private boolean startAtSignup;

	private boolean isIntelegentSign;

	private String intelegentSignTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initExtraSetting();
		Log.d("initExtraSetting();", "startAtSignup:" + startAtSignup);
		Log.d("initExtraSetting();", "showSignupBtn:" + showSignupBtn);
		Log.d("initExtraSetting();", "isIntelegentSign:" + isIntelegentSign);
		// Sign-up takes precedence over the intelegent flag when both extras are set.
		if (startAtSignup) {
			initSignup();
			// Flipped after the first screen so that later returns to sign-in show the sign-up
			// button.
			startAtSignup = false;
			showSignupBtn = true;
		} else {
			if (isIntelegentSign) {
				initIntelegentSign();
			} else {
				initSignin();
			}
		}

	}

	/**
	 * Reuses the sign-in layout: the sign-in button is relabelled to confirm, and the password,
	 * sign-up, forgot-password and remember-me views are hidden, leaving only the user field.
	 */
	private void initIntelegentSign() {

		setContentView(MGConfig.getLayoutResIDByName(this, "mg_signin"));

		Button signinBtn = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_signin"));
		Button gotoSignupBtn = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_signup"));
		Button gotoForgetPwd = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_forget_pwd"));
		
		signinBtn.setText("确定");
		
		TextView passwordTV = (TextView) findViewById(MGConfig.getIdResIDByName(this, "mg_pwd"));
		TextView intelegentSignHeaderTV = (TextView) findViewById(MGConfig.getIdResIDByName(this, "mg_signin_header"));
		CheckBox rememberMeCB = (CheckBox) findViewById(MGConfig.getIdResIDByName(this, "mg_signin_remember_me"));
		
		

		// OnClick

		signinBtn.setOnClickListener(new IntelegentSignEvents.SureBtnOnClick(this));
		intelegentSignHeaderTV.setText(intelegentSignTitle);
		
		// visible
		gotoSignupBtn.setVisibility(View.GONE);
		passwordTV.setVisibility(View.GONE);
		gotoForgetPwd.setVisibility(View.GONE);
		rememberMeCB.setVisibility(View.GONE);

	}

	/**
	 * Requires the launching intent to carry an extras bundle, since getExtras() is dereferenced
	 * directly for every key.
	 */
	public void initExtraSetting() {
		this.showSignupBtn = getIntent().getExtras().getBoolean(EXTRA_MG_SHOW_SIGNUP_BTN, true);
		this.startAtSignup = getIntent().getExtras().getBoolean(EXTRA_MG_START_AT_SIGINUP, false);
		this.isIntelegentSign = getIntent().getExtras().getBoolean(EXRRA_MG_INTELEGENT_SIGN, false);
		this.intelegentSignTitle = getIntent().getExtras().getString(EXRRA_MG_INTELEGENT_SIGN_TITLE);

		// A default title is used when the extra is absent.
		if (intelegentSignTitle == null) {
			intelegentSignTitle = "注册/登录";
		}
	}

	/*
	 * 物理返回事件接口化
	 */
	@Override
	public void onBackPressed() {
		// Defers to the configured callback when one exists; otherwise the activity finishes
		// itself.
		if (MGConfig.cb != null) {
			MGConfig.cb.onBackPressed();
		} else {
			finish();
		}
		super.onBackPressed();
	}

	public void initSignin() {
		initSignin(null);
		Log.d("init", "initSignin(null);");
	}

	public void initSignin(String user) {
		initSignin(user, true);
	}
	

	/**
	 * @param user
	 *            :user 填手机号(11位)或者邮箱
	 * @param isShowSignupBtn
	 *            false hides the signup button
	 */
	public void initSignin(String user, boolean isShowSignupBtn) {
		// Both the showSignupBtn field and the isShowSignupBtn parameter can hide the sign-up
		// button, and the click listener is attached only when the parameter is true.
		Log.d("init", "initSignin(String user)");
		setContentView(MGConfig.getLayoutResIDByName(this, "mg_signin"));

		Button signinBtn = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_signin"));
		Button gotoSignupBtn = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_signup"));
		Button gotoForgetPwd = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_forget_pwd"));

		// With a user given, only that user is prefilled and focus moves to the password field;
		// with null, stored credentials are loaded.
		checkRememberMe(user);
		if (!showSignupBtn) {
			gotoSignupBtn.setVisibility(View.GONE);
		}

		// OnClick
		signinBtn.setOnClickListener(new MGSigninOnClick(this));
		if (isShowSignupBtn) {
			gotoSignupBtn.setOnClickListener(new OnGotoSignup());
		}else{
			gotoSignupBtn.setVisibility(View.GONE);
		}
		gotoForgetPwd.setOnClickListener(new OnGotoForgetPwd());
	}

	private void initForgetPwd(final String from) {
		initForgetPwd(from, null);
	}

	/**
	 * from selects where Back returns: "si" goes to sign-in, and any other value goes to sign-up;
	 * a null from would throw on equals.
	 */
	private void initForgetPwd(final String from, String user) {

		setContentView(MGConfig.getLayoutResIDByName(this, "mg_forget_pwd"));

		Button gotoSigninBtn = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_back"));
		Button getCodeBtn = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_getcode"));

		getCodeBtn.setOnClickListener(new MGForgetPwdGetCodeOnClick(this));

		gotoSigninBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (from.equals("si")) {
					initSignin();
				} else {
					initSignup();
				}
			}
		});

	}

	private void initSignup() {
		initSignup(false, false, null, null);
	}

	public void initSignup(boolean fromIntelegent, boolean fromIntelegentResend, String user, String pwd) {
		// 90 seconds is the default countdown passed to the resend timer.
		initSignup(fromIntelegent, fromIntelegentResend, user, pwd, 90);
	}

	/**
	 * The intelegent flags change only the Back target and the code-request wiring, and everything
	 * before them runs for every sign-up entry.
	 */
	final void initSignup(final boolean fromIntelegent, final boolean fromIntelegentResend, final String user, final String pwd, int requireSeconds) {

		setContentView(MGConfig.getLayoutResIDByName(this, "mg_signup"));
		Button gotoSigninBtn = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_back"));
		Button gotoForgetPwd = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_forget_pwd"));
		TelephonyManager phoneMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		TextView userTV = (TextView) findViewById(MGConfig.getIdResIDByName(this, "mg_user"));

		if (user != null) {
			userTV.setText(user);
		} else {

			// With no user given, the field is prefilled with the device's line number from
			// TelephonyManager.
			userTV.setText(phoneMgr.getLine1Number());
		}

		gotoSigninBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initSignin();
			}
		});

		Button getCodeBtn = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_getcode"));

		getCodeBtn.setOnClickListener(new MGGetCodeOnClick(this));
		gotoForgetPwd.setVisibility(View.GONE);
		gotoForgetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initForgetPwd("su");
			}
		});
		// Same view as gotoSigninBtn, so this replaces the earlier listener and sends Back to the
		// intelegent screen instead.
		if (fromIntelegentResend || fromIntelegent) {

			Button backBtn = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_btn_back"));
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initIntelegentSign();
				}
			});
		}

		// Shows the password field and the resend row, starts the countdown with requireSeconds,
		// and rewires the get-code button to a handler that receives the resend row.
		if (fromIntelegent) {

			final EditText pwdTV = (EditText) findViewById(MGConfig.getIdResIDByName(this, "mg_pwd"));
			pwdTV.setVisibility(View.VISIBLE);
			pwdTV.requestFocus();

			if (pwd != null) {
				pwdTV.setText(pwd);
			}

			final View rl = findViewById(MGConfig.getIdResIDByName(this, "mg_resend_code_rl"));
			rl.setVisibility(View.VISIBLE);
			Button resendbBtn = (Button) findViewById(MGConfig.getIdResIDByName(this, "mg_resend_code"));
			MGGetCodeOnClick.setResendTimer(resendbBtn, requireSeconds);
			getCodeBtn.setOnClickListener(new MGGetCodeOnClick(this, rl, false));
			resendbBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("resendbBtn", "resendbBtn:click");
					// Rebuilds the screen first, carrying the typed password forward, and then
					// issues the code request; after the rebuild fromIntelegent is false, so the
					// resend row is not rewired.
					initSignup(false, true, user, pwdTV.getText().toString().trim());
					new MGGetCodeOnClick(MGSignin.this, rl, true).onClick(v);
				}
			});

		}
	}

	private void checkRememberMe(String settedUser) {
		if (settedUser != null) {
			TextView userTV = (TextView) findViewById(MGConfig.getIdResIDByName(this, "mg_user"));
			userTV.setText(settedUser);
			final EditText pwdTV = (EditText) findViewById(MGConfig.getIdResIDByName(this, "mg_pwd"));
			pwdTV.requestFocus();
		} else {
			RememberedUser user = getRememberedUser(this);
			if (user.isRemembered()) {
				TextView userTV = (TextView) findViewById(MGConfig.getIdResIDByName(this, "mg_user"));
				TextView pwdTV = (TextView) findViewById(MGConfig.getIdResIDByName(this, "mg_pwd"));
				userTV.setText(user.getUser());
				pwdTV.setText(user.getPassword());
			}

		}
	}

	/**
	 * Opens or creates the database and table on each call, then reads the first row of type
	 * 'userpwd' whose content is JSON with "user" and "password".
	 */
	public static RememberedUser getRememberedUser(Activity activity) {
		RememberedUser user = new RememberedUser();
		SQLiteDatabase db = activity.openOrCreateDatabase("obnovik.cn.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS recorder (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, type VARCHAR)");
		Cursor c = db.rawQuery("SELECT * FROM recorder WHERE type = 'userpwd'", null);
		// remembered is set before the JSON is parsed, so bad JSON yields remembered=true with
		// null user or password.
		if (c.getCount() != 0) {
			user.setRemembered(true);
			c.moveToFirst();

			try {
				JSONObject content = new JSONObject(c.getString(c.getColumnIndex("content")));
				user.setUser(content.getString("user"));
				user.setPassword(content.getString("password"));

			} catch (JSONException e) {

				Log.d("exception", e.getMessage() + "");
			}
		} else {
			user.setRemembered(false);
		}
		// The cursor and database are closed on each path through this method, so callers receive
		// only the copied values.
		c.close();
		db.close();
		return user;
	}

	/**
	 * Plain holder returned by getRememberedUser; fields stay null unless a stored row parsed.
	 */
	public static class RememberedUser {
		private String user;
		private String password;
		private boolean remembered;

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public boolean isRemembered() {
			return remembered;
		}

		public void setRemembered(boolean remembered) {
			this.remembered = remembered;
		}

	}

	/**
	 * For "user:extra" only the text before the first colon is checked, so "13800000000:x" is
	 * accepted; a null argument throws.
	 */
	public static boolean fullUserFormatValidater(String user) {
		boolean isValidateUser = false;
		if (user.contains(":")) {
			String u = user.split(":")[0];
			if (userFormatValidater(u)) {
				isValidateUser = true;
			} else {
				return isValidateUser;
			}
		} else {
			if (userFormatValidater(user)) {
				isValidateUser = true;
			} else {
				return isValidateUser;
			}
		}
		return true;
	}

	/**
	 * Accepts an 11-digit string starting with 1, such as "13912345678", or an email-shaped
	 * address with a TLD of at least two letters.
	 */
	public static boolean userFormatValidater(String user) {
		return user.matches("1{1}\\d{10}") || user.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
	}

	private class OnGotoSignup implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			initSignup();
		}
	}

	private class OnGotoForgetPwd implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			initForgetPwd("si");
		}
	}

	/**
	 * Uninstantiable holder for the intelegent screen's click handler, which keeps a reference to
	 * the hosting activity.
	 */
	static class IntelegentSignEvents {
		static class SureBtnOnClick implements View.OnClickListener {

			MGSignin activity;

			public SureBtnOnClick(MGSignin activity) {
				this.activity = activity;
			}

			@Override
			public void onClick(final View v) {
				TextView errorTV = (TextView) activity.findViewById(MGConfig.getIdResIDByName(activity, "mg_signin_error"));
				errorTV.setVisibility(View.GONE);

				TextView userTV = (TextView) activity.findViewById(MGConfig.getIdResIDByName(activity, "mg_user"));

				final String user = userTV.getText().toString().trim();

				// Invalid input shows an inline error, and no request is sent.
				if (!MGSignin.fullUserFormatValidater(user)) {
					errorTV.setText("手机或邮箱格式错误");
					errorTV.setVisibility(View.VISIBLE);
				} else {

					// The loading dialog is hidden in onFinish.
					final MGLoading mgl = new MGLoading(activity);
					mgl.show();
					AsyncHttpClient client = new AsyncHttpClient();

					// Authorize's toString supplies the request URL for the user.
					client.get(new Authorize(user).toString(), new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error) {
							Log.d("exception", "" + error);
							Log.d("notice", "亲，网络似乎不太给力哦(MGHttpHelper)");
							Toast.makeText(activity, "亲，网络似乎不太给力哦", Toast.LENGTH_SHORT).show();
							AskReconnect.run(activity, new AskReconnect.Callback() {
								@Override
								public void onReconnect() {
								
									// Retrying reruns the whole click, including validation and a
									// new loading dialog.
									onClick(v);
								}
								@Override
								public void onCancel() {
									// On cancel the activity closes and MGConfig.cb is told the
									// user gave up.
									activity.finish();
									MGConfig.cb.onGiveup();
								}
							});

						}

						@Override
						public void onSuccess(String content) {
							Log.d("content", content);
							JSONObject result;
							try {
								result = new JSONObject(content);
							} catch (JSONException e) {
								errorTV.setText("链接Mobogame用户系统错误：" + e.getMessage());
								errorTV.setVisibility(View.VISIBLE);
								return;
							}
							try {
								// success=true opens sign-up in intelegent mode with the default
								// 90-second timer.
								if (result.getBoolean("success")) {
									activity.initSignup(true, false, user, null);
								} else {
									// For this exact server message, sign-up opens with the
									// server's require_seconds as the countdown; any other failure
									// message is treated as an existing account.
									if (result.getString("message").equals("time distance less than 90s")) {
										activity.initSignup(true, false, user, null, result.getInt("require_seconds"));
									} else {
										// Opens sign-in with the user prefilled and the sign-up
										// button hidden.
										activity.initSignin(user, false);
									}
								}

							} catch (JSONException e) {
								errorTV.setText("链接Mobogame用户系统错误：" + e.getMessage());
								errorTV.setVisibility(View.VISIBLE);
								return;
							}

						}

						@Override
						public void onFinish() {

							// Runs after success or failure, so the dialog is hidden on both
							// paths.
							mgl.hide();
						}

					});
				}

			}
		}

		private IntelegentSignEvents() {

		}
	}

}
