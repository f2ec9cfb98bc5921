/*
 * Singleton placeholder: getInstance creates one instance on first call and returns that same one
 * afterward, while initSdk and doPay accept their arguments without acting on them.
 */
package com.velrizo.smsones;

public class CallBack_UUCSkyPay {
	static CallBack_UUCSkyPay mSelf = null;

	static CallBack_UUCSkyPay getInstance(smsones ctx) {
		if (mSelf == null) {
			mSelf = new CallBack_UUCSkyPay(ctx);
		}
		return mSelf;
	}

	private CallBack_UUCSkyPay(smsones ctx) {

	}

	public void initSdk(String _merchantPasswd, String _merchantId,
			String _reserved1, String _reserved2, String _reserved3) {

	}

	public void doPay(String price, String appName, String systemId,
			String channelId, String appId, int appVersion, boolean smsCharge) {

	}

}
