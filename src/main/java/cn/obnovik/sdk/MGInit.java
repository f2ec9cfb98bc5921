/*
 * Stores the SDK's shared state in MGConfig's static fields: the callback, the context cast to
 * Activity, the map from server messages to display text, and the app's manifest meta-data. The
 * two-argument constructor sets the callback and then builds a second instance with the
 * one-argument form to fill in the rest.
 */
package cn.obnovik.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化配置类
 */
public class MGInit {
	/**
	 * 初始化的时候进行全局获取Context和回调函数 获取AndroidManifest.xml文件设置的meta-data
	 * 
	 * @param activity
	 * @param mcb
	 */
	public MGInit(Context activity, MGCallBack mcb) {
		// 全局绑定回调和Context
		MGConfig.cb = mcb;
		new MGInit(activity);
	}

	/**
	 * Callers must pass an Activity; the cast throws ClassCastException for any other Context.
	 */
	public MGInit(Context activity) {
		// 全局绑定回调和Context
		MGConfig.activity = (Activity) activity;
		// 获取Config的信息Map信息
		MGConfig.messageMap = messageMap();

		try {
			// If the package lookup fails, MGConfig.md keeps whatever value it had before.
			MGConfig.md = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("exception", e.getMessage() + "");
		}
	}

	/**
	 * Keys are the exact message strings the server returns, as looked up by MGGetCodeOnClick's
	 * error handler.
	 */
	public Map<String, String> messageMap() {
		Map<String, String> result = new HashMap<String, String>();
		result.put("user/password wrong", "手机/邮箱或密码错误");
		result.put("user has been signup", "该用户已经被注册了");
		result.put("user not found", "未找到用户");
		result.put("time distance less than 90s", "两次验证请求时间间隔必须大于90秒");
		return result;
	}
}
