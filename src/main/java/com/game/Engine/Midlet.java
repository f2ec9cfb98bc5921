/*
 * A Cocos2d-x activity that loads the native game library, keeps itself in a static instance and
 * forwards keys and lifecycle changes to Manager. Static helpers read device, package, manifest
 * and memory information through that instance, so they need onCreate to have run first. The
 * isPause flag pairs Manager.Pause with Manager.Resume: onPause and onStop set it, onResume
 * forwards Resume only when it is set and then clears it, and key events are dropped while it is
 * set.
 */
package com.game.Engine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Midlet extends Cocos2dxActivity {

	
	static {
		// The library is loaded when the class is initialised, before any native method such as
		// Manager.nativeExitGameCallback can be called.
		System.loadLibrary("game");
	}

	public static Midlet instance = null;
	private Manager m_Manager = null;
	private boolean isPause = false;

	protected void onCreate(final Bundle icicle) {
		super.onCreate(icicle);

		instance = this;
		// getInstance makes a new Manager when the one it holds was made for an earlier Midlet.
		m_Manager = Manager.getInstance(this);
		
		isPause = false;
	}
	
	
	public static String getAppProperty(String key) {
		return getJadInfo(key);
	}

	/**
	 * The table is filled lazily on the first lookup; if CUtility yields null, it is fetched again
	 * on the next call, and getJadInfo returns null for a missing table or key.
	 */
	private static Hashtable AsJad = null; 
	public static String getJadInfo(String key)
	{
		String tmp = null;
		
        if(Midlet.AsJad == null)
        {        	
		    Midlet.AsJad = CUtility.getAttributeTable(Midlet.instance.getApplicationContext(),
		                                        "asjad");
        }
        
        if(Midlet.AsJad != null)
        {        	
            if(Midlet.AsJad.containsKey(key) )
            {        	
               tmp = Midlet.AsJad.get(key).toString();        
            }
        }
		return tmp;
	}
	
	public static Context getContext() {
		return Midlet.instance;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		if(!isPause){
			m_Manager.keyPressed(keyCode);
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(!isPause){
			m_Manager.keyReleased(keyCode);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void onPause() {
		super.onPause();
		if(Midlet.instance != null)
		{
		    Debug.write_log(100, "onPause");
		    // When pause_video returns true, Manager is not paused and isPause stays unchanged.
		    if(!CMediaPlayer.pause_video())
		    {
		    	if (!isPause) {
		    		isPause = true;
		    		
		    		if (m_Manager != null)
		    			m_Manager.Pause();
		    	}
		    }
		}
				
	}

	public void onStop() {
		super.onStop();
		Debug.write_log(100, "onStop");
		// isPause is set here without calling Pause, so a later onResume forwards Resume even when
		// onPause skipped Pause.
		isPause = true;
	}

	public void onDestroy() {
		super.onDestroy();
		Debug.write_log(100, "onDestroy");
		if (m_Manager != null)
			m_Manager.Destory();
		m_Manager = null;
	}

	public void onResume() {
		super.onResume();
		// When resume_video returns true, Manager is not resumed and isPause keeps its value.
		if (!CMediaPlayer.resume_video()) {
			if(isPause){
				Debug.write_log(100, "onResume");
				if (m_Manager != null)
					m_Manager.Resume();
				isPause = false;
			}
		}
	}

	public static int getVersionCode() {
		// Any failure leaves the result at 0.
		int versionCode = 0;
		try {
			PackageInfo pi = instance.getPackageManager().getPackageInfo(
					instance.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return versionCode;
	}

	public static long getNativeHeapSize() {
		long m = 0;
		try {
			// Any exception from the parser, including one thrown when the file could not be read,
			// falls back to 0.
			m = getmem_TOLAL();
		} catch (Exception e) {
		}
		return m;
	}

	public static String getImsi() {
		TelephonyManager tm = (TelephonyManager) instance
				.getSystemService(TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();

		return imsi;
	}

	public static String getImei() {
		TelephonyManager tm = (TelephonyManager) instance
				.getSystemService(TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();

		return imei;
	}

	/**
	 * t chooses the lookup: 0 returns the string value, with "" when it is absent; 1 returns the
	 * int value as decimal text, with 0 when it is absent; any other t returns null, as does any
	 * exception.
	 */
	public static String getMetaData(String key, int t) {
		String msg = null;
		try {
			ApplicationInfo appInfo = instance.getPackageManager()
					.getApplicationInfo(instance.getPackageName(),
							PackageManager.GET_META_DATA);
			if (t == 0) {
				msg = appInfo.metaData.getString(key);
				if (msg == null)
					msg = "";
			} else if (t == 1) {
				int value = appInfo.metaData.getInt(key, 0);
				msg = "" + value;
			}

		} catch (Exception e) {
		}
		return msg;
	}

	public static String getManifestField(String key, String type) {
		String msg = null;
		try {
			// The key is taken as the name of a string resource; if no such resource exists,
			// getString throws and the method returns null.
			int id = instance.getResources().getIdentifier(key, "string",
					instance.getPackageName());
			msg = instance.getString(id);
		} catch (Exception e) {
		}
		return msg;
	}

	public static void installApk(String dir, String file) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.putExtra("installapk", true);
		i.setDataAndType(Uri.fromFile(new File(dir, file)),
				"application/vnd.android.package-archive");
		instance.startActivity(i);
	}

	public static String getVersionName() {
		String versionName = "1.0.0";
		try {
			PackageInfo pi = instance.getPackageManager().getPackageInfo(
					instance.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "1.0.0";
		} catch (Exception e) {
		}
		return versionName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			break;
		}

	}

	/**
	 * Parses only the first line of /proc/meminfo, taking the text between the first ':' and the
	 * first 'k'; for example, "MemTotal: 2048000 kB" gives "2048000", which parses to 2048000 in
	 * kilobytes.
	 */
	public static long getmem_TOLAL() {
		long mTotal;
		// /proc/meminfo读出的内核信息进行解释
		String path = "/proc/meminfo";
		String content = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 8);
			String line;
			if ((line = br.readLine()) != null) {
				content = line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		int begin = content.indexOf(':');
		int end = content.indexOf('k');
		content = content.substring(begin + 1, end).trim();
		mTotal = Integer.parseInt(content);
		return mTotal;
	}

}
