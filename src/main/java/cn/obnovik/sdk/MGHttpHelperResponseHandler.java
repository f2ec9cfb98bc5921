/*
 * MGHttpHelper's answer to a request; ChannelGate's handlers keep onFinish empty.
 */
package cn.obnovik.sdk;

import org.json.JSONObject;

public interface MGHttpHelperResponseHandler {
	void onSuccess(JSONObject result);

	void onFailed(JSONObject result);

	void onFinish();

	void onGiveupReconnect();
}
