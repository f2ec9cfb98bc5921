/*
 * Shows a non-cancelable retry-or-exit dialog after a network failure and passes the choice to
 * Callback: the positive button calls onReconnect, the negative onCancel.
 */
package cn.obnovik.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AskReconnect {

	public interface Callback {
		void onReconnect();

		void onCancel();
	};

	public static void run(final Activity activity, final Callback cb) {
		AlertDialog.Builder d = new AlertDialog.Builder(activity);
		d.setTitle("提示");
		d.setMessage("网络连接失败...");
		d.setPositiveButton("重试", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cb.onReconnect();
			}
		});

		d.setNegativeButton("退出", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cb.onCancel();
			}
		});
		// Without this, back or an outside tap could close the dialog with neither callback
		// firing.
		d.setCancelable(false);
		d.show();
	}
}
