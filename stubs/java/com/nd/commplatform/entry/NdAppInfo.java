// Stand-in for the 91 (NdCom) platform SDK: the game's registration.
package com.nd.commplatform.entry;

import android.content.Context;

/**
 * No getters exist, so ndInit ignores this registration, unlike the 91 SDK.
 */
public class NdAppInfo {
	private int appId;
	private String appKey;
	private int versionCheckStatus;
	private Context ctx;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setNdVersionCheckStatus(int status) {
		this.versionCheckStatus = status;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
}
