// Stand-in for the 91 (NdCom) platform SDK. Sign-in signs in at once the account named by the
// system property standin.account (default "tester"); an empty value means the player backed
// out. Payment answers unpaid: the player cancelled.
package com.nd.commplatform;

import android.app.Activity;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;

public class NdCommplatform {
	public static final int SUCCESS = 0;
	public static final int LOGIN_CANCELLED = -12;
	public static final int PAY_CANCELLED = -18004;

	/** The answer every payment gets. */
	static int answer = PAY_CANCELLED;
	private static NdCommplatform instance;

	private String uin;
	private String nickName;

	public static NdCommplatform getInstance() {
		if (instance == null)
			instance = new NdCommplatform();
		return instance;
	}

	public void ndInit(Activity activity, NdAppInfo appInfo, OnInitCompleteListener listener) {
		listener.onComplete(SUCCESS);
	}

	public void ndLoginEx(Activity activity, NdMiscCallbackListener.OnLoginProcessListener listener) {
		String name = System.getProperty("standin.account", "tester");
		if (name.isEmpty()) {
			listener.finishLoginProcess(LOGIN_CANCELLED);
		} else {
			uin = "nd_" + name;
			nickName = name;
			listener.finishLoginProcess(SUCCESS);
		}
	}

	public NdLoginStatus ndGetLoginStatus() {
		return uin == null ? NdLoginStatus.NotLogin : NdLoginStatus.AccountLogin;
	}

	public String ndGetLoginUin() {
		return uin;
	}

	public String ndGetNickName() {
		return nickName;
	}

	public int ndUniPay(NdBuyInfo buyInfo, Activity activity, NdMiscCallbackListener.OnPayProcessListener listener) {
		listener.finishPayProcess(answer);
		return 0;
	}

	/** The pause page closes at once. */
	public void ndPause(Activity activity, NdMiscCallbackListener.OnPauseCompleteListener listener) {
		listener.onComplete();
	}
}
