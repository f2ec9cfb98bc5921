package com.aldanex.blanka.uc;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
