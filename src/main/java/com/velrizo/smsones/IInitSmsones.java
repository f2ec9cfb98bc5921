/*
 * Abstract start-up hook whose static Context backs EntryActivity.getMetaData once SetContext has
 * run.
 */
package com.velrizo.smsones;

import android.content.Context;

public abstract class IInitSmsones {
	static Context context;
	abstract public void InitSmsones();
	void SetContext(Context con){
		context = con;
	}
	public static Context getContext(){
		return context;
	}
}
