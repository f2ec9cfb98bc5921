/*
 * A package-private class whose instance methods have empty bodies, so initSdk, Resume and pay do
 * nothing.
 */
package com.velrizo.smsones;

class CallBack_uucun {
	
	private smsones context;
	
	static CallBack_uucun mSelf = null;
	static CallBack_uucun getInstance(smsones c) {
		if (mSelf == null) {
			mSelf = new CallBack_uucun(c);
		}

		return mSelf;
	}
	
	private CallBack_uucun(smsones c) {
	}
	
	/**
	 * Returns true every time, even before initSdk has been called.
	 */
	public static boolean isInitOK()
	{
		return true;
	}
	
	
	public void initSdk(String appKey, String Channel)
	{
	}

	public void Resume(String appKey, String Channel) 
	{
	}
	
	public void pay(String s1, int pric, int feeType, String secretkey)
	{
	}	
}
