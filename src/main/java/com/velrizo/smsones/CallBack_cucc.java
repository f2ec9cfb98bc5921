/*
 * Singleton placeholder whose init and pay accept their arguments and do nothing; unlike its
 * siblings, getInstance ignores the smsones argument and uses the default constructor.
 */
package com.velrizo.smsones;

public class CallBack_cucc {
	static CallBack_cucc mSelf = null;

	static CallBack_cucc getInstance(smsones ctx) {
		if (mSelf == null) {
			mSelf = new CallBack_cucc();
		}
		return mSelf;
	}

	public void init(String vacCode, String vacKey, String note,
			String cooperater, String gametypeId, String gamekey,
			String gametypeKey) {

	}

	public void pay(String paycode, String codetype, String channeldata,
			String info, String tips) {

	}

}
