// Stand-in for the XiaoMi game center SDK. Sign-in signs in at once the account named by the
// system property standin.account (default "tester"); an empty value means the player backed
// out. Payment answers unpaid: the player cancelled.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

public class MiCommplatform {
	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGIN_CANCELLED = -12;
	public static final int NOT_INITIALISED = -18000;
	public static final int PAY_CANCELLED = -18004;
	public static final int NOT_LOGGED_IN = -102;

	/** The answer every payment of a signed-in player gets. */
	static int answer = PAY_CANCELLED;
	private static MiCommplatform instance;

	private MiAppInfo appInfo;
	private MiAccountInfo account;
	private ScreenOrientation orientation = ScreenOrientation.horizontal;

	public static MiCommplatform getInstance() {
		if (instance == null)
			instance = new MiCommplatform();
		return instance;
	}

	public static void Init(Context context, MiAppInfo appInfo) {
		getInstance().appInfo = appInfo;
	}

	public void update_screen_orientation(ScreenOrientation orientation) {
		this.orientation = orientation;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		String name = System.getProperty("standin.account", "tester");
		int code;
		if (appInfo == null) {
			code = NOT_INITIALISED;
		} else if (name.isEmpty()) {
			code = LOGIN_CANCELLED;
		} else {
			account = new MiAccountInfo("mi_" + name, name);
			code = LOGIN_SUCCESS;
		}
		if (listener != null)
			listener.finishLoginProcess(code, code == LOGIN_SUCCESS ? account : null);
	}

	public void miLogout(OnLoginProcessListener listener) {
		account = null;
	}

	public boolean canOpenEntrancePage() {
		return account != null;
	}

	public void miUniPayOnline(Activity activity, MiBuyInfoOnline info, Bundle bundle, OnPayProcessListener listener) {
		listener.finishPayProcess(account == null ? NOT_LOGGED_IN : answer);
	}
}
