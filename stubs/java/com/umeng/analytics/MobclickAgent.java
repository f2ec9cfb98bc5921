// Stand-in for the Umeng analytics SDK: no analytics service is reached, so nothing is fetched.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
	}
}
