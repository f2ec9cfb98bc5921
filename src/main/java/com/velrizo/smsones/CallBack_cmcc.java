package com.velrizo.smsones;

import android.content.Context;

public class CallBack_cmcc {
	static CallBack_cmcc mSelf = null;

	static CallBack_cmcc getInstance(smsones app) {
		// Only the first call's app is used; later calls return the same instance whatever is
		// passed.
		if (mSelf == null)
			mSelf = new CallBack_cmcc(app);
		return mSelf;
	}

	private CallBack_cmcc(smsones app) {
	}

	public void pay(Context context, boolean mode, boolean once, String info) {
	}

	public void onResult(int resultCode, String billingIndex, Object obj) {
	}
}
