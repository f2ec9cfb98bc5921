// Stand-in for the Duoku platform SDK. Its sign-in page (function_code 1001) signs in at once the
// account named by the system property standin.account (default "tester"); an empty value means
// the player backed out. Its pay center (function_code 2001) answers unpaid: the player cancelled.
package com.duoku.platform;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class DkPlatform {
	public static final int LOGIN_SUCCESS = 1021;
	public static final int LOGIN_CANCELLED = 1106;
	public static final int PAY_CANCELLED = -1;
	public static final int NOT_INITIALISED = 1004;

	/** The answer every payment gets. */
	static int answer = PAY_CANCELLED;
	private static DkPlatformSettings settings;
	private static IDKSDKCallBack suspendWindowCallBack;

	public static void init(Activity activity, DkPlatformSettings dkPlatformSettings) {
		settings = dkPlatformSettings;
	}

	public static void destroy(Activity activity) {
		settings = null;
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	public static void invokeActivity(Activity activity, Intent intent, IDKSDKCallBack callBack) {
		JSONObject response = new JSONObject();
		try {
			if (settings == null) {
				response.put("state_code", NOT_INITIALISED);
			} else if (intent.getIntExtra("function_code", 0) == 1001) {
				String name = System.getProperty("standin.account", "tester");
				if (name.isEmpty()) {
					response.put("state_code", LOGIN_CANCELLED);
				} else {
					response.put("state_code", LOGIN_SUCCESS);
					response.put("user_id", "dk_" + name);
					response.put("user_name", name);
				}
			} else {
				response.put("state_code", answer);
			}
		} catch (JSONException e) {
		}
		callBack.onResponse(response.toString());
	}
}
