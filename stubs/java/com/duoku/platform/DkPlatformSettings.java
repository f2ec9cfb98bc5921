// Stand-in for the Duoku platform SDK: the game's registration.
package com.duoku.platform;

/**
 * Nothing can read these values, having no getters, unlike in the Duoku SDK.
 */
public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;

	public enum GameCategory {
		ONLINE_Game
	}

	private GameCategory gameCategory;
	private String appid;
	private String appkey;
	private int orient;

	public void setGameCategory(GameCategory gameCategory) {
		this.gameCategory = gameCategory;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setOrient(int orient) {
		this.orient = orient;
	}
}
