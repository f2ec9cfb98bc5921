// Stand-in for the China Mobile SDK's logo activity: it starts the game's activity, named by the
// string _game_entry_activity_, and finishes when that one returns.
package cn.cmgame.billing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GameOpenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int id = getResources().getIdentifier("_game_entry_activity_", "string", getPackageName());
		try {
			startActivityForResult(new Intent(this, Class.forName(getString(id))), 0);
		} catch (ClassNotFoundException e) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();
	}
}
