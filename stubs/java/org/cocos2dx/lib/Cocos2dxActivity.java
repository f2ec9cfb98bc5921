// Stand-in for the cocos2d-x engine's activity (the engine is not part of this repository):
// a plain Activity that hosts the game's Java side. As in the engine, the Back key goes to the
// game (Midlet.onKeyUp), which asks before it quits; it does not finish the activity by itself.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	@Override
	public void onBackPressed() {
	}
}
