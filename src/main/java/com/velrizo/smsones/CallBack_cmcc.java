/*
 * Starts a purchase through GameInterface.doBilling with itself as the callback, then reports the
 * outcome to smsones.sendOver: 1 for success, 2 for failure, 3 for any other result code.
 */
package com.velrizo.smsones;

import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

public class CallBack_cmcc implements GameInterface.IPayCallback {
	static CallBack_cmcc mSelf = null;

	/**
	 * The app argument only matters on the first call, and the constructor discards it.
	 */
	static CallBack_cmcc getInstance(smsones app) {
		if (mSelf == null)
			mSelf = new CallBack_cmcc(app);
		return mSelf;
	}

	private CallBack_cmcc(smsones app) {
	}

	public void pay(Context context, boolean mode, boolean once, String info) {
		GameInterface.doBilling(context, mode, once, info, this);
	}

	public void onResult(int resultCode, String billingIndex, Object obj) {
		switch (resultCode) {
		case GameInterface.BILLING_SUCCESS:
			smsones.getInstance().sendOver(1);
			break;
		case GameInterface.BILLING_FAILED:
			smsones.getInstance().sendOver(2);
			break;
		default:
			smsones.getInstance().sendOver(3);
			break;
		}
	}
}
