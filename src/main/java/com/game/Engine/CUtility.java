package com.game.Engine;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

public class CUtility {

	/**
	 * Reads the asset as "Key: Value" lines, like a JAD file. Returns null when the asset can't be
	 * read.
	 */
	public static Hashtable getAttributeTable(Context context, String name) {
		Hashtable<String, String> table = new Hashtable<String, String>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					int colon = line.indexOf(':');
					if (colon > 0)
						table.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		return table;
	}

	/**
	 * Charge-point values: Base64 of UTF-8 text whose fields are separated by '|'.
	 */
	public static class Base64 {
		public static String[] Decode(String value) {
			byte[] bytes = android.util.Base64.decode(value, android.util.Base64.DEFAULT);
			return new String(bytes, StandardCharsets.UTF_8).split("\\|", -1);
		}
	}
}
