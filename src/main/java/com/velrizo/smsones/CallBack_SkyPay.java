/*
 * Singleton placeholder: getInstance creates one instance on first call and returns it afterward,
 * and initSdk and doPay accept their arguments without acting on them.
 */
package com.velrizo.smsones;

public class CallBack_SkyPay {
	static CallBack_SkyPay mSelf = null;

	static CallBack_SkyPay getInstance(smsones ctx) {
		if (mSelf == null) {
			mSelf = new CallBack_SkyPay(ctx);
		}
		return mSelf;
	}

	private CallBack_SkyPay(smsones ctx) {

	}

	public void initSdk(String _merchantPasswd, String _merchantId,
			String _reserved1, String _reserved2, String _reserved3) {

	}

	public void doPay(String price, String appName, String systemId,
			String channelId, String appId, int appVersion, boolean smsCharge) {

	}
}
