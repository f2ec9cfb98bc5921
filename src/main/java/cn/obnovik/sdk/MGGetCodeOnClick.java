/*
 * Handles a tap on the sign-up screen's code button. It reads the user field and shows an error
 * text if the phone or email format is bad. Otherwise it either requests a verification code or
 * submits the sign-up. A successful code request reveals the resend row, points its button back at
 * doAuthorize and starts a 90-second countdown; it also stores that row in rl. rl then decides
 * later clicks: a listener built with doAuth false and no row asks for a code, and one with a row
 * signs up. Sign-up sends user, password and code, then signs in and reports sid, user and expiry
 * through MGConfig.cb.
 */
package cn.obnovik.sdk;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.obnovik.sdk.apis.Authorize;
import cn.obnovik.sdk.apis.Signup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码输入界面的获取验证码按钮被点击了!
 * 
 */
public class MGGetCodeOnClick implements View.OnClickListener {
	private MGSignin activity;
	private final MGLoading mgl;
	/**
	 * Resend-code row. It is null until supplied by the constructor or set by a successful code
	 * request, and whether it is set decides between requesting a code and signing up.
	 */
	private View rl;
	/**
	 * When true, every click requests a code, whatever rl holds.
	 */
	private boolean doAuth;

	public MGGetCodeOnClick(MGSignin activity) {
		this.activity = activity;
		mgl = new MGLoading(this.activity);
	}
	
	/**
	 * A null outRl leaves rl null, so clicks request a code until one request succeeds.
	 */
	public MGGetCodeOnClick(MGSignin activity, View outRl, boolean doAuth) {
		this.activity = activity;
		mgl = new MGLoading(this.activity);
		this.doAuth = doAuth;
		if (outRl != null) {
			this.rl = outRl;
		}
	}

	@Override
	public void onClick(View v) {
		// 获取输入框的内容并根据格式判断是否需要进行注册请求
		String user = getUser();
		
		// 格式判断
		if (MGSignin.fullUserFormatValidater(user) == false) {
			showUserFormatError();
			return;
		}
		
		// 格式ok 进行认证，第一次识别和重新获取验证码的时候需要
		if (doAuth) {			
			doAuthorize(user);		
		} else {
			// Example with doAuth false: the first click has rl null and requests a code; that
			// success sets rl, so the next click signs up.
			if (rl == null) {
				doAuthorize(user);
			} else {
				// 格式ok 进行注册
				doSignup(user);
			}
		}
	}
	
	/**
	 * 注册操作
	 */
	private void doSignup(final String user) {	
		
		// 显示loading效果
		mgl.show();

		// 从边框获密码和验证码
		TextView pwdTV = (TextView) activity.findViewById(MGConfig.getIdResIDByName(activity, "mg_pwd"));
		final String password = pwdTV.getText().toString().trim();
		
		// 密码格式校验
		if (password.length() > 18 || password.length() < 8) {
			mgl.hide();
			TextView errorTV = getErrorTV();
			errorTV.setText("密码长度必须在8~18位之间");
			errorTV.setVisibility(View.VISIBLE);
			return;
		}
		
		TextView codeTV = (TextView) activity.findViewById(MGConfig.getIdResIDByName(activity, "mg_code"));
		final String code = codeTV.getText().toString().trim();
		
		// The code is sent as typed, with no local format check, and any failed reply is shown as
		// a wrong code.
		MGHttpHelper.get(new Signup(user, password, code).toString(), this.activity,
				new MGHttpHelperResponseHandler() {
					public void onSuccess(JSONObject result) {
						// 隐藏重新获取按钮
						rl.setVisibility(View.GONE);
						// 隐藏错误TV
						getErrorTV().setVisibility(View.GONE);
						// 转换 loading布局
						activity.setContentView(MGConfig.getLayoutResIDByName(activity, "mg_loading_activity"));
						// 注册好了，进行签入操作
						MGSigninOnClick.doSigninAsync(user, password, activity, new MGSigninOnClick.SigninCallback() {
							@Override
							public void onSuccess(final String content) {
								// 登录成功记录用户名密码，该方法会判断用户是否选择了记住密码
								MGSigninOnClick.recordUserAndPwd(activity, user, password);
								// 给一个Toast?? 登录成功
								Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
								// If the sign-in reply lacks sid or expires_in, the user is told
								// sign-up worked and initSignin is called with the user. The
								// screen is not finished in that case.
								try {
									JSONObject result = new JSONObject(content);
									// 回调登录好了回调 将sid , user, expires_in返回
									MGConfig.cb.onFinished(result.getString("sid"), user, result.getLong("expires_in"));
								} catch (JSONException e) {
									Toast.makeText(activity, "注册成功，请登录", Toast.LENGTH_SHORT).show();
									activity.initSignin(user);
									return;
								}
								// 关闭当前界面
								activity.finish();
							}
							@Override
							public void onGiveup() {					
								mgl.hide();
								// 登录时多次联网无果，很有可能是断网了
								MGConfig.cb.onGiveup();
							}
						});
					}

					public void onFailed(JSONObject result) {
						// 验证码错
						TextView errorTV = getErrorTV();
						errorTV.setText("验证码错误");
						errorTV.setVisibility(View.VISIBLE);
					}

					// MGHttpHelper calls onFinish before onSuccess or onFailed, so the loading
					// indicator is hidden before the result is handled.
					public void onFinish() {
						// 隐藏loading
						mgl.hide();
					}

					public void onGiveupReconnect() {
						// 多次联网无果，很有可能是断网了
						MGConfig.cb.onGiveup();
					}
				});
	}

