// Stand-in for the 360 (Qihoo) SDK (see standin.ChannelSdk).
package standin.qihoo;

import standin.ChannelSdk;

public class QihooSdk extends ChannelSdk {
	private static QihooSdk instance;

	private QihooSdk() {
		super("qihoo");
	}

	public static QihooSdk getInstance() {
		if (instance == null)
			instance = new QihooSdk();
		return instance;
	}
}
