// Stand-in for the Tencent game SDK (see standin.ChannelSdk): it pays game currency to a server
// that it notifies, and is stopped with the game.
package standin.tencent;

import android.app.Activity;

import standin.ChannelSdk;

public class TencentSdk extends ChannelSdk {
	private static TencentSdk instance;
	private boolean stopped;

	private TencentSdk() {
		super("tencent");
	}

	public static TencentSdk getInstance() {
		if (instance == null)
			instance = new TencentSdk();
		return instance;
	}

	public void payToServer(Activity activity, String serverId, int money, String customInfo, String notifyUrl, Listener listener) {
		pay(activity, serverId + ":" + customInfo, money * 100L, listener);
	}

	public void onStop() {
		stopped = true;
	}

	public void release() {
		signOut();
		instance = null;
	}
}
