/*
 * Routes in-app charges to the payment channel chosen by the charge type that EntryActivity
 * reports, and keeps a small saved record of each order's result. init must run first. It stores
 * the activity, loads saved results from a file in the app's files directory and fills in app
 * details. It then posts a message to a main-looper handler, which initializes the chosen
 * channel's SDK. doBwPay resets the shared mResult array and posts a second message; its handler
 * looks up the point info registered with setPointInfo and calls the channel's pay method.
 * sendOver records a result, updates the status that update() returns, and rewrites the result
 * file.
 */
package com.velrizo.smsones;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.cooee.shell.pay.CooeePayment;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import mm.purchasesdk.Purchase;

import org.apache.http.conn.util.InetAddressUtils;

public class smsones {
	
	public static final int ChargeType_SMS = 0;
	public static final int ChargeType_Net = 1;
	
	private Activity mContext;
	private Purchase purchase;
	/**
	 * Stays -1 until init reads the charge type; every dispatch switch keys on it.
	 */
	private int mSimType = -1;
	/**
	 * Passed to the CMCC pay call, so it can be changed at any time before a charge.
	 */
	private boolean mCmccChargeMode = true;
	/**
	 * Set by each doBwPay call. For CMCC it enables the already-charged shortcut and is passed
	 * negated to pay.
	 */
	private boolean mOnce = false;
	/**
	 * Opened and closed again by each read and write rather than held open.
	 */
	private RandomAccessFile mfile = null;
	private static final String mSmsFile = "_charge_data_.db";
	/**
	 * Maps an order to its last saved result string; this whole map is what gets written to
	 * mSmsFile.
	 */
	private HashMap<String, String> mDatabase = null;
	/**
	 * Holds point info per kind and order, registered by setPointInfo and read when a charge runs.
	 */
	private HashMap<String, String[]> mPointDatabase = null;
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static smsones getInstance() {
		
		if (m_self == null) {
			m_self = new smsones();
		}
		return m_self;
	}
	/**
	 * Must run before doBwPay, Login or the lifecycle hooks, since it sets mContext and creates
	 * mHandler. Saved results are loaded before anything can write them. At most four entries of
	 * staticInfo are copied. The message posted at the end runs InitInterface on the main thread,
	 * with the charge type in arg1.
	 */
	public void init (Activity context, String[] staticInfo) {
		mContext = context;
		mSimType = EntryActivity.getChargeType(mContext);
		this.mDatabase = new HashMap<String, String>();
		this.mPointDatabase = new HashMap<String, String[]>();
		this.readData();
		mStaticInfo = new String[4];
		if(staticInfo != null)
		{
			for(int i=0;i<staticInfo.length;i++)
			{
				if(i >= mStaticInfo.length)
					break;
				mStaticInfo[i] = staticInfo[i];
			}
		}
		// Each null slot falls back to a manifest field or the package version name. An exception
		// in one lookup skips the remaining fallbacks, so those slots stay null.
		try{
			if(mStaticInfo[0] == null)
				mStaticInfo[0] = EntryActivity.getManifestField("app_name");
			if(mStaticInfo[1] == null)
			{
				PackageManager pm = mContext.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
				mStaticInfo[1] = pi.versionName;
			}
			if(mStaticInfo[2] == null)
				mStaticInfo[2] = EntryActivity.getManifestField("cp_name");
			if(mStaticInfo[3] == null)
				mStaticInfo[3] = EntryActivity.getManifestField("cp_telephone");
		}
		catch (Exception e) {
			
		}
		mHandler = new MyHandler(Looper.getMainLooper());
		// Drops any init message still queued, so only this one runs.
		mHandler.removeMessages(0);
		mHandler.sendMessage(mHandler.obtainMessage(0, mSimType, 1, mContext));
	}
	
	public void setCmccChargeMode(boolean mode) {
		mCmccChargeMode = mode;
	}
	public String[] getTencentSyncMicBlogMsg() {
		return CallBack_qq.getInstance(smsones.m_self).getBlogMsg();
	}
	/**
	 * Only the Cooee charge type yields an order id; every other type gets an empty string.
	 */
	public String getOrderId() {
		String orderId = "";
		switch (mSimType) {
		case EntryActivity.Telephony_Cooee:
			orderId = CallBack_cooee.getInstance(this).getOrderId();
			break;
		default:break;
		}
		return orderId;
	}

