/*
 * Builds a JSON result object holding a code and message, optionally with a notice; a
 * JSONException from put is ignored, leaving whatever keys were already set.
 */
package cn.obnovik.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONResultHelper extends JSONObject {
	public JSONResultHelper(int code, String message) {
		super();
		try {
			this.put("code", code);
			this.put("message", message);
		} catch (JSONException e) {

		}
	}

	public JSONResultHelper(int code, String message, String notice) {
		super();
		try {
			this.put("code", code);
			this.put("message", message);
			this.put("notice", notice);
		} catch (JSONException e) {
		}
	}
}
