/*
 * One method per outcome; ChannelGate.answerTo maps scheduler codes onto these.
 */
package cn.obnovik.sdk;

public interface MGCallBack {
	void onGiveup();

	void onFinished(String sid, String user, Long expiresIn);

	void onError();

	void onBackPressed();
}
