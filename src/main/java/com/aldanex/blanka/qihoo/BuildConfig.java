package com.aldanex.blanka.qihoo;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
