package com.game.Other;

import org.json.JSONObject;

/**
 * Reads the fields of a scheduler result. A missing key or unreadable source gives "" or 0.
 */
public class JsonTokener {
	private JSONObject source = new JSONObject();

	public void setSourceData(String data) {
		try {
			source = new JSONObject(data);
		} catch (Exception e) {
			source = new JSONObject();
		}
	}

	public int getInt(String key) {
		return source.optInt(key, 0);
	}

	/**
	 * Numbers and booleans come back as text, arrays and objects as their JSON text.
	 */
	public String getString(String key) {
		Object value = source.opt(key);
		return value == null ? "" : value.toString();
	}
}
