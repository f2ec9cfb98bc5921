// Stand-in for the XiaoMi game center SDK's entrance page (action com.xiaomi.sdk.window.SHOW_ACTIVITY).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class EntrancePageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("小米游戏中心");
		setContentView(text);
	}
}
