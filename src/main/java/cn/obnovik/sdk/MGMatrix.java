/*
 * Static entry points that set up global state through MGInit and then start MGSignin with intent
 * extras, or run a guest sign-in directly. The runSign overloads differ only in which flags they
 * put in the intent. runIntelligentSign sets the intelligent flag and an optional title, and
 * removeRememberMe clears stored credentials. Extras are matched by their exact key strings, so a
 * key changed here must also change where it is read.
 */
package cn.obnovik.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MGMatrix {

	public static void runSign(Context activity, boolean isShowSignupBtn, boolean isStartAtSignup, MGCallBack mcb) {
		new MGInit(activity, mcb);
		Intent i = new Intent(activity, MGSignin.class);
		i.putExtra("EXTRA_MG_SHOW_SIGNUP_BTN", isShowSignupBtn);
		i.putExtra("EXTRA_MG_START_AT_SIGINUP", isStartAtSignup);
		activity.startActivity(i);
	}
	
	/**
	 * Only initialises global state; type is not used and no screen is started.
	 */
	public static void runSignin(String type, Context context, MGCallBack mcb) {
		new MGInit(context, mcb);
	}
	
	public static void runSign(Context activity, boolean isStartAtSignup, MGCallBack mcb) {
		new MGInit(activity, mcb);
		Intent i = new Intent(activity, MGSignin.class);
		i.putExtra("EXTRA_MG_START_AT_SIGINUP", isStartAtSignup);
		activity.startActivity(i);
	}
	
	public static void runSign(boolean isStartAtSignup, Context activity, MGCallBack mcb) {
		new MGInit(activity, mcb);
		Intent i = new Intent(activity, MGSignin.class);
		i.putExtra("EXTRA_MG_START_AT_SIGINUP", isStartAtSignup);
		activity.startActivity(i);
	}
	
	/**
	 * Sets only the intelligent-sign flag, to false, and leaves the other flags to the receiver's
	 * defaults.
	 */
	public static void runSign(Context activity, MGCallBack mcb) {
		new MGInit(activity, mcb);
		Intent i = new Intent(activity, MGSignin.class);
		i.putExtra("EXRRA_MG_INTELEGENT_SIGN", false);
		activity.startActivity(i);
	}
	
	/**
	 * Uses the one-argument MGInit, so MGConfig.cb is left as it was and results go only to cb.
	 */
	public static void runGuestSignin(Activity activity, MGGuestCallBack cb) {
		// 初始化
		new MGInit(activity);
		new MGGuest().signin(activity, cb);
	}
	
	/**
	 * 智能登录
	 * @param context
	 * @param mcb
	 */
	public static void runIntelligentSign(Context context, MGCallBack mcb) {
		// Passes a null title.
		runIntelligentSign(context, null, mcb);
	}
	
	public static void runIntelligentSign(Context context, String title, MGCallBack mcb) {
		new MGInit(context, mcb);
		Intent i = new Intent(context, MGSignin.class);
		i.putExtra("EXRRA_MG_INTELEGENT_SIGN", true);
		i.putExtra("EXRRA_MG_INTELEGENT_SIGN_TITLE", title);
		context.startActivity(i);
	}
	
	/**
	 * Delegates to MGSigninOnClick.removeUserAndPwd.
	 */
	public static void removeRememberMe(Activity activity) {
		MGSigninOnClick.removeUserAndPwd(activity);
	}
}
