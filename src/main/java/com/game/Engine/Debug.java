package com.game.Engine;

import android.util.Log;

/**
 * The game side's log line; the level leads the text.
 */
public class Debug {
	public static void write_log(int level, String msg) {
		Log.d("game", level + ": " + msg);
	}
}
