// Stand-in for the Huawei game SDK (see standin.ChannelSdk): its small window (float button)
// shows for a signed-in player while the game is in front.
package standin.huawei;

import standin.ChannelSdk;

public class HuaweiSdk extends ChannelSdk {
	private static HuaweiSdk instance;
	private boolean smallWindow;

	private HuaweiSdk() {
		super("huawei");
	}

	public static HuaweiSdk getInstance() {
		if (instance == null)
			instance = new HuaweiSdk();
		return instance;
	}

	public boolean showSmallWindow() {
		smallWindow = getUid() != null;
		return smallWindow;
	}

	public void hideSmallWindow() {
		smallWindow = false;
	}

	public void release() {
		hideSmallWindow();
		signOut();
		instance = null;
	}
}
