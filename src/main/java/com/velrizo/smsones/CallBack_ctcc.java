/*
 * Singleton placeholder: getInstance builds one instance lazily, and pay accepts an Activity and
 * point id without acting.
 */
package com.velrizo.smsones;

import android.app.Activity;

public class CallBack_ctcc {
	static CallBack_ctcc mSelf = null;

	static CallBack_ctcc getInstance(smsones ctx) {
		if (mSelf == null) {
			mSelf = new CallBack_ctcc(ctx);
		}
		return mSelf;
	}

	private CallBack_ctcc(smsones ctx) {

	}

	public void pay(Activity act, String PointId) {

	}

}
