package com.aldanex.blanka.ncdom91;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
