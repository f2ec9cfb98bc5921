/*
 * Each callback returns a fixed value: getBlogMsg returns null, and both status callbacks return
 * true whatever is passed.
 */
package com.velrizo.smsones;

public class CallBack_qq {
	
	static CallBack_qq mSelf = null;
	/**
	 * Keeps one instance, and the argument is not used.
	 */
	static CallBack_qq getInstance(smsones c) {
		if (mSelf == null) {
			mSelf = new CallBack_qq(c);
		}

		return mSelf;
	}
	
	private CallBack_qq(smsones c) {

	}
	
	public String[] getBlogMsg() {
		return null;
	}
	
	public boolean SendSMSCB(int status,String msg)
	{
		return true;		
	}
    
	public boolean SyncMicBlogCB(int status,String msg)
	{
		return true;		
	}		
}
