// Stand-in for the Duoku platform SDK's pay center; DkPlatform.invokeActivity answers for it.
package com.duoku.platform.ui;

import android.app.Activity;

public class DKPaycenterActivity extends Activity {
}
