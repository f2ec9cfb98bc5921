/*
 * Runs the app's configured init hook at process start, then, for the XiaoMi charge type,
 * initialises the Mi platform from manifest meta-data. The hook class is named in the string
 * resource "_sms_init_class_" and needs a public no-argument constructor. SetContext runs before
 * InitSmsones, so getMetaData already works inside the hook.
 */
package com.velrizo.smsones;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;

public class SmsApplicationEx extends Application {
	private static IInitSmsones mInitSmsones;
    @Override  
    public void onCreate() {  
    	super.onCreate();  
        try{
        	int resID = getResources().getIdentifier("_sms_init_class_", "string", getPackageName());
	        String func = getString(resID);
	        mInitSmsones=(IInitSmsones)Class.forName(func).newInstance();
	        if(mInitSmsones!=null){
	        	mInitSmsones.SetContext(getApplicationContext());
	        	mInitSmsones.InitSmsones();
	        }
        }catch(Exception e){
        	e.printStackTrace();
        }
        mInitSmsones = null;
        // No activity exists yet during Application.onCreate, so getInstance() is null. Only a
        // type already stored or cached by the init hook can be returned here; otherwise the
        // result is 255.
        int iType = EntryActivity.getChargeType(EntryActivity.getInstance());
        if(iType == EntryActivity.Telephony_SkyPay ||
        	iType == EntryActivity.Telephony_UUCSKY ||
        	iType == EntryActivity.Telephony_CMCC)
        {
        }else if(iType == EntryActivity.Telephony_XiaoMiNet){
			String appid = "" ,appkey  = "";
			try{
				ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
				appid = info.metaData.getString("miAppid");
				appkey = info.metaData.getString("miAppKey");
			}
			catch(Exception e){
			}
			// Drops the first three characters of each value; for example, a six-character value
			// keeps its last three. Values of three characters or fewer become null.
			if(appid!=null && appid.length()>3){
				appid = appid.substring(3);
			}else
				appid = null;
			if(appkey!=null && appkey.length()>3){
				appkey = appkey.substring(3);
			}else
				appkey = null;
			
			try{
				MiAppInfo appInfo = new MiAppInfo();
				// A null or non-numeric app id makes parseInt throw, and the catch then skips Mi
				// initialisation.
				appInfo.setAppId(Integer.parseInt(appid));
				appInfo.setAppKey(appkey);
				appInfo.setAppType(MiGameType.online);
				appInfo.setPayMode(PayMode.custom);
				MiCommplatform.Init(this, appInfo);
			}catch(Exception e){
				e.printStackTrace();
			}
        }
    }  
    @Override  
    public void onTerminate() {  
          
        super.onTerminate();  
    }  
}