	/**
	 * Returns null unless the charge type is Tencent. Otherwise it returns a two-element array
	 * with "0" first and the second slot left null.
	 */
	public String[] getTencentSmsInfo(String smsIndex) {
		if(mSimType != EntryActivity.Telephony_Tencent)
			return null;
		String[] retV = new String[2];
		retV[0] = "0";
		try
		{
			getPointInfo(EntryActivity.Telephony_Tencent, smsIndex);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return retV;
	}
	/**
	 * Keys join kind and order by string concatenation, so kind 3 with order "12" is stored as
	 * "312". Returns null when nothing was registered under that key.
	 */
	public String[] getPointInfo(int kind, String Order) {
		String[] retV = null;
		if(this.mPointDatabase != null)
		{
			String key = kind + Order;
			if(this.mPointDatabase.containsKey(key))
				retV = this.mPointDatabase.get(key);
		}
		return retV;
	}
	/**
	 * Replaces any existing entry for the same key. Entries live only in memory and are never
	 * written to the result file.
	 */
	public void setPointInfo(int kind, String Order, String[] info) {
		if(this.mPointDatabase != null)
		{
			String key = kind + Order;
			if(this.mPointDatabase.containsKey(key))
				this.mPointDatabase.remove(key);
			this.mPointDatabase.put(key, info);
		}
	}
    /**
     * Resets mResult to status "0" for this order before posting, so update() reports pending
     * until a result arrives. Only the listed types post message 1; any other type posts nothing
     * and mResult keeps its reset values. The posted ChargeForUI expects point info registered
     * under the current type and this order.
     */
    public void doBwPay(String Order, boolean once) {
    	
    	mResult[0] = "0";
    	mResult[1] = Order;
		mResult[2] = "0";
		mOnce = once;
		getPointInfo(this.mSimType, Order);
		switch(this.mSimType)
		{
		case EntryActivity.Telephony_CMCC:
		case EntryActivity.Telephony_CUCC:
		case EntryActivity.Telephony_CTCC:
		case EntryActivity.Telephony_Cooee:
		case EntryActivity.Telephony_MM:
		case EntryActivity.Telephony_UUCUN:
		case EntryActivity.Telephony_WiYun:
		case EntryActivity.Telephony_SkyPay:
		case EntryActivity.Telephony_Renren:
		case EntryActivity.Telephony_TouchPay:
		case EntryActivity.Telephony_MMSms:
		case EntryActivity.Telephony_CUCC_Net:
		case EntryActivity.Telephony_UUCSKY:
		case EntryActivity.Telephony_XiaoMiNet:
		case EntryActivity.Telephony_91SDK:
		case EntryActivity.Telephony_CTES:
			{
				mHandler.sendMessage(mHandler.obtainMessage(1, this.mSimType, 1, this));
			}
			break;
		}
    }
    
    /**
     * For type 1, asks GameInterface for the activation flag of the first field of the point info
     * stored under kind 1, so that entry must exist. Every other type reads the saved result: "1"
     * gives true, a missing entry gives false, and a non-numeric value throws
     * NumberFormatException.
     */
    public boolean checkChargePoint(String Order) {
    	
    	boolean flag = false;
    	switch(this.mSimType)
		{
		case 1:
			flag = GameInterface.getActivateFlag(getPointInfo(1, Order)[0]);
			break;
		default:
			{
				String buffer = getData(Order);
				if(buffer == null)
					flag = false;
				else
					flag = (Integer.parseInt(buffer) == 1 ? true : false);
			}
			break;
		}
		return flag;
    }
    public void pointerPressed(int x, int y, boolean cancelled) {
    }
	
    public void keyPressed(int actionkey) {
    }
	
	/**
	 * Reads the charge type from the given activity rather than from mSimType. Only Renren and
	 * ASNet act here, and a Renren failure is swallowed.
	 */
	void Pause(Activity activity) {
		int cate = EntryActivity.getChargeType(activity);
		switch(cate)
		{
		case EntryActivity.Telephony_Renren:
			try {
				CallBack_renren.getInstance(smsones.m_self).toBackground();
			} catch (Exception e) {
			}
			break;
        case EntryActivity.Telephony_ASNet:
        	CallBack_Velrizo_net.getInstance(smsones.m_self).onPause(activity, cate);
        	break;
		}
	}
	/**
	 * The UUCUN branch needs InitInterface to have stored uucunAppid first; until then nothing is
	 * resumed.
	 */
	void Resume(Activity activity) {
		int type = EntryActivity.getChargeType(activity);
		switch(type)
		{
		case EntryActivity.Telephony_UUCUN:
			if(uucunAppid != null)
			{
				CallBack_uucun.getInstance(m_self).Resume(uucunAppid, uucunChannel);
			}
			break;
	    case EntryActivity.Telephony_ASNet:
	    	CallBack_Velrizo_net.getInstance(smsones.m_self).onResume(activity, type);
	    	break;
		case EntryActivity.Telephony_Renren:
			try {
				CallBack_renren.getInstance(smsones.m_self).toForeground();
			} catch (Exception e) {
			}
	    	Log.d("activity", "Resume");
			break;
		}
	}
	/**
	 * Slot 0 holds the status: "0" while pending, then "2", "3" or "4" from sendOver. Slot 1 holds
	 * the current order, and slot 2 is only ever set to "0" here.
	 */
	private String[] mResult = {"0", "0", "0"};
    /**
     * Returns the live array, not a copy, so a caller holding it sees later status changes.
     */
    public String[] update() {
    	return mResult;
    }
	
	/**
	 * Records a result for an explicit order without touching mResult, then rewrites the whole
	 * file.
	 */
	public void sendOver(String order, int result) {
		this.addData(order, result+"");
		writeData();
	}
	/**
	 * Maps result 1, 2 and 3 to status "2", "3" and "4". Any other result leaves the status as it
	 * was but is still saved under the current order. For example, result 2 after doBwPay("5",
	 * ...) sets mResult[0] to "3" and stores "2" under "5".
	 */
	void sendOver(int result) {
		
		switch(result)
		{
		case 1:
			mResult[0] = "2";
			break;
		case 2:
			mResult[0] = "3";
			break;
		case 3:
			mResult[0] = "4";
			break;
		}
		try
		{
			this.addData(mResult[1], result+"");
			writeData();
		}
		catch(Exception e) {
			
		}
	}
	/**
	 * Returns the stored result string for an order, or null when none is saved or the map has
	 * been cleared.
	 */
	public String getData(String order) {
		String buffer = null;
		if(this.mDatabase != null && this.mDatabase.containsKey(order))
			buffer = this.mDatabase.get(order);
		return buffer;
	}
	private void addData(String key, String info) {
		if(this.mDatabase != null)
		{
			if(this.mDatabase.containsKey(key))
				this.mDatabase.remove(key);
			this.mDatabase.put(key, info);
		}
	}
	/**
	 * Writes the entry count as an int, then each key and value with writeUTF. Opening in "rw"
	 * mode writes from the start of the file. readData reads exactly the counted pairs, so any
	 * bytes beyond them are ignored. If the file cannot be opened, the write is skipped silently.
	 */
	private void writeData() {
		try {
			mfile = new RandomAccessFile(mContext.getFilesDir() + "/" + mSmsFile, "rw");
		} catch (Exception e) {
			mfile = null;
		}
		try {
			Iterator<Map.Entry<String, String>> it;
			if (mfile != null) {
				int len = this.mDatabase.size();
				mfile.writeInt(len);
				Set<Map.Entry<String, String>> currentEntrySet = this.mDatabase.entrySet();
				it = currentEntrySet.iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> e = it.next();
					mfile.writeUTF(e.getKey());
					mfile.writeUTF(e.getValue());
				}
				mfile.close();
				mfile = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Keeps the first value seen for a key. A missing file leaves the map empty. A read error
	 * stops the loop but keeps the pairs already read.
	 */
	private void readData() {
		try {
			mfile = new RandomAccessFile(mContext.getFilesDir() + "/" + mSmsFile, "r");
		} catch (Exception e) {
			mfile = null;
		}
		try {
			if (mfile != null) {
				int len = mfile.readInt();
				String key;
				String info;
				for (int i = 0; i < len; i++) {
					key = mfile.readUTF();
					info = mfile.readUTF();
					if (!this.mDatabase.containsKey(key))
						this.mDatabase.put(key, info);
				}
				mfile.close();
				mfile = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Only the XiaoMiNet and ASNet types have a login; other types do nothing.
	 */
	public void Login(Object callback) {
		
		int type = EntryActivity.getChargeType(mContext);
		switch(type)
		{
		case EntryActivity.Telephony_XiaoMiNet:
			CallBack_XiaoMi_net.getInstance(smsones.m_self).Login(callback);
			break;
		case EntryActivity.Telephony_ASNet:
			CallBack_Velrizo_net.getInstance(smsones.m_self).Login(callback);
			break;
		}
	}
	public void Logout(Object callback) {
		int type = EntryActivity.getChargeType(mContext);
		switch(type)
		{
		case EntryActivity.Telephony_XiaoMiNet:
			CallBack_XiaoMi_net.getInstance(smsones.m_self).Logout(callback);
			break;
		case EntryActivity.Telephony_ASNet:
			CallBack_Velrizo_net.getInstance(smsones.m_self).Logout(callback);
			break;
		}
	}
	public void setExitCallbackListener(Object obj) {
		CallBack_Velrizo_net.getInstance(smsones.m_self).setExitCallbackListener(obj);
	}
	/**
	 * Returns a vector of status strings. For XiaoMiNet, key 0 opens the entrance page and answers
	 * "0", or "-1" when the page cannot be opened. Every unhandled key or type answers with
	 * Integer.MIN_VALUE as text. For ASNet, key 0 opens a web page in a viewer, and any other key
	 * is handed to the channel, which fills ret itself.
	 */
	public Vector<Object> CallUnknowFunc(int key, Vector<Object> Param) {
		
		int type = EntryActivity.getChargeType(mContext);
		Vector<Object> ret = new Vector<Object>();
		switch(type)
		{
		case EntryActivity.Telephony_XiaoMiNet:
			switch(key)
			{
			case 0:
				if (MiCommplatform.getInstance().canOpenEntrancePage()) {
					Intent intent = new Intent();
					intent.setAction("com.xiaomi.sdk.window.SHOW_ACTIVITY");
					getContext().startActivity(intent);
					ret.add("" + 0);
				}
				else
					ret.add("" + -1);
				break;
			default:
				ret.add("" + Integer.MIN_VALUE);
				break;
			}
			break;
		case EntryActivity.Telephony_ASNet:
			switch(key)
			{
				case 0:
				{
	    			Uri uri = Uri.parse("http://bbs.9game.cn/forum-2154-1.html");
	    			Intent it = new Intent(Intent.ACTION_VIEW, uri);
	    			getContext().startActivity(it);
					ret.add("" + Integer.MIN_VALUE);
					break;
				}
				default:
		    		CallBack_Velrizo_net.getInstance(smsones.m_self).CallUnknowFunc(key, Param, ret);
					break;
			}
			break;
		default:
			ret.add("" + Integer.MIN_VALUE);
			break;
		}
		return ret;
	}
	
	/**
	 * Returns -1 for any type but CMCC. For CMCC it returns 1 when GameInterface reports music
	 * enabled and 0 otherwise.
	 */
	public int checkSoundMode() {
		int ret = -1;
		if(mSimType == EntryActivity.Telephony_CMCC)
		{
			ret = (GameInterface.isMusicEnabled() ? 1 : 0);
		}
		return ret;
	}
	
	/**
	 * Keeps only the digits of versionName, so "1.2.3" becomes "123". A version name without
	 * digits gives an empty string, and a failed package lookup gives "100".
	 */
	String getAppVersion() {
		
		StringBuffer version = new StringBuffer();
		try {
				PackageInfo info = m_self.getContext().getPackageManager().getPackageInfo(m_self.getContext().getPackageName(), 0);
				for(int i=0;i<info.versionName.length();i++)
				{
					char ch = info.versionName.charAt(i);
					if((ch >= '0') && (ch <= '9'))
					{
						version.append(ch);
					}
				}
			} catch (Exception e) {
				version.append("100");
			}
		return version.toString();
	}
	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order. Returns null
	 * when there is none or the enumeration throws.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}
	public Activity getContext() {
		return mContext;
	}
	/**
	 * Clears both maps when the instance is collected, after which both fields are null.
	 */
	@Override
    protected void finalize() throws Throwable {
		super.finalize();
		this.mDatabase.clear();
		this.mDatabase = null;
		this.mPointDatabase.clear();
		this.mPointDatabase = null;
    }
	private MyHandler mHandler = null;
	/**
	 * Bound to the main looper, so SDK init and payment calls run on the main thread whatever
	 * thread posted them. A message with what 0 runs InitInterface and one with what 1 runs
	 * ChargeForUI; arg1 carries the charge type.
	 */
	private class MyHandler extends Handler {
		public MyHandler(Looper looper) {
		    super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.obj;
			switch(msg.what)
			{
			case 0:
				InitInterface(obj, msg.arg1);
				break;
			case 1:
				ChargeForUI(obj, msg.arg1);
				break;
			}
		}
		/**
		 * Looks up point info under the charge type and the order saved in mResult[1]. Each branch
		 * reads fixed slots of that array, so the length it needs depends on the branch.
		 */
		private void ChargeForUI(Object obj, final int cmd) {
			String info[] = getPointInfo(cmd, mResult[1]);
			switch(cmd)
			{
			case EntryActivity.Telephony_CTCC:
				CallBack_ctcc.getInstance(smsones.m_self).pay(mContext, info[0]);
				break;
			case EntryActivity.Telephony_Cooee:
				switch(EntryActivity.getCooeeType())
				{
				case 1:
				{
					// Both the current order and info[3] must parse as integers. The last init
					// argument is true only when the two are equal.
					int order = Integer.parseInt(mResult[1]);
					int pointOrder = Integer.parseInt(info[3]);
					CallBack_cooee.getInstance(smsones.m_self).init(info[0], info[2], info[1], order == pointOrder);
				}
				break;
				case 2:
					CallBack_mmSms.getInstance(smsones.m_self).doPay(mContext, info[0], CooeePayment.getMmExtraData());
					break;
				case 7: {
					// Each device value prefers its slot in info and otherwise is read from the
					// system. Any failure leaves that value null, and the payment still goes
					// ahead.
					String mac = null;
					String ipaddress = null;
					String imsi = null;
					String imei = null;
					String fid = null;
					try {
						if(info[4] == null)
						{
							WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);  
					        WifiInfo wifiInfo = wifi.getConnectionInfo();
					        mac = wifiInfo.getMacAddress();
						}
						else
							mac = info[4];
					} catch (Exception e1) {
					}
					try {
						if(info[7] == null)
						{
							ipaddress = getLocalIpAddress();
							if(ipaddress != null)
							{
								// zero-pad every octet to three digits and join them without dots
								int[] ips = null;
								StringBuffer tmpEx = new StringBuffer();
								ips = new int[4];
								int indx = 0;
								String paddedIp = new String();
								for(int i=0;i<ipaddress.length();i++)
								{
									char ch = ipaddress.charAt(i);
									if (ch != '.') {
										tmpEx.append(ch);
									} else {
										ips[indx] = Integer.parseInt(tmpEx.toString());
										paddedIp = paddedIp + String.format("%1$03d", ips[indx]);
										tmpEx = new StringBuffer();
										indx++;
									}
								}
								ips[indx] = Integer.parseInt(tmpEx.toString());
								paddedIp = paddedIp + String.format("%1$03d", ips[indx]);
								ipaddress = paddedIp;
							}
						}
						else
							ipaddress = info[7];
					} catch (Exception e1) {
					}
					try {
						if(info[5] == null)
						{
							TelephonyManager tm= (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
							imsi = tm.getSubscriberId();
						}
						else
							imsi = info[5];
					} catch (Exception e1) {
					}
					try {
						if(info[6] == null)
							imei = GetImsi.getImsi(getContext());
						else
							imei = info[6];
					} catch (Exception e1) {
					}
					try {
						if(info[10] == null)
						{
							// The fidsms value loses its first seven characters. A missing value
							// throws inside the try and leaves fid null.
							String s = EntryActivity.getMetaData("fidsms");
							fid = s.substring(7);
						}
						else
							fid = info[10];
					} catch (Exception e1) {
					}
					CallBack_cucc_net.getInstance(smsones.m_self).pay(mStaticInfo[0], mStaticInfo[1],
	    					mac, getAppVersion(), imsi, imei, ipaddress,
	    					info[2], info[3], info[0], info[1],
	    					info[8], info[9], fid);
					break;
					}
				}
				break;
			case EntryActivity.Telephony_CMCC:
				{
					// With once-only charging, an order already saved as "1" is reported as
					// success through sendOver(1) and no new payment is made. The break leaves the
					// whole switch.
					if(mOnce && checkChargePoint(mResult[1]))
					{
						sendOver(1);
						break;
					}
					CallBack_cmcc.getInstance(m_self).pay(mContext, mCmccChargeMode, !mOnce, info[0]);
				break;
				}
			case EntryActivity.Telephony_CUCC:
				try {
					String nm = "";
					// info[4] is optional here; shorter arrays send an empty name.
					if(info.length > 4)
						nm = info[4];
					CallBack_cucc.getInstance(smsones.m_self).pay(info[2], info[3], info[0], info[1],
							nm);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case EntryActivity.Telephony_MM:
				try {
					// A failed order call, including one caused by a non-numeric info[1], is
					// reported as result 2, which sets status "3".
					purchase.order(mContext, info[0], Integer.parseInt(info[1]),
							"aaa", CallBack_mm
									.getInstance(smsones.m_self));
				} catch (Exception e) {
					sendOver(2);
				}
				break;
			case EntryActivity.Telephony_MMSms:
				CallBack_mmSms.getInstance(smsones.m_self).doPay(mContext, info[0], "velrizo");
				break;
			case EntryActivity.Telephony_CUCC_Net:
				// Gathers the device values the same way as Cooee type 7: each info slot first,
				// then the system.
				String mac = null;
				try {
					if(info[4] == null)
					{
						WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);  
				        WifiInfo wifiInfo = wifi.getConnectionInfo();
				        mac = wifiInfo.getMacAddress();
					}
					else
						mac = info[4];
				} catch (Exception e1) {
				}
				String ipaddress = null;
				try {
					if(info[7] == null)
					{
						ipaddress = getLocalIpAddress();
						if(ipaddress != null)
						{
							// zero-pad every octet to three digits and join them without dots
							int[] ips = null;
							StringBuffer tmpEx = new StringBuffer();
							ips = new int[4];
							int indx = 0;
							String paddedIp = new String();
							for(int i=0;i<ipaddress.length();i++)
							{
								char ch = ipaddress.charAt(i);
								if (ch != '.') {
									tmpEx.append(ch);
								} else {
									ips[indx] = Integer.parseInt(tmpEx.toString());
									paddedIp = paddedIp + String.format("%1$03d", ips[indx]);
									tmpEx = new StringBuffer();
									indx++;
								}
							}
							// As in the Cooee branch, the final octet is appended after the loop.
							ips[indx] = Integer.parseInt(tmpEx.toString());
							paddedIp = paddedIp + String.format("%1$03d", ips[indx]);
							ipaddress = paddedIp;
						}
					}
					else
						ipaddress = info[7];
				} catch (Exception e1) {
				}
				String imsi = null;
				try {
					if(info[5] == null)
					{
						TelephonyManager tm= (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
						imsi = tm.getSubscriberId();
					}
					else
						imsi = info[5];
				} catch (Exception e1) {
				}
				String imei = null;
				try {
					if(info[6] == null)
						imei = GetImsi.getImsi(getContext());
					else
						imei = info[6];
				} catch (Exception e1) {
				}
				String fid = null;
				try {
					if(info[10] == null)
					{
						String s = EntryActivity.getMetaData("fidsms");
						fid = s.substring(7);
					}
					else
						fid = info[10];
				} catch (Exception e1) {
				}
				CallBack_cucc_net.getInstance(smsones.m_self).pay(mStaticInfo[0], mStaticInfo[1],
    					mac, getAppVersion(), imsi, imei, ipaddress,
    					info[2], info[3], info[0], info[1],
    					info[8], info[9], fid);
				break;
			case EntryActivity.Telephony_WiYun:
				CallBack_wiyun.getInstance(smsones.m_self).dopay(info[0], info[1]);
				break;
			case EntryActivity.Telephony_XiaoMiNet:
	    		CallBack_XiaoMi_net.getInstance(smsones.m_self).pay(
	    				info[0], info[1], info[2], info[3], info[4], info[5], info[6], info[7], info[8], info[9]);
				break;
			case EntryActivity.Telephony_91SDK:
	    		CallBack_91SDK_net.getInstance(smsones.m_self).pay(
	    				info[0], info[1], info[2], info[3], info[4], info[5]);
				break;
			case EntryActivity.Telephony_SkyPay:
				String price;
				String systemId;
				// The price goes out as info[0] times 100, so "6" becomes "600"; info[0] must be
				// an integer string.
				int pmt = Integer.parseInt(info[0]) * 100;
				price = "" + pmt;
				// Missing slots take defaults. The name becomes the app name, the ids come from
				// metadata with their first three characters dropped, and the version becomes the
				// digits-only app version, which must parse as an int.
				if(info[1] == null)
				{
					info[1] = mStaticInfo[0];
				}
				if(info[2] == null)
				{
					systemId = EntryActivity.getMetaData("sky_sysid").substring(3);
				}
				else
				{
					systemId = info[2];
				}
				String channel;
				if(info[3] == null)
				{
					channel = EntryActivity.getMetaData("sky_channelid");
				}
				else
				{
					channel = info[3];
				}
				String appId;
				if(info[4] == null)
				{
					appId = EntryActivity.getMetaData("sky_appid").substring(3);
				}
				else
				{
					appId = info[4];
				}
				int appVersion;
				if(info[5] == null)
					info[5] = getAppVersion();
				appVersion = Integer.parseInt(info[5]);
				// A leading "id:" is stripped from the channel, whether it came from info or from
				// metadata.
				if(channel != null && channel.indexOf("id:") == 0)
					channel = channel.substring(3);
				CallBack_SkyPay.getInstance(smsones.m_self).doPay(price, info[1], systemId, channel, appId, appVersion, true);
				break;
			case EntryActivity.Telephony_Renren:
				CallBack_renren.getInstance(smsones.m_self).dopay(
						Integer.parseInt(info[0]), Integer.parseInt(info[1]),
						info[2]);
				break;
			case EntryActivity.Telephony_ASNet:
				CallBack_Velrizo_net.getInstance(smsones.m_self).pay(cmd, mResult);
				break;
			default:break;
			}
		}
		/**
		 * Reads the channel's settings from manifest metadata and initializes its SDK once per
		 * init; types not listed do nothing.
		 */
		private void InitInterface(Object obj, final int cmd) {
			String Buffer = "";
			String ID = "";
			String CODE = "";
			String CPID = "";
			switch(cmd)
			{
			case EntryActivity.Telephony_ASNet:
        		{
    				Buffer = EntryActivity.getMetaData("MG_APPID");
    				String uid = EntryActivity.getMetaData("users_chid");
    				String uchannel = EntryActivity.getMetaData("users_channel");
					CallBack_Velrizo_net.getInstance(smsones.m_self).init(Buffer, uid, uchannel);
        		}
				break;
			case EntryActivity.Telephony_Renren:
				CallBack_renren.getInstance(smsones.m_self).init(smsones.this.getContext(), 0);
				break;
			case EntryActivity.Telephony_CMCC:
				CallBack_cmcc.getInstance(m_self);
				break;
			case EntryActivity.Telephony_UUCSKY:
			case EntryActivity.Telephony_SkyPay:
				{
					String merchantPswd = EntryActivity.getMetaData("sky_merchantPasswd");
					// sky_merchantId must be present and longer than three characters, since this
					// substring runs outside the try.
					String merchantId = EntryActivity.getMetaData("sky_merchantId").substring(3);
					String cpProductId1 = null;
					String cpProductId2 = null;
					String cpProductId3 = null;
					try
					{
						cpProductId1 = EntryActivity.getMetaData("sky_id1");
						cpProductId2 = EntryActivity.getMetaData("sky_id2");
						cpProductId3 = EntryActivity.getMetaData("sky_id3");
						// A product id of three or fewer characters becomes null; longer ones lose
						// their first three characters.
						int tmpid = 3;
						if(cpProductId1 != null && cpProductId1.length() > tmpid)
							cpProductId1 = cpProductId1.substring(tmpid);
						else
							cpProductId1 = null;
						if(cpProductId2 != null && cpProductId2.length() > tmpid)
							cpProductId2 = cpProductId2.substring(tmpid);
						else
							cpProductId2 = null;
						if(cpProductId3 != null && cpProductId3.length() > tmpid)
							cpProductId3 = cpProductId3.substring(tmpid);
						else
							cpProductId3 = null;
					}
					catch(Exception e)
					{
						
					}
					System.out.print("id1="+cpProductId1 + " id2="+cpProductId2 + " id3="+cpProductId3);
					if(cmd == EntryActivity.Telephony_SkyPay)
						CallBack_SkyPay.getInstance(smsones.m_self).initSdk(merchantPswd, merchantId, cpProductId1, cpProductId2, cpProductId3);
					else
						CallBack_UUCSkyPay.getInstance(smsones.m_self).initSdk(merchantPswd, merchantId, cpProductId1, cpProductId2, cpProductId3);
				}
				break;
			case EntryActivity.Telephony_MM:
				purchase = Purchase.getInstance();
				try {
					String appid = EntryActivity.getMetaData("cmm_appid");
					String appkey = EntryActivity.getMetaData("cmm_appkey");
					// Without both values the SDK is neither configured nor initialized. A failure
					// in setAppInfo also skips init.
					if(appid == null || appkey == null)
						break;
					appid = appid.substring(3);
					appkey = appkey.substring(4);
					purchase.setAppInfo(appid, appkey);
				} catch (Exception e1) {
					e1.printStackTrace();
					break;
				}
				try {
					purchase.init(mContext, CallBack_mm.getInstance(smsones.m_self));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case EntryActivity.Telephony_CUCC:
				Buffer = EntryActivity.getMetaData("AppId");
				CPID = EntryActivity.getMetaData("cpId");
				ID = EntryActivity.getMetaData("cpCode");
				// Any missing value skips init. Present values lose fixed prefixes of six, five
				// and seven characters.
				if(Buffer == null || CPID == null || ID == null)
					break;
				Buffer = Buffer.substring(6);
				CPID = CPID.substring(5);
				CODE = ID.substring(7);
				CallBack_cucc.getInstance(smsones.m_self).init(Buffer, CODE, CPID, mStaticInfo[2], mStaticInfo[3], mStaticInfo[0], null);
				break;
			case EntryActivity.Telephony_CUCC_Net:
				Buffer = EntryActivity.getMetaData("AppId");
				CPID = EntryActivity.getMetaData("cpId");
				ID = EntryActivity.getMetaData("cpCode");
				if(Buffer == null || CPID == null || ID == null)
					break;
				Buffer = Buffer.substring(6);
				CPID = CPID.substring(5);
				CODE = ID.substring(7);
				CallBack_cucc_net.getInstance(smsones.m_self).init(Buffer, CODE, CPID, mStaticInfo[2], mStaticInfo[3], mStaticInfo[0], "");
				break;
			case EntryActivity.Telephony_CTCC:
				CallBack_ctcc.getInstance(m_self);
				break;
			case EntryActivity.Telephony_Tencent:
				CallBack_qq.getInstance(smsones.m_self);
				break;
			case EntryActivity.Telephony_WiYun:
				wiyunAppid = EntryActivity.getMetaData("wiyun_appid");
				wiyunSecretKey = EntryActivity.getMetaData("wiyun_secretkey");
				wiyunVer = EntryActivity.getMetaData("wiyun_ver");
				// Defaults to "1.0" and strips a leading 'v', so "v2.1" becomes "2.1".
				if(wiyunVer == null)
					wiyunVer = "1.0";
				if(wiyunVer.charAt(0) == 'v')
					wiyunVer = wiyunVer.substring(1);
				CallBack_wiyun.getInstance(smsones.m_self).initSdk(wiyunAppid, wiyunSecretKey, wiyunVer);
				break;
			case EntryActivity.Telephony_UUCUN:
				// Stored statically so Resume can pass the same app id and channel back to the
				// SDK.
				uucunAppid = EntryActivity.getMetaData("uucun_appid");
				uucunChannel = EntryActivity.getMetaData("uucun_channel");
				uucunSecretKey = EntryActivity.getMetaData("uucun_secretkey");
				CallBack_uucun.getInstance(smsones.m_self).initSdk(uucunAppid, uucunChannel);
				break;
			case EntryActivity.Telephony_91SDK:
				Buffer = EntryActivity.getMetaData("Appid");
				ID = EntryActivity.getMetaData("AppKey");
	    		CallBack_91SDK_net.getInstance(smsones.m_self).init(Buffer, ID);
				break;
			default:break;
			}
		}
	}
	/**
	 * The slots hold the app name, version name, cp_name and cp_telephone. They are filled in init
	 * and read by the CUCC init and pay branches.
	 */
	private String[] mStaticInfo;
	/**
	 * The shared instance; most callback lookups are passed this rather than this.
	 */
	static smsones m_self;
	
	private static String wiyunAppid;
	private static String wiyunSecretKey;

	private static String wiyunVer;
	
	private static String uucunAppid;
	private static String uucunChannel;
	private static String uucunSecretKey;
}
