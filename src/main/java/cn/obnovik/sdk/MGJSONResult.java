/*
 * Holds a request's outcome: a success flag, the session id and the parsed reply, each set and
 * read through plain accessors with no checks.
 */
package cn.obnovik.sdk;

import org.json.JSONObject;

public class MGJSONResult {
	private boolean success;
	private String sid;
	private JSONObject json;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}
}
