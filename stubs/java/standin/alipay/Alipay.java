// Stand-in for the Alipay payment SDK that self pay hands an order to. A payment answers
// unpaid: the player cancelled.
package standin.alipay;

import android.app.Activity;

public class Alipay {
	public static final int PAID = 1;
	public static final int FAILED = 2;
	public static final int CANCELLED = 3;

	public interface Callback {
		void onResult(int status, String orderId);
	}

	/** The answer every payment gets. */
	static int answer = CANCELLED;

	public static void pay(Activity activity, String orderId, String subject, long amountFen, Callback callback) {
		callback.onResult(orderId == null || amountFen <= 0 ? FAILED : answer, orderId);
	}
}
