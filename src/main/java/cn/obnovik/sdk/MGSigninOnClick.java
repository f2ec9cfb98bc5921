/*
 * Handles the sign-in button: reads and validates the username and password, then sends the
 * sign-in request over HTTP. Validation errors, server refusals and the success notice all go to
 * one error TextView. A loading indicator is shown on click and hidden when the attempt ends. On
 * success the activity is finished, the credentials are saved or cleared according to the
 * remember-me checkbox, and the global callback in MGConfig receives the sid, user and expiry.
 */
package cn.obnovik.sdk;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.obnovik.sdk.apis.Signin;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MGSigninOnClick implements View.OnClickListener {

	private Activity activity;

	private final MGLoading mgl;

	final TextView errorsTV;

	public MGSigninOnClick(Activity activity) {
		this.activity = activity;
		this.mgl = new MGLoading(this.activity);

		// Looked up once here, so the activity's layout must already be set when this listener is
		// constructed.
		this.errorsTV = (TextView) this.activity.findViewById(MGConfig.getIdResIDByName(activity, "mg_signin_error"));
	}

	public String getUser() {
		TextView userTV = (TextView) this.activity.findViewById(MGConfig.getIdResIDByName(activity, "mg_user"));
		// Both inputs are trimmed, so surrounding spaces never count toward the emptiness or
		// length checks.
		return userTV.getText().toString().trim();
	}

	public String getPwd() {
		TextView pwdTV = (TextView) this.activity.findViewById(MGConfig.getIdResIDByName(activity, "mg_pwd"));
		return pwdTV.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		// Shown before validation; showErrors hides it when validation fails, and the sign-in
		// callbacks hide it otherwise.
		mgl.show();

		/* get userAndPassword */
		String user = getUser();
		String pwd = getPwd();
		validateAndSignin(user, pwd);
	}

	public void validateAndSignin(String user, String pwd) {
		/* validate */
		List<String> errors = userAndPasswordValidater(user, pwd);
		if (errors.size() > 0) {
			showErrors(errors);
		} else {
			/* do signin */
			doSignin(user, pwd);
		}
	}

	/**
	 * On failure the user is offered a retry, and each retry re-issues the same request with the
	 * same callback, so retries can repeat any number of times until cancelling reaches
	 * cb.onGiveup.
	 */
	public static void doSigninAsync(final String user, final String pwd, final Activity activity,
			final SigninCallback cb) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(new Signin(user, pwd).toString(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				cb.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				Log.d("exception", "" + error);
				Log.d("notice", "亲，网络似乎不太给力哦(MGSigninOnClick)");
				Toast.makeText(activity, "亲，网络似乎不太给力哦", Toast.LENGTH_SHORT).show();
				AskReconnect.run(activity, new AskReconnect.Callback() {
					@Override
					public void onReconnect() {
						doSigninAsync(user, pwd, activity, cb);
					}

					@Override
					public void onCancel() {
						cb.onGiveup();
					}
				});
			}
		});
	}

	public interface SigninCallback {
		public void onSuccess(String content);

		public void onGiveup();
	}

	private void doSignin(final String user, final String pwd) {
		// Hides errors left from a previous attempt while the request is in flight.
		this.errorsTV.setVisibility(View.GONE);
		doSigninAsync(user, pwd, activity, new SigninCallback() {
			@Override
			public void onSuccess(String content) {
				mgl.hide();
				MGJSONResult jr = isSigninSuccess(content);
				if (jr.isSuccess()) {
					// With no global callback configured, nothing more happens and the activity
					// stays open showing the success text.
					if (MGConfig.cb != null) {
						MGSigninOnClick.this.activity.finish();
						doRememberMe(activity, user, pwd);
						try {
							// If expires_in is missing, the exception is only logged and the
							// global callback is never told, although the activity is already
							// finished and the credentials saved.
							MGConfig.cb.onFinished(jr.getSid(), user, jr.getJson().getLong("expires_in"));
						} catch (JSONException e1) {
							Log.d("exception", e1.getMessage() + "");
						}
					}
				}
			}

			@Override
			public void onGiveup() {
				mgl.hide();
				MGConfig.cb.onGiveup();
			}
		});
	}

	/**
	 * Parses the response and writes the outcome into errorsTV as a side effect. Unparseable
	 * content returns before the JSON or success flag is set; a false success flag shows the text
	 * that messageMap gives for the response's message key; otherwise it marks success and copies
	 * the sid.
	 */
	private MGJSONResult isSigninSuccess(String content) {
		MGJSONResult jr = new MGJSONResult();

		JSONObject result = null;
		try {
			result = new JSONObject(content);
		} catch (JSONException e) {
			Log.d("exception", e.getMessage() + "");
			errorsTV.setText("链接Mobogame用户系统错误：" + e.getMessage());
			errorsTV.setVisibility(View.VISIBLE);
			return jr;
		}
		jr.setJson(result);
		try {
			if (!result.getBoolean("success")) {

				errorsTV.setText(MGConfig.messageMap.get(result.optString("message")));
				errorsTV.setVisibility(View.VISIBLE);

				jr.setSuccess(false);
				return jr;
			}
		} catch (JSONException e) {
			Log.d("exception", e.getMessage() + "");
		}

		errorsTV.setText("登录成功");
		errorsTV.setVisibility(View.VISIBLE);

		jr.setSuccess(true);
		try {
			jr.setSid(result.getString("sid"));
		} catch (JSONException e) {
			Log.d("exception", e.getMessage() + "");
		}

		return jr;
	}

	/**
	 * A checked box saves the pair; an unchecked one deletes any pair saved earlier.
	 */
	public static void doRememberMe(Activity activity, String user, String pwd) {
		CheckBox rememberMe = (CheckBox) activity.findViewById(MGConfig.getIdResIDByName(activity,
				"mg_signin_remember_me"));
		if (rememberMe.isChecked()) {
			/* record user and password */
			recordUserAndPwd(activity, user, pwd);
		} else {
			/* remove user and password */
			removeUserAndPwd(activity);
		}
	}

	/**
	 * Stores the pair as one JSON text under type userpwd. The cursor is used only for its row
	 * count: an existing row is overwritten in place, otherwise one row is inserted.
	 */
	public static void recordUserAndPwd(Activity activity, String user, String pwd) {
		SQLiteDatabase db = activity.openOrCreateDatabase("obnovik.cn.db", SQLiteDatabase.OPEN_READWRITE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS recorder (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, type VARCHAR)");
		Cursor c = db.rawQuery("SELECT * FROM recorder WHERE type = 'userpwd'", null);
		ContentValues cv = new ContentValues();
		cv.put("type", "userpwd");
		JSONObject userPwd = new JSONObject();
		try {
			userPwd.put("user", user);
			userPwd.put("password", pwd);
		} catch (JSONException e) {
			Log.d("exception", e.getMessage() + "");
		}
		cv.put("content", userPwd.toString());
		if (c.getCount() != 0) {
			db.update("recorder", cv, "type = 'userpwd'", null);
		} else {
			db.insert("recorder", null, cv);
		}
		c.close();
		db.close();
	}

	public static void removeUserAndPwd(Activity activity) {
		SQLiteDatabase db = activity.openOrCreateDatabase("obnovik.cn.db", SQLiteDatabase.OPEN_READWRITE, null);
		// Creating the table first lets the delete work on a fresh database.
		db.execSQL("CREATE TABLE IF NOT EXISTS recorder (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, type VARCHAR)");
		db.delete("recorder", "type = 'userpwd'", null);
		db.close();
	}

	private void showErrors(List<String> errors) {
		// One message per line, e.g. two errors give "first\nsecond".
		errorsTV.setText(StringUtils.join(errors, "\n"));
		errorsTV.setVisibility(View.VISIBLE);
		mgl.hide();
	}

	/**
	 * Collects every failing rule instead of stopping at the first.
	 */
	private List<String> userAndPasswordValidater(String user, String pwd) {
		List<String> errors = new LinkedList<String>();

		/* validate empty */
		if ("".equals(user)) {
			errors.add("用户名不能为空");
		}
		if ("".equals(pwd)) {
			errors.add("密码不能为空");
		}
		/* validate length */
		if (pwd.length() > 18 || pwd.length() < 8) {
			// Bounds are inclusive: 8 and 18 characters pass. An empty password is reported twice,
			// since its length 0 is also below 8.
			errors.add("密码长度应在8-18位之间");
		}
		if (!MGSignin.fullUserFormatValidater(user)) {
			errors.add("手机或邮箱格式错误");
		}
		return errors;
	}

}
