// Stand-in for the China Mobile game billing SDK. Billing answers unpaid: the player cancelled.
// The exit dialog is a plain two-button dialog.
package cn.cmgame.billing.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Set;

public class GameInterface {
	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILED = 2;
	public static final int BILLING_CANCELLED = 3;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** The answer every billing request gets. */
	static int answer = BILLING_CANCELLED;
	/** Billing points paid for through this SDK. */
	private static Set<String> activated = new HashSet<String>();

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex, IPayCallback callback) {
		if (answer == BILLING_SUCCESS && !isRepeated)
			activated.add(billingIndex);
		callback.onResult(answer, billingIndex, null);
	}

	public static boolean getActivateFlag(String billingIndex) {
		return activated.contains(billingIndex);
	}

	/** The stand-in has no sound switch of its own: music stays on. */
	public static boolean isMusicEnabled() {
		return true;
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setTitle("退出").setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).setCancelable(false).show();
	}
}
