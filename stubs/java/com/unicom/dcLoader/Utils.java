// Stand-in for China Unicom's payment SDK. A payment answers unpaid: the player cancelled.
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

public class Utils {
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;
	public static final int PAY_CANCELLED = 3;

	public enum VacMode {
		single
	}

	public interface UnipayPayResultListener {
		void PayResult(String orderID, int resultCode, int flag, String desc);
	}

	/** The answer every payment gets. */
	static int answer = PAY_CANCELLED;
	private static Utils instance;
	private String appId;

	public static Utils getInstances() {
		if (instance == null)
			instance = new Utils();
		return instance;
	}

	public void init(Context context, String appId, String cpCode, String cpId, String company, String phone,
			String name, UnipayPayResultListener listener) {
		this.appId = appId;
	}

	public void setBaseInfo(Context context, boolean a, boolean b, String otherUrl) {
	}

	/**
	 * vacCode, money and the item name are ignored here, while the Unicom SDK bills the item its
	 * vac code names.
	 */
	public void pay(Context context, String vacCode, String customCode, String itemName, String money,
			String orderId, String uid, VacMode mode, UnipayPayResultListener listener) {
		if (appId == null)
			listener.PayResult(orderId, PAY_FAILED, 0, "尚未初始化");
		else
			listener.PayResult(orderId, answer, 0, answer == PAY_CANCELLED ? "用户取消" : "");
	}

	public void exit(Activity activity) {
		appId = null;
	}
}
