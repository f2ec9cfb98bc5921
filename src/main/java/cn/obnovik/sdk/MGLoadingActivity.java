/*
 * Shows the loading layout and ignores the Back key: onBackPressed only logs and never calls
 * super, so Back cannot close this screen.
 */
package cn.obnovik.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * 加载界面
 * 
 * 狂按返回键没反应
 * 
 */
public class MGLoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MGConfig.getLayoutResIDByName(this, "mg_loading_activity"));
	}

	@Override
	public void onBackPressed() {
		Log.d("mg_loading_activity", "onBackPressed()");
	}
	
}
