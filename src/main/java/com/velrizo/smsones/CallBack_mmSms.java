/*
 * Every method here has an empty body, so calls such as doPay have no effect. getInstance still
 * creates and keeps one instance.
 */
package com.velrizo.smsones;

import android.content.Context;

import java.util.HashMap;

public class CallBack_mmSms {
	
	static CallBack_mmSms mSelf = null;
	/**
	 * The smsones argument is neither stored nor used by the constructor.
	 */
	static CallBack_mmSms getInstance(smsones c) {
		if (mSelf == null) {
			mSelf = new CallBack_mmSms(c);
		}

		return mSelf;
	}
	
	private CallBack_mmSms(smsones c) {

	}	
	
    /**
     * 
     * 初始化回调接口
     */
    public void onInitFinish(int code) 
    {
        
    }

	// \u8BA1\u8D39\u8FDB\u5EA6\u6D88\u606F\u56DE\u8C03\u3002
	public void onBillingFinish(int code, HashMap info) 
	{
		
	}
	

	public void doPay(Context context, String feeID, String MMappID)
	{
	}

	private void showProgressDialog() {
    }
    
    void dismissProgressDialog() 
    {
    }  

	public void onAfterApply() {}
	public void onAfterDownload() {}
	public void onBeforeApply() {}
	public void onBeforeDownload() {}
    
}
