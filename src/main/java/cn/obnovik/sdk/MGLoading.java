/*
 * Wraps one ProgressDialog built for the given activity, so show and hide act on that same dialog.
 */
package cn.obnovik.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A modal loading indicator over the activity.
 */
public class MGLoading {
	private final ProgressDialog dialog;

	public MGLoading(Activity activity) {
		dialog = new ProgressDialog(activity);
		dialog.setMessage("加载中...");
		dialog.setIndeterminate(true);
		// Not cancelable, so the back key doesn't close it and hide() must be called.
		dialog.setCancelable(false);
	}

	public void show() {
		dialog.show();
	}

	public void hide() {
		dialog.dismiss();
	}
}
