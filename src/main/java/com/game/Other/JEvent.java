/*
 * Forwards activity lifecycle events to an external scheduler. The constructor builds a command
 * prefix from the "users_channel" metadata and sends "init". Resume and Pause log the login state,
 * then send "resume" and "pause" with the same prefix. Key handlers and Destory return false
 * without acting. A static helper collects MAC and device id into a JSON string.
 */
package com.game.Other;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.obnovik.sdk.scheduler.MGNewMatrix;

import com.game.Engine.Debug;
import com.game.Engine.Midlet;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class JEvent {

	private Activity m_activity;
	private String head;
	public JEvent(Activity activity) {

		m_activity = activity;

		Debug.write_log(103, "JEvent:New");
		
		MobclickAgent.updateOnlineConfig(m_activity);
		
		String users_channel = Midlet.getMetaData("users_channel", 0);
		// Prefix shared by every scheduler command, e.g. channel "abc" gives "sdk|abc|", so the
		// constructor sends "sdk|abc|init"; Resume and Pause rely on it being set here.
		head = "sdk|"+users_channel+"|";

		// The device info is only written to the log, not passed to the scheduler.
		String info = getDeviceInfo(m_activity);
		MGNewMatrix.run(head+"init", m_activity, null);
		
		Debug.write_log(103,  info );
	}

	public boolean keyPressed(int keyCode) {

		return false;
	}

	public boolean keyReleased(int keyCode) {

		return false;
	}

	public boolean Resume() {

		boolean b_login = Charge20.isLoginOver();
		Debug.write_log(103, "JEvent:Resume() isLogin=" + b_login);
		MGNewMatrix.run(head+"resume", m_activity, null);
		return false;
	}

	public boolean Pause() {

		boolean b_login = Charge20.isLoginOver();
		Debug.write_log(103, "JEvent:Pause() isLogin=" + b_login);
		MGNewMatrix.run(head+"pause", m_activity, null);
		return false;
	}

	public boolean Destory() {

		Debug.write_log(103, "Destory()");

		return false;
	}

	
	
	/**
	 * 获取设备信息
	 */
	public static String getDeviceInfo(Context context) {  
        String result = null;  
        try {  
            JSONObject json = new JSONObject();  
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
            String device_id = tm.getDeviceId();  
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);     
            String mac = wifi.getConnectionInfo().getMacAddress();  
            json.put("mac", mac);  
  
            // Fallback order is telephony id, then MAC, then ANDROID_ID; each step runs only while
            // the id is still null or empty.
            if (TextUtils.isEmpty(device_id)) {  
                device_id = mac;  
            }  
  
            if (TextUtils.isEmpty(device_id)) {  
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);  
            }  
  
            json.put("device_id", device_id);  
            result = json.toString();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return result;  
    }
	
}
