// Stand-in for the China Mobile MM purchase SDK. An order answers unpaid: the player cancelled.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int BILL_CANCELLED = 401;
	public static final int NOT_INITIALISED = 402;

	/** The answer every order gets. */
	static int answer = BILL_CANCELLED;
	private static Purchase instance;

	private String appId;
	private boolean initialised = false;

	public static Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case BILL_CANCELLED:
			return "用户取消";
		case NOT_INITIALISED:
			return "尚未初始化";
		default:
			return "未知错误:" + code;
		}
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		initialised = appId != null;
		listener.onInitFinish(initialised ? INIT_OK : NOT_INITIALISED);
	}

	/**
	 * payCode and count are ignored here, while the MM SDK bills the item its pay code names.
	 */
	public void order(Context context, String payCode, int count, String tradeId, OnPurchaseListener listener) {
		listener.onBillingFinish(initialised ? answer : NOT_INITIALISED, null);
	}

	public void clearCache(Context context) {
	}
}
