// Stand-in for the 37wan game SDK (see standin.ChannelSdk): it also keeps the player's game role
// and whether the game is in front.
package standin.fgwan;

import standin.ChannelSdk;

public class FGWanSdk extends ChannelSdk {
	private static FGWanSdk instance;
	private String role;
	private boolean inFront = true;

	private FGWanSdk() {
		super("fgwan");
	}

	public static FGWanSdk getInstance() {
		if (instance == null)
			instance = new FGWanSdk();
		return instance;
	}

	public void submitRole(String role) {
		this.role = role;
	}

	public void setInFront(boolean inFront) {
		this.inFront = inFront;
	}

	public void release() {
		signOut();
		instance = null;
	}
}
