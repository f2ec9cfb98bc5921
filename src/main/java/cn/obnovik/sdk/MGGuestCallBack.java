/*
 * Receives a guest sign-in's outcome: a session with sid, name and expiry, or one of three
 * signals.
 */
package cn.obnovik.sdk;

public interface MGGuestCallBack {
	void onSuccess(String sid, String username, Long expires_in);

	void onGuestIsRegular();

	void onGiveup();

	void onAllFinish();
}
