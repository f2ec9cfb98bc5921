package cn.obnovik.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * Shared state that MGInit fills: the caller's callback, its activity, the server messages in
 * Chinese and the manifest's meta-data.
 */
public class MGConfig {
	/** The Mobogame gate that serves every account and order request. */
	public static final String GATE = "http://gate.example";

	public static MGCallBack cb;
	public static Activity activity;
	public static Map<String, String> messageMap;
	public static Bundle md;

	public static int getLayoutResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getIdResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getColorResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}
}
