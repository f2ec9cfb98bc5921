package com.velrizo.smsones;

/**
 * Told the charge type once the channel lets the game quit.
 */
public interface ExitCallback {
	void SmsonesExitGame(int TelephonyType);
}
