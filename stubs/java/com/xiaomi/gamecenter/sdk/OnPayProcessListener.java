// Stand-in for the XiaoMi game center SDK: told the end of a payment.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
