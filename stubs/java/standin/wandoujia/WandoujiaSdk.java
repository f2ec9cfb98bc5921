// Stand-in for the Wandoujia (豌豆荚) SDK (see standin.ChannelSdk).
package standin.wandoujia;

import standin.ChannelSdk;

public class WandoujiaSdk extends ChannelSdk {
	private static WandoujiaSdk instance;

	private WandoujiaSdk() {
		super("wandoujia");
	}

	public static WandoujiaSdk getInstance() {
		if (instance == null)
			instance = new WandoujiaSdk();
		return instance;
	}
}
