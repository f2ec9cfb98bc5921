/*
 * Signs a guest in with a device identifier kept in a local SQLite database. getMGDeviceId reads
 * the 'device_id' row of table recorder in obnovik.cn.db. If there is no such row, it builds an id
 * from the Wi-Fi MAC address, the telephony device id and the current time, and stores it. signin
 * sends that id in a Guest request and maps the reply onto MGGuestCallBack: sid, name and
 * expires_in on success, onGuestIsRegular for the "guest is regular" message, and onGiveup for
 * other failures. removeMGDeviceId deletes the row so that the next lookup creates a new id.
 */
package cn.obnovik.sdk;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.obnovik.sdk.apis.Guest;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

//客户端游客
public class MGGuest {
	/**
	 * 游客登录，返回sid、name、expires_in
	 * 
	 * @param activity 当前页面
	 * @param cb 登录好了后的回调函数
	 */
	public void signin(final Activity activity, final MGGuestCallBack cb) {

		// 获取唯一设备标识
		MGDeviceId md = getMGDeviceId(activity);
		final String mgDeviceId = md.getDeviceId();

		MGHttpHelper.get(new Guest(mgDeviceId).toString(), activity,
				new MGHttpHelperResponseHandler() {
					// A success reply missing any of sid, name or expires_in is reported as
					// onGiveup.
					public void onSuccess(JSONObject result) {
						try {
							cb.onSuccess(result.getString("sid"),
									result.getString("name"),
									result.getLong("expires_in"));
						} catch (JSONException e) {
							Log.d("exception", e.getMessage() + "");
							cb.onGiveup();
						}
					}
	
					// MGHttpHelper calls this before onSuccess or onFailed, so onAllFinish comes
					// before the result callback.
					public void onFinish() {
						cb.onAllFinish();
					}
	
					public void onFailed(JSONObject result) {
						try {
							// 根据message判断该游客是否已经是正式用户
							if (result.getString("message").equals(
									"guest is regular")) {
								cb.onGuestIsRegular();
							} else {
								cb.onGiveup();
							}
						} catch (JSONException e) {
							Log.d("exception", e.getMessage() + "");
							cb.onGiveup();
						}
					}
	
					public void onGiveupReconnect() {
						// 多次联网无果，可能是断网了，或者服务器不可访问
						cb.onGiveup();
					}
				});
	}

	/**
	 * 删除数据库中记录的设备ID
	 * 
	 * @param activity
	 */
	public static void removeMGDeviceId(Activity activity) {
		// Each database method creates the table if it is absent, so they work in any order on a
		// fresh install.
		SQLiteDatabase db = activity.openOrCreateDatabase("obnovik.cn.db",
				Activity.MODE_PRIVATE, null);
		db
				.execSQL("CREATE TABLE IF NOT EXISTS recorder (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, type VARCHAR)");
		db.delete("recorder", "type = 'device_id'", null);
		db.close();
	}

	/**
	 * 获取记录的设备id，没有记录时生成并保存一个新的
	 * 
	 * @param activity
	 * @return
	 */
	public static MGDeviceId getMGDeviceId(Activity activity) {
		MGDeviceId result = new MGDeviceId();
		result.setNew(false);
		SQLiteDatabase db = activity.openOrCreateDatabase("obnovik.cn.db",
				Activity.MODE_PRIVATE, null);
		db
				.execSQL("CREATE TABLE IF NOT EXISTS recorder (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, type VARCHAR)");
		// If several device_id rows exist, only the first is used.
		Cursor c = db.rawQuery("SELECT * FROM recorder WHERE type = 'device_id'", null);

		if (c.getCount() != 0) {
			c.moveToFirst();
			result.setDeviceId(c.getString(c.getColumnIndex("content")));
			c.close();
			db.close();
		} else {
			// 获取MAC地址和deviceid
			String macAddress = getMacAddress(activity);
			String deviceId = getDeviceId(activity);
			// The id has the form mac_mg_deviceId_millis, and the millisecond timestamp keeps ids
			// apart even when MAC and device id repeat.
			String tempDeviceId = macAddress + "_mg_" + deviceId + "_"
					+ new Date().getTime();

			ContentValues cv = new ContentValues();
			cv.put("type", "device_id");
			cv.put("content", tempDeviceId);
			db.insert("recorder", null, cv);
			c.close();
			db.close();
			// Marks the result as created by this call rather than read from storage.
			result.setNew(true);
			result.setDeviceId(tempDeviceId);
		}
		return result;
	}
	
	public static String getMacAddress(Activity activity) {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
	
	public static String getDeviceId(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

}
