/*
 * Opens MGLoadingActivity for result from the given activity and closes it through the same
 * request code 9958, so show and finish pair only through that shared code.
 */
package cn.obnovik.sdk;

import android.app.Activity;
import android.content.Intent;

public class IndependentLoadingHelper {
	private Activity activity = null;

	public IndependentLoadingHelper(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		Intent i = new Intent(activity, MGLoadingActivity.class);
		activity.startActivityForResult(i, 9958);
	}

	public void finish() {
		activity.finishActivity(9958);
	}
}
