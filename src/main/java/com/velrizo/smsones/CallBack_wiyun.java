/*
 * initSdk and dopay have empty bodies, so calls do nothing. getInstance keeps one shared instance.
 */
package com.velrizo.smsones;

public class CallBack_wiyun {
	
	static CallBack_wiyun mSelf = null;
	static CallBack_wiyun getInstance(smsones c) {
		if (mSelf == null) {
			mSelf = new CallBack_wiyun(c);
		}

		return mSelf;
	}
	
	private CallBack_wiyun(smsones c) {
	}	
	
	public void initSdk(String appKey, String secretKey, String ver)
	{
		
	}
	
	public void dopay(String id, String item)
	{

	}
	
}