	/**
	 * 1.进行验证网络请求 2.显示获取验证码按钮 3.添加按钮的点击事件 4.执行90秒倒计时效果
	 * 
	 * @param user
	 *            要注册的用户名
	 */
	private void doAuthorize(String user) {

		mgl.show();

		// 隐藏验证码格式错误
		hideUserFormatError();

		MGHttpHelper.get(new Authorize(user).toString(), this.activity,
				new MGHttpHelperResponseHandler() {
					public void onSuccess(JSONObject result) {
						// 显示 重新获取 按钮
						rl = activity.findViewById(MGConfig
								.getIdResIDByName(activity,
										"mg_resend_code_rl"));
						rl.setVisibility(View.VISIBLE);
						Button resendbBtn = (Button) activity
								.findViewById(MGConfig.getIdResIDByName(
										activity, "mg_resend_code"));
						// The resend button re-reads the current user field and calls doAuthorize
						// directly, without going through onClick's format check.
						resendbBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// 每次验证都要检测用户输入的格式
								doAuthorize(getUser());
							}
						});
						// 执行计时操作
						setResendTimer(resendbBtn);
					}
	
					public void onFinish() {
						mgl.hide();
					}

					public void onFailed(JSONObject result) {
						// 显示错误内容
						TextView errorTV = getErrorTV();
						try {
							// Server messages are turned into display text through
							// MGConfig.messageMap. A reply without "message", such as the empty
							// object MGHttpHelper passes on network or parse errors, throws and
							// falls back to the network text.
							errorTV.setText(MGConfig.messageMap.get(result
									.getString("message")));
						} catch (JSONException e) {
							Log.d("exception", e.getMessage() + "");
							errorTV.setText("亲，网络似乎不太给力哦");
						}
						errorTV.setVisibility(View.VISIBLE);
					}

					public void onGiveupReconnect() {
						// 多次联网无果，可能是断网了，或者服务器不可访问
						MGConfig.cb.onGiveup();
					}
				});
	}

	/**
	 * 重发验证定时器
	 */
	public static void setResendTimer(Button btn) {
		setResendTimer(btn, 90);
	}

	/**
	 * Counts down customTime seconds with a one-second tick; 60 gives 60000 ms, and 90 gives 90000
	 * ms by either branch.
	 */
	public static void setResendTimer(Button btn, int customTime) {
		BtnResendTimeCount tc;
		if (customTime != 90) {
			tc = new BtnResendTimeCount(customTime * 1000, 1000, btn);
		} else {
			tc = new BtnResendTimeCount(90 * 1000, 1000, btn);
		}

		tc.start();
	}

	/**
	 * 注册用户边框输入有错误，进行提示
	 */
	private void showUserFormatError() {
		TextView errorTV = getErrorTV();
		errorTV.setText("手机或邮箱格式错误");
		errorTV.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏用户格式错误
	 */
	private void hideUserFormatError() {
		TextView errorTV = getErrorTV();
		errorTV.setVisibility(View.GONE);
	}

	/**
	 * 获取当前页面的错误提示控件
	 * 
	 * @return
	 */
	private TextView getErrorTV() {
		return (TextView) activity.findViewById(MGConfig.getIdResIDByName(activity, "mg_signup_error"));
	}

	/**
	 * 从控件获取用户注册的手机或者邮箱，这里没有判断输入的格式。
	 * 
	 * @return 输入的手机或者邮箱
	 */
	private String getUser() {
		TextView userTV = (TextView) activity.findViewById(MGConfig.getIdResIDByName(activity, "mg_user"));
		return userTV.getText().toString().trim();
	}
}
