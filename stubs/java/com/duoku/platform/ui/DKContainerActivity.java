// Stand-in for the Duoku platform SDK's sign-in page; DkPlatform.invokeActivity answers for it.
package com.duoku.platform.ui;

import android.app.Activity;

public class DKContainerActivity extends Activity {
}
