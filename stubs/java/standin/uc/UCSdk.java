// Stand-in for the UC game SDK (see standin.ChannelSdk): it also keeps the player's game role
// and a float button that shows only for a signed-in player.
package standin.uc;

import standin.ChannelSdk;

public class UCSdk extends ChannelSdk {
	private static UCSdk instance;
	private String role;
	private boolean floatButton;

	private UCSdk() {
		super("uc");
	}

	public static UCSdk getInstance() {
		if (instance == null)
			instance = new UCSdk();
		return instance;
	}

	public void submitRole(String roleId, String roleName, String grade, int zoneId, String zoneName) {
		role = roleId + "|" + roleName + "|" + grade + "|" + zoneId + "|" + zoneName;
	}

	public boolean showFloatButton() {
		floatButton = getUid() != null;
		return floatButton;
	}

	public void destroyFloatButton() {
		floatButton = false;
	}
}
