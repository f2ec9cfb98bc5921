/*
 * Every method, including init, dopay and the background and foreground hooks, has an empty body,
 * so calling it does nothing.
 */
package com.velrizo.smsones;

import android.content.Context;

// renren平台集成回调接口类
public class CallBack_renren {

	static CallBack_renren mSelf = null;
	/**
	 * Returns the one lazily created instance. Its constructor ignores the smsones argument.
	 */
	static CallBack_renren getInstance(smsones c) {
		if (mSelf == null) {
			mSelf = new CallBack_renren(c);
		}

		return mSelf;
	}
	
	private CallBack_renren(smsones c) {

	}


    public void init(Context tcontext,int paycode) {
    	
    }
    
	public void dopay(int flag, int count, String orderid) {
	}

	public void getMessageCallBack(int status,String msg)
	{

	}

	public void toBackground()
	{ 

	}
	
	public void toForeground() 
	{ 

	}

}
