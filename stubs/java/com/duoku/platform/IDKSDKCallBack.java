// Stand-in for the Duoku platform SDK: its answers come as JSON text.
package com.duoku.platform;

public interface IDKSDKCallBack {
	void onResponse(String result);
}
