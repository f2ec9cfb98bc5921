/*
 * Launches the game through a billing-aware entry screen and holds the static billing state that
 * the rest of the SDK queries. The charge type comes from setChargeType, where the forceChargeMode
 * meta-data can override the caller, or else from the SIM's IMSI prefix, and getChargeType caches
 * the detected value. On its first run only, onCreate picks the next activity for that type and
 * starts it for a result. When that activity returns, this one finishes, and onDestroy posts a
 * task that calls System.exit. Release and the Pause/Resume forwarders act through the static
 * mSelf, the first EntryActivity created.
 */
package com.velrizo.smsones;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.ui.GameOpenActivity;

import com.unicom.dcLoader.Utils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

public class EntryActivity extends Activity {
	public static final String TAG = "smsones";
	public static final String Ver = "106";
	public static final int Telephony_UNKNOW = 255;
	public static final int Telephony_CMCC = 1;
	public static final int Telephony_CUCC = 2;
	public static final int Telephony_CTCC = 3;
	public static final int Telephony_Tencent = 4;
	public static final int Telephony_Cooee = 5;
	public static final int Telephony_MM = 6;
	public static final int Telephony_UUCUN = 7;
	public static final int Telephony_WiYun = 8;
	public static final int Telephony_SkyPay = 9;
	public static final int Telephony_Renren = 10;
	public static final int Telephony_TouchPay = 11;
	public static final int Telephony_MMSms = 12;
	public static final int Telephony_CUCC_Net = 13;
	public static final int Telephony_UUCSKY = 14;
	public static final int Telephony_XiaoMiNet = 15;
	public static final int Telephony_91SDK = 16;
	public static final int Telephony_CTES = 17;
	public static final int Telephony_ASNet = 18;
	/**
	 * Equals 255, the same value as Telephony_UNKNOW, so a getChargeType result of 255 cannot tell
	 * an unread SIM from an unrecognised one.
	 */
	public static final int Telephony_Auto = 0xff;
	/**
	 * Negative, so getChargeType resolves it from the IMSI instead of returning it directly.
	 */
	public static final int Telephony_MMSmsOCU = -2;

	/**
	 * Cached result of IMSI detection; -1 means detection has not yet run with a non-null context.
	 */
	private static int mAutoChargeType = -1;
	/**
	 * Static, so only the first EntryActivity in the process sets mSelf and launches the next
	 * screen; later instances skip all of onCreate's setup.
	 */
	private static boolean mFirstRun = true;
	private static ExitCallback mExitCallback;
	private static boolean debugOut = false;
	/**
	 * Stored even before any activity exists, so an early setOrientation still reaches
	 * getOrientation and the XiaoMi branch of EntryEx.
	 */
	private static int m_CurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

