// Stand-in for the XiaoMi game center SDK.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGameType {
	online
}