	// 酷易SDK 计费代码类型
	public static int mCooeeType = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		if(mFirstRun)
		{
			mSelf = this;	
			// Window features must be requested before any content is added, which is why this
			// comes first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mFirstRun = false;
			Log.d("Debug", "smsones ver "+Ver);
			try{
		        // A null class means no next activity is started and this activity stays open.
		        // That happens for Cooee, Renren, TouchPay, 91SDK or a failed lookup.
		        Class nextClass = EntryEx(this);
		        if(nextClass != null)
		        {
		        	Intent i = new Intent();
		        	i.setClass(this,nextClass);
		        	Bundle b = new Bundle();
		        	Log.d("Debug", "savedInstanceState="+savedInstanceState);
		        	Log.d("Debug", "nextClass="+nextClass);
		        	i.putExtras(b);
		            // Uses request code 0. When the started activity returns, onActivityResult
		            // finishes this one, which leads to onDestroy and the process exit.
		            startActivityForResult(i,0);
		        }
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Set in the first onCreate; getManifestField, Release and the other static helpers read it.
	 */
	static EntryActivity mSelf;
	public static Activity getInstance(){
		return mSelf;
	}
	
	public static void setDebug(boolean newValue){
		debugOut = newValue;
	}
	
	/**
	 * Returns the activity class to launch after the entry screen, or null. iType doubles as a
	 * flag: setting it to -1 sends control to the resource-named game class lookup below.
	 */
	private Class EntryEx(Context context)
	{
        Class result=null;
        int iType = getChargeType(context);
        switch(iType)
        {
        	case Telephony_CMCC:
                // If the meta-data is absent or "show", the operator's opening screen is launched;
                // any other value goes straight to the game class.
                String f = getMetaData("cmcc_logostatus");
                if(f == null || f.compareTo("show") == 0){
                	result = GameOpenActivity.class;
                }else{
                	iType = -1;
                }
                break;
            // These types return null, so onCreate starts no further activity.
            case Telephony_Cooee:
                break;            		
            case Telephony_Renren:
                break;            		
            case Telephony_TouchPay:
                break;
            case Telephony_91SDK:
            	break;
            case Telephony_XiaoMiNet:
            	// Pushes the stored orientation to the Mi platform before the game class lookup.
            	// Any orientation other than landscape is reported as vertical.
            	int ori = getOrientation();
            	if (ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
    				MiCommplatform.getInstance().update_screen_orientation(ScreenOrientation.horizontal);
    			} else {
    				MiCommplatform.getInstance().update_screen_orientation(ScreenOrientation.vertical);
    			}
            	iType = -1;
            	break;
            case Telephony_ASNet:
            case Telephony_CTES:
            default:
            	iType = -1;
                break;
        }
		if(iType==-1)// 通过配置文件的名称来加载
        {
	        try{
	        	// getIdentifier returns 0 for a missing resource, so "g_class_name" is preferred
	        	// and "_game_entry_activity_" is the fallback.
	        	int resID = getResources().getIdentifier("g_class_name", "string", getPackageName());
	        	if(resID == 0)
	        		resID = getResources().getIdentifier("_game_entry_activity_", "string", getPackageName());
		        // If both names are missing, getString(0) throws and the catch leaves result null.
		        // The string must be a fully qualified class name for Class.forName.
		        String func = getString(resID);
		        result = Class.forName(func);
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
        }
        return result;
	}
	public static String getManifestField(String sField)
	{
		try{
    		// Any failure, including mSelf still being null or a missing resource, is caught and
    		// reported as null.
    		int resID = mSelf.getResources().getIdentifier(sField, "string", mSelf.getPackageName());
    		return mSelf.getString(resID);
		}catch(Exception e){
			return null;
		}
	}
	public static void setOrientation(int orientation){
		m_CurrentOrientation = orientation;
		// The value is stored even without an activity and is applied only if mSelf exists.
		if (mSelf != null) mSelf.setRequestedOrientation(orientation);
	}
	public static int getOrientation(){
		return m_CurrentOrientation;
	}
	public static void Pause(Activity mContext){
		if(smsones.m_self!=null)
		{
			// Forwards mSelf, not the argument, to the smsones instance.
			smsones.m_self.Pause(mSelf);
		}
	}
	public static void Resume(Activity mContext){
    	// mSelf may be null here; getChargeType then uses only a stored or cached type.
    	int iType = getChargeType(mSelf);
        switch(iType)
        {
            case Telephony_UUCUN:
            	break;
            case Telephony_Tencent:
            	break;
        }
        if(smsones.m_self!=null)
		{
			smsones.m_self.Resume(mSelf);
		}
	}
	//游戏中退出
	public static void Release(final ExitCallback callback)
	{
		DebugOutputStr("EntryActivity.Release()..");
		// Posted to the main looper so that the callback and the exit UI run on the UI thread,
		// whatever thread calls Release.
		Runnable release  = new Runnable(){
			@Override
			public void run(){
	        	// With no entry activity, the callback still gets -1 so the caller can quit.
	        	if(mSelf==null)
	            {
	            	if(callback != null)
	            		callback.SmsonesExitGame(-1);
	            }else{
			    	final int iType = getChargeType(mSelf);
			        switch(iType)
			        {
			        	case Telephony_CMCC:{
	                        // If the meta-data is absent or "show", the operator's exit UI runs
	                        // and ExitConfirmCallback carries the callback and type. Otherwise the
	                        // callback gets -1 at once.
	                        String f = getMetaData("cmcc_ExitUrlstatus");
	                        DebugOutputStr("exit....");
	                        if(f == null || f.compareTo("show") == 0){
	                        	GameInterface.exit(smsones.getInstance().getContext(), new ExitConfirmCallback(callback, iType));
	                        }else if(callback != null){
	                        	callback.SmsonesExitGame(-1);
	                        }
		            	}break;
		            case Telephony_Cooee:
		            // For these types the callback is not invoked here at all.
		            case Telephony_TouchPay:
		            case Telephony_91SDK:
		            	break;
		            case Telephony_ASNet:
		     	       // Hands exit handling, callback included, to CallBack_Velrizo_net.
		     	       CallBack_Velrizo_net.getInstance(smsones.getInstance()).Exit(callback, iType);
		            	break;
		            case Telephony_UUCUN:
		            case Telephony_XiaoMiNet:
		            case Telephony_Renren:
		            case Telephony_Tencent:
		            // The remaining types pass their own charge type to the callback. For example,
		            // XiaoMi passes 15 and an unrecognised SIM passes 255.
		            default:
		            	if(callback != null)
		            		callback.SmsonesExitGame(iType);
		            	break;
			        }
	            }
			}
		};
	    new Handler(Looper.getMainLooper()).post(release);
	}
    public boolean ConfirmExit()
    {
        return false;
    }
	private void Exit()
	{
		// Queued on the main looper from onDestroy: runs the type-specific cleanup, then ends the
		// process.
		Runnable ext = new Runnable(){
   		@Override
   		public void run(){
			int iType = getChargeType(mSelf);
			switch(iType){
			case Telephony_UNKNOW:
				break;
			case Telephony_CUCC:
				break;
			case Telephony_CMCC:
				break;
			case Telephony_Cooee:
				break;
			case Telephony_Renren:
				break;
			case Telephony_TouchPay:
	        	break;
			case Telephony_SkyPay:
				break;
			case Telephony_Tencent:
				break;
			case Telephony_UUCUN:
				try{
					CallBack_uucun.isInitOK();
				}catch(Exception e){
				}
				break;	
			case Telephony_CTES:
				break;
			case Telephony_CUCC_Net:
		        // Lets Utils run its exit with mSelf before the process ends.
		        Utils.getInstances().exit(mSelf);
				break;
			case Telephony_UUCSKY:
				break;
			case Telephony_WiYun:
			default:
				break;
			}		
			// Cooee is the only type that keeps the process alive after the entry activity is
			// destroyed.
			if(iType!=Telephony_Cooee)
				System.exit(0);
   		}	
		};
	    new Handler(Looper.getMainLooper()).post(ext);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Finishing here ends the entry screen once the launched activity has returned.
	    finish();
	    Log.d("Debug", "EntryActivity exit!!");
	}
	
	@Override
	public void onDestroy(){
		Log.d("Debug", "EntryActivity onDestroy!!");
		super.onDestroy();
		// super.onDestroy runs first; Exit then queues the process shutdown rather than running it
		// inline.
		Exit();
	}	
	public static String getMetaData(String key){
		String msg = null;
		try{
	    	// Reads through the context stored by IInitSmsones.SetContext, so it returns null
	    	// until that has run. A missing key, an absent meta-data bundle or any exception also
	    	// yields null.
	    	ApplicationInfo info = IInitSmsones.getContext().getPackageManager().getApplicationInfo(IInitSmsones.getContext().getPackageName(), PackageManager.GET_META_DATA);
	    	msg = info.metaData.getString(key);
		}catch(Exception e){
		}
	    return msg;		
	}

    public static void setCooeeType(int nId){
        mCooeeType = nId;
    }
    public static int getCooeeType(){
    	return 0;
    }	
	/**
	 * -1 means auto detection and -2 (MMSmsOCU) means detection limited to two IMSI groups.
	 * Non-negative values are returned by getChargeType unchanged.
	 */
	static private int mChargeType = -1;
	public static void setChargeType(int nType){
		// The forceChargeMode meta-data overrides nType. For example, "CUCC" stores 2 whatever
		// nType is, while "Auto" stores -1.
		String s = getMetaData("forceChargeMode");
        if(s==null){
            mChargeType = nType;
        }else if(s.compareTo("CMCC")==0){
            mChargeType = Telephony_CMCC;
        }else if(s.compareTo("CUCC")==0){
            mChargeType = Telephony_CUCC;
        }else if(s.compareTo("CUCC_NET")==0){
            mChargeType = Telephony_CUCC_Net;
        }else if(s.compareTo("CTCC")==0){
            mChargeType = Telephony_CTCC;
        }else if(s.compareTo("Tencent")==0){
            mChargeType = Telephony_Tencent;
        }else if(s.compareTo("Cooee")==0){
            mChargeType = Telephony_Cooee;
            
            // 可选值为 COOEE MMSMS CUNET CTES
            String ct = getMetaData("forceCooeeType");
            // Maps forceCooeeType names to the numeric codes passed to setCooeeType; an unlisted
            // value leaves mCooeeType as it was.
            if(ct.compareTo("COOEE")==0){
                setCooeeType(1);
            }else if(ct.compareTo("MMSMS")==0){
                setCooeeType(2);
            }else if(ct.compareTo("CUNET")==0){
                setCooeeType(7);
            }else if(ct.compareTo("CTES")==0){
                setCooeeType(4);
            }      
        }
        else if(s.compareTo("MM")==0){
            mChargeType = Telephony_MM;
        }
        else if(s.compareTo("MMSMS")==0){
            mChargeType = Telephony_MMSms;
        }
        else if(s.compareTo("UUCUN")==0){
            mChargeType = Telephony_UUCUN;
        }
        else if(s.compareTo("WIYUN")==0){
            mChargeType = Telephony_WiYun;
        }
        else if(s.compareTo("SKYPAY")==0){
            mChargeType = Telephony_SkyPay;
        }
        else if(s.compareTo("RENREN")==0){
            mChargeType = Telephony_Renren;
        }else if(s.compareTo("UUCSKY")==0){
            mChargeType = Telephony_UUCSKY;
        }else if(s.compareTo("CTES")==0){
            mChargeType = Telephony_CTES;
        }else if(s.compareTo("ASNET")==0){
            mChargeType = Telephony_ASNet;
        }
        else if(s.compareTo("XiaoMi")==0){
            mChargeType = Telephony_XiaoMiNet;
        }
        else if(s.compareTo("Auto")==0){
            mChargeType = -1;
        }
        else if(s.compareTo("MMSmsOCU")==0){
            mChargeType = Telephony_MMSmsOCU;
        }
        else{
        	// Unrecognised meta-data falls back on nType, but only Auto (255 becomes -1) and
        	// MMSmsOCU (-2) are applied. Any other nType leaves mChargeType unchanged.
        	if(nType==Telephony_Auto)
        		mChargeType = -1;
        	else if(nType==Telephony_MMSmsOCU)
                mChargeType = nType;
        }
	}
	public static int getChargeType(Context context){
		// Resolution order is a stored non-negative type, then the cached detection, then the
		// IMSI. With no context and nothing stored, it returns 255 without caching.
		int iType = Telephony_Auto;
		if (mChargeType > -1) iType = mChargeType;
		else if (-1 != mAutoChargeType) iType = mAutoChargeType;
		else if (null != context) {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String imsi = tm.getSubscriberId();
			// If getSubscriberId returns null, iType stays 255, and that value is still cached
			// below.
			if (null != imsi) {
				// Only the two negative modes detect anything. Under -1, prefixes map to CMCC,
				// CUCC or CTCC; under -2, they map to MMSms or CUCC. For example, an IMSI starting
				// 46003 gives 3 under -1 but 255 under -2.
				switch(mChargeType)
				{						
				case Telephony_MMSmsOCU:
					if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
						DebugOutputStr("运营商:中国移动 "+imsi);
						iType = Telephony_MMSms;
					}else if (imsi.startsWith("46001")) { // 中国联通
						DebugOutputStr("运营商:中国联通 "+imsi);
						iType = Telephony_CUCC;
					}else
					{
						DebugOutputStr("运营商:无法识别 "+imsi);
					}
					break;
				case -1:
					if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {// 中国移动
						DebugOutputStr("运营商:中国移动 "+imsi);
						iType = EntryActivity.Telephony_CMCC;			
					}else if (imsi.startsWith("46001")) { // 中国联通
						DebugOutputStr("运营商:中国联通 "+imsi);
						iType = EntryActivity.Telephony_CUCC;
					}else if (imsi.startsWith("46003")) { // 中国电信
						DebugOutputStr("运营商:中国电信 "+imsi);
						iType = EntryActivity.Telephony_CTCC;
					}else
					{
						DebugOutputStr("运营商:无法识别 "+imsi);
					}
					break;
				default:
					break;
				}
			}
			// Cached even when unrecognised, so later calls skip the IMSI read; a non-negative
			// type set through setChargeType still takes precedence.
			mAutoChargeType = iType;
		}
		return iType;
	}
	public static void DebugOutputStr(String OutStr){
		// Logs only after setDebug(true).
		if(debugOut)
			Log.d(TAG, OutStr);
    }
	
	/** 
	 * 获取当前网络是否是WIFI 
	 */
	public boolean isWifiConnected() { 
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		// getNetworkInfo returns null when the device lacks that network type, which is reported
		// as not connected.
		NetworkInfo mWiFiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
		if (mWiFiNetworkInfo != null) { 
			return mWiFiNetworkInfo.isConnected(); 
		} 
		return false; 
	} 
	/** 
	 * 获取当前网络是否是移动网络 
	 */ 
	public boolean isMobileConnected() { 
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		// Same pattern as isWifiConnected, for the mobile network type.
		NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
		if (mMobileNetworkInfo != null) { 
			return mMobileNetworkInfo.isConnected(); 
		} 
		return false; 
	} 
}
