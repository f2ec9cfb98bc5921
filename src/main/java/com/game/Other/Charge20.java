/*
 * Wraps the smsones SDK singleton to run in-game charges and online login for the game. doCharge
 * records a point id and a starting state, and each later call to update advances a small state
 * machine held in mStatus. That machine loads the point's billing data from JAD keys, caches it in
 * the SDK, may ask the player to confirm in a dialog, calls doBwPay, and then polls the SDK until
 * it reports a result other than wait. Dialog buttons write mStatus directly, so the next update
 * picks up the choice. Login, Logout, CallUnknowFunc and the dialog are posted to MyHandler on the
 * main looper, and SDK results return through AsNetSdkLogin.done to the native callbacks.
 */
package com.game.Other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.obnovik.sdk.scheduler.MGNewMatrix;

import com.velrizo.smsones.EntryActivity;
import com.velrizo.smsones.smsones;
import com.game.Engine.CUtility.Base64;
import com.game.Engine.Graphics;
import com.game.Engine.Manager;
import com.game.Engine.Midlet;

import java.util.Vector;

public class Charge20
{
	/**
	 * Set only by AsNetSdkLogin.done: true on state 1000, false on 1001 or 1002; isLoginOver reads
	 * it.
	 */
	private static boolean m_isLoginOver = false;// 是否登录成功
	private static Charge20 ch;

	/**
	 * Creates the instance on the first call; the constructor calls smsones init with
	 * Midlet.instance, so Midlet.instance must already be set by then.
	 */
	public static Charge20 getInitstance()
	{
		if (ch == null)
			ch = new Charge20();
		return ch;
	}

	private smsones bw_paysms;
	private boolean bw_once = false;
	/**
	 * The same array is returned by every update call, so callers see it overwritten on the next
	 * call; index 0 holds an SMS_SEND_* code as a string.
	 */
	private String[] mResult = null;
	private AlertDialog.Builder m_Builder = null;
	/**
	 * 0 lets the charge type decide whether a confirm dialog appears, 1 always shows it, and any
	 * other value skips it; MyHandler's constructor loads it from manifest meta-data.
	 */
	private int PopPointTextWindowFlag = 0;// 计费点提示窗弹出方式
	/**
	 * States: -1 idle, 0 start, 1 cancelled, 2 waiting on the SDK, 3 start payment, 4 unsupported
	 * channel, 255 free point.
	 */
	private int mStatus = -1;
	private MyHandler mHandler;
	private Object mObjectListener = null;
	/**
	 * True only after LoginJni, because Login resets it; it gates the native callbacks for the
	 * 1003, 103x and 104x states.
	 */
	private boolean mObjectListenerJni = false;
	private Vector<Object> m_onlineGameUserInfo = null;
	private Vector<Object> m_onlineGameFuncParams = null;

	private Charge20()
	{
		bw_once = false;
		bw_paysms = smsones.getInstance();
		bw_paysms.init(Midlet.instance, null);
		mStatus = -1;
		getChargeType();
		mResult = new String[3];
		mResult[0] = "0";
		mResult[1] = "0";
		mResult[2] = "0";

		PopPointTextWindowFlag = 0;

		// Binding to the main looper makes dialogs and SDK login calls run on the UI thread
		// whatever thread calls in.
		mHandler = new MyHandler(Looper.getMainLooper());
	}

	/**
	 * what 0 shows the dialog prepared by fastMsgTip, 1 logs in, 2 logs out, and 3 calls an SDK
	 * function whose id is carried in arg1.
	 */
	private class MyHandler extends Handler
	{
		public MyHandler(Looper looper)
		{
			super(looper);

			// bw_paysms is assigned before this handler is built, so the meta-data read runs; any
			// exception is swallowed and the flag keeps 0, which is also Bundle.getInt's result
			// for a missing key.
			if (bw_paysms != null)
			{
				try
				{
					ApplicationInfo appInfo = Midlet.instance.getPackageManager().getApplicationInfo(Midlet.instance.getPackageName(), PackageManager.GET_META_DATA);
					if (appInfo != null)
					{
						if (appInfo.metaData != null)
						{
							PopPointTextWindowFlag = appInfo.metaData.getInt("PopPointTextWindow");
						}
					}
				} catch (Exception e)
				{
				}
			}
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
				{
					// Uses whatever builder fastMsgTip stored last; fastMsgTip removes pending
					// what-0 messages first, so only one dialog is shown per burst.
					m_QuitAlertDialog2 = m_Builder.create();
					m_QuitAlertDialog2.show();
				}
				break;
				case 1:
				{
					smsones.getInstance().Login(mObjectListener);
				}
				break;
				case 2:
				{
					smsones.getInstance().Logout(mObjectListener);
					// Clearing the listener makes further Logout calls do nothing until Login
					// stores a new one.
					mObjectListener = null;
				}
				break;
				case 3:
				{
					smsones.getInstance().CallUnknowFunc(msg.arg1, m_onlineGameFuncParams);
				}
				break;
			}
		}
	};

	/**
	 * Any exception from update, such as a non-numeric SDK code, is caught and reported as
	 * SMS_SEND_WAIT.
	 */
	public int update2()
	{
		int re = SMS_SEND_WAIT;
		try
		{
			String[] r = update();
			re = Integer.parseInt(r[0]);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return re;
	}

	static native void nativeLoginCallback(Object[] params);

	static native void nativeLogoutCallback(Object[] params);

	static native void nativeCallUnknowFuncCallback(Object[] params, int funcResult);

	static native void nativeErrorCallback(Object[] params);

	/**
	 * Mode 0 (from LoginJni) reports through nativeLoginCallback with a leading status string; any
	 * other mode reports through nativeCallUnknowFuncCallback with the status as an int.
	 */
	class AsNetSdkLogin extends MGNewMatrix.MatrixCallback
	{
		private int m_mode = 0;

		public AsNetSdkLogin(int mode)
		{
			m_mode = mode;
		}

		@Override
		public void done(int state, String data)
		{
			EntryActivity.DebugOutputStr("login done=" + data);
			// A missing JSON field throws inside the try, which is caught below, and then no
			// native callback is sent for that state.
			JsonTokener json_obj = new JsonTokener();
			json_obj.setSourceData(data);
			try
			{
				switch (state)
				{
					// 登录失败
					case 1001:
					case 1002:
					{
						m_isLoginOver = false;
						EntryActivity.DebugOutputStr("LOGIN_ERROR or LOGIN_BACK");
						Vector<Object> param = new Vector<Object>();
						param.add("" + json_obj.getInt("code"));
						param.add(json_obj.getString("message"));
						if (m_mode == 0)
						{
							// Example: code 5 with message "x" in mode 0 gives the native array
							// {"-2", "5", "x"}.
							param.insertElementAt("-2", 0);
							nativeLoginCallback(param.toArray());
						} else
							nativeCallUnknowFuncCallback(param.toArray(), -2);
					}
					break;
					// 游戏主动调用退出
					case 1020:
					{
						Manager.manager.SmsonesExitGame(getChargeType());
					}
					break;
					// 登录成功
					case 1000:
					{
						m_isLoginOver = true;
						EntryActivity.DebugOutputStr("LOGIN_SUCCESS");
						Vector<Object> param = new Vector<Object>();
						param.add(json_obj.getString("sid"));
						param.add(json_obj.getString("expires_in"));
						param.add(json_obj.getString("user"));
						param.add(json_obj.getString("is_guest"));
						param.add(json_obj.getString("is_new"));
						param.add(json_obj.getString("nickname"));
						param.add(json_obj.getString("sdk_result"));
						// Wraps the servers value in an object, so a list value L is passed as
						// {"servers":L}.
						param.add("{\"servers\":" + json_obj.getString("servers") + "}");
						if (m_mode == 0)
						{
							// In mode 0 the array holds "0" followed by the eight fields, nine
							// entries in all.
							param.insertElementAt("0", 0);
							nativeLoginCallback(param.toArray());
						} else
							nativeCallUnknowFuncCallback(param.toArray(), 0);
					}
					break;
					// 其他错误
					case 1003:
					{
						String[] LoginResultParam = { "-255" };
						if (mObjectListenerJni)
							nativeErrorCallback(LoginResultParam);
					}
					break;
					case 1030:
					{
						String[] LoginResultParam = { "" };
						if (mObjectListenerJni)
							nativeCallUnknowFuncCallback(LoginResultParam, 0);
					}
					break;
					case 1031:
					{
						String[] LoginResultParam = { "" };
						if (mObjectListenerJni)
							nativeCallUnknowFuncCallback(LoginResultParam, -2);
					}
					break;
					case 1032:
					{
						String[] LoginResultParam = { "" };
						if (mObjectListenerJni)
							nativeCallUnknowFuncCallback(LoginResultParam, -1);
					}
					break;
					case 1040:
					{
						String[] LoginResultParam = { json_obj.getString("sid"), json_obj.getString("user") };
						if (mObjectListenerJni)
							nativeCallUnknowFuncCallback(LoginResultParam, 0);
					}
					break;
					case 1042:
					{
						String[] LoginResultParam = { "" };
						if (mObjectListenerJni)
							nativeCallUnknowFuncCallback(LoginResultParam, -1);
					}
					break;
					case 1041:
					{
						String[] LoginResultParam = { "" };
						if (mObjectListenerJni)
							nativeCallUnknowFuncCallback(LoginResultParam, -2);
					}
					break;
					case 1050:
					{
						String[] LoginResultParam = { "0" };
						if (m_mode == 0)
							nativeLoginCallback(LoginResultParam);
						else
							nativeCallUnknowFuncCallback(LoginResultParam, 0);
					}
					break;
					case 1010:
					case 1011:
					{
						// 1010 reports "0" and 1011 reports "-2".
						String[] LogoutResultParam = { state == 1010 ? "0" : "-2" };
						nativeLogoutCallback(LogoutResultParam);
					}
					break;
					case 1051:
					case 1052:
					{
						String[] LoginResultParam = { "-2" };
						if (m_mode == 0)
							nativeLoginCallback(LoginResultParam);
						else
							nativeCallUnknowFuncCallback(LoginResultParam, -2);
					}
					break;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// 返回订单号
	public String getOrderId()
	{
		return bw_paysms.getOrderId();
	}

	public String[] update()
	{
		// Reset on every call, so only the steps that finish a charge report anything other than
		// wait.
		mResult[0] = Integer.toString(SMS_SEND_WAIT);
		switch (mStatus)
		{
			case 0:
			{
				String msgIndex = Integer.toString(curSmsId);
				String[] tmp = loadChargeInfo(curSmsId);
				if (tmp == null)
				{
					// The break leaves the outer switch; the next update runs state 4 and shows
					// the unsupported-channel dialog.
					mStatus = 4;
					break;
				}

				// Fills the SDK cache once per charge type and point id; later calls reuse the
				// cached data.
				if (smsones.getInstance().getPointInfo(getChargeType(), msgIndex) == null)
				{
					smsones.getInstance().setPointInfo(getChargeType(), msgIndex, tmp);
				}

				switch (PopPointTextWindowFlag)
				{
					case 0:
						// For these three charge types, state -1 idles update while the dialog is
						// open; OK moves to 3 and cancel to 1. Any other type goes straight to 3
						// without a dialog.
						switch (getChargeType())
						{
							case EntryActivity.Telephony_Tencent:
							case EntryActivity.Telephony_UUCUN:
							case EntryActivity.Telephony_SkyPay:
							{
								fastMsgTip(getMsgTip(curSmsId), 3);
								mStatus = -1;
							}
							break;
							default:
							{
								mStatus = 3;
							}
						}
						break;
					case 1:
					{
						fastMsgTip(getMsgTip(curSmsId), 3);
						mStatus = -1;
					}
					break;
					default:
					{
						mStatus = 3;
					}
				}
			}
			break;
			case 1:
			{
				// Reports cancel on this call only, then idles; re-enabling the pause UI undoes
				// the DisablePauseUI in doCharge.
				mResult[0] = Integer.toString(SMS_SEND_CANCEL);
				Manager.manager.EnablePauseUI();
				mStatus = -1;
			}
			break;
			case 2:// sending
			{
				// A non-numeric tmp[0] throws NumberFormatException out of update; update2 catches
				// it.
				String[] tmp = bw_paysms.update();
				mResult[0] = tmp[0];
				if (Integer.parseInt(tmp[0]) != SMS_SEND_WAIT)
				{
					Manager.manager.EnablePauseUI();
					mStatus = -1;
				}
			}
			break;
			case 3:
			{
				String msgIndex = Integer.toString(curSmsId);
				bw_paysms.doBwPay(msgIndex, bw_once);
				// From here update polls the SDK in state 2 until it returns a non-wait code.
				mStatus = 2;
			}
			break;
			case 4: // 暂不支持的计费渠道
			{
				// nextStatus 1 adds no cancel button, so OK leads to state 1 and the caller sees
				// SMS_SEND_CANCEL.
				fastMsgTip("\u6682\u65f6\u8fd8\u672a\u652f\u6301\u7684\u4ed8\u8d39\u6e20\u9053", 1);
				mStatus = -1;
			}
			break;
			case 255:// free charge
			{
				// mStatus stays 255 here, so each later update reports SMS_SEND_OK and calls
				// sendOver again until doCharge sets a new state.
				mResult[0] = Integer.toString(SMS_SEND_OK);
				String msgIndex = Integer.toString(curSmsId);
				bw_paysms.sendOver(msgIndex, 1);
			}
			break;
		}
		return mResult;
	}

	/**
	 * Fills the SDK cache on a miss, storing null when loadChargeInfo finds no billing key, then
	 * lets the SDK decide.
	 */
	public boolean checkPoint(int id)
	{
		String msgIndex = Integer.toString(id);
		String[] tmp = smsones.getInstance().getPointInfo(getChargeType(), msgIndex);
		if (tmp == null)
		{
			tmp = loadChargeInfo(id);
			smsones.getInstance().setPointInfo(getChargeType(), msgIndex, tmp);
		}
		return bw_paysms.checkChargePoint(msgIndex);
	}

	private int curSmsId = -1;

	/**
	 * Always returns true. Free points skip DisablePauseUI; paid points get the pause UI back when
	 * state 1 or state 2 finishes.
	 */
	public boolean doCharge(int id, boolean once)
	{
		curSmsId = id;
		mStatus = 0;
		bw_once = once;
		if (isFreeCharge(id))
			mStatus = 255;
		else
			Manager.manager.DisablePauseUI();
		return true;
	}

	public void paint(Graphics g)
	{
	}

	public void pointerPressed(int x, int y)
	{
		bw_paysms.pointerPressed(x, y, false);
	}

	public int checkSoundMode()
	{
		// -2 signals that no SDK instance exists.
		if (null == bw_paysms)
			return -2;
		return bw_paysms.checkSoundMode();
	}

	public int getChargeType()
	{
		return EntryActivity.getChargeType(Midlet.instance);
	}

	/**
	 * Codes written into mResult[0]; in state 2 the code is whatever the SDK's update returns.
	 */
	public static final int SMS_SEND_WAIT = 0;
	public static final int SMS_SEND_OK = 2;
	public static final int SMS_SEND_FAILE = 3;
	public static final int SMS_SEND_CANCEL = 4;

	final static String SMS_TOUCHPAY = "touchpay";
	final static String SMS_MM = "mm";
	final static String SMS_CMCC = "cmcc";
	final static String SMS_CUCC = "cucc";
	final static String SMS_CTCC = "ctcc";
	final static String SMS_TENCENT = "tencent";
	final static String SMS_COOEE = "cooee";
	final static String SMS_UUCUN = "uucun";
	/**
	 * Same string as SMS_UUCUN, so both channels read the same JAD keys.
	 */
	final static String SMS_UUCSKY = "uucun";
	final static String SMS_WIYUN = "wiyun";
	final static String SMS_SKYPAY = "skypay";
	final static String SMS_RENREN = "renren";
	final static String SMS_CUNET = "cunet";
	final static String SMS_XiaoMiNet = "minet";
	final static String SMS_91SDK = "91sdk";
	final static String SMS_CTES = "ctes";
	final static String SMS_ASNET = "asnet";

	/**
	 * Key prefixes for JAD lookups; getKeyString adds a channel suffix and the point id to them.
	 */
	final static String SMS_Billing_BASE = "SMS-Billing";
	final static String SMS_CONTENT = "SMS-Content";
	final static String SMS_POINT_TEXT = "SMS-Point-Text";
	final static String SMS_ACTIVE_ID = "SMS-Active";

	public boolean isFreeCharge(int id)
	{
		// The key is "smsext" plus the id, e.g. "smsext3" for id 3; its value counts as free only
		// when its String.hashCode equals FREECHARGE_HASHCODE.
		String intro = Midlet.getJadInfo(SMSEXT_BASE + id);
		if (intro == null)
			return false;
		switch (intro.hashCode())
		{
			case FREECHARGE_HASHCODE:
				return true;
			default:
				break;
		}
		return false;
	}

	final static String SMSEXT_BASE = "smsext";
	final static int FREECHARGE_HASHCODE = -1592575903;

	/**
	 * Example: CUCC, SMS-Billing and id 5 try "SMS-Billing-cucc5" and then "SMS-Billing5". An id
	 * of -1 reads the bare key with no suffix, and unlisted types try only key plus id. A char
	 * plus a String concatenates, so '-' + SMS_CMCC gives "-cmcc".
	 */
	public String getKeyString(int telephony, String key, int id)
	{
		String tmp = null;
		String ext = null;
		switch (telephony)
		{
			case EntryActivity.Telephony_CMCC:
			case EntryActivity.Telephony_TouchPay:
				ext = '-' + SMS_CMCC;
				break;
			case EntryActivity.Telephony_CUCC:
				ext = '-' + SMS_CUCC;
				break;
			case EntryActivity.Telephony_CTCC:
				ext = '-' + SMS_CTCC;
				break;
			case EntryActivity.Telephony_Tencent:
				ext = '-' + SMS_TENCENT;
				break;
			case EntryActivity.Telephony_MM:
			case EntryActivity.Telephony_MMSms:
				ext = '-' + SMS_MM;
				break;
			case EntryActivity.Telephony_UUCUN:
				ext = '-' + SMS_UUCUN;
				break;
			case EntryActivity.Telephony_WiYun:
				ext = '-' + SMS_WIYUN;
				break;
			case EntryActivity.Telephony_SkyPay:
				ext = '-' + SMS_SKYPAY;
				break;
			case EntryActivity.Telephony_Renren:
				ext = '-' + SMS_RENREN;
				break;
			case EntryActivity.Telephony_CUCC_Net:
				ext = '-' + SMS_CUNET;
				break;
			case EntryActivity.Telephony_UUCSKY:
				ext = '-' + SMS_UUCUN;
				break;
			case EntryActivity.Telephony_XiaoMiNet:
				ext = '-' + SMS_XiaoMiNet;
				break;
			case EntryActivity.Telephony_91SDK:
				ext = '-' + SMS_91SDK;
				break;
			case EntryActivity.Telephony_CTES:
				ext = '-' + SMS_CTES;
				break;
			case EntryActivity.Telephony_ASNet:
				ext = '-' + SMS_ASNET;
				break;
		}

		if (id != -1)
		{
			if (ext != null)
				tmp = Midlet.getJadInfo(key + ext + id);
			if (tmp == null)
				tmp = Midlet.getJadInfo(key + id);
		} else
			tmp = Midlet.getJadInfo(key);
		return tmp;
	}

	public String getMsgTip(int id)
	{
		// Takes element 1 of the decoded content; returns "" when the key is missing or that
		// element is null.
		String str = getKeyString(getChargeType(), SMS_CONTENT, id);
		if (str != null)
			str = Base64.Decode(str)[1];
		if (str == null)
			str = "";
		return str;
	}

	/**
	 * Returns null when the billing key is missing, the charge type is unlisted, or type 15 has
	 * fewer than 9 user-info entries. A null result makes update go to state 4.
	 */
	public String[] loadChargeInfo(int id)
	{
		String[] result = null;
		String tmp = getKeyString(getChargeType(), SMS_POINT_TEXT, id);
		String[] pointText;
		// Two empty strings keep the pointText[0] and pointText[1] reads below from failing when
		// no point text exists.
		if (tmp == null)
			pointText = new String[] { "", "" };
		else
			pointText = Base64.Decode(tmp);

		getMsgTip(id);
		tmp = getKeyString(getChargeType(), SMS_Billing_BASE, id);
		if (tmp != null)
		{
			switch (getChargeType())
			{
				case EntryActivity.Telephony_CMCC:
				{
					result = new String[1];
					String[] s = Base64.Decode(tmp);
					result[0] = s[1];
				}
				break;
				case EntryActivity.Telephony_CUCC:
				{
					String[] r = Base64.Decode(tmp);
					// Example: a decoded price "2" becomes "2.0"; the last slot stays empty.
					result = new String[] { pointText[0], r[0] + ".0", r[1], "" };
				}
				break;
				case EntryActivity.Telephony_CTCC:
				{
					result = new String[3];
					String[] s = Base64.Decode(tmp);
					result[0] = s[1];
					result[1] = pointText[0];
					result[2] = pointText[1];
				}
				break;
				case EntryActivity.Telephony_MMSms:
				case EntryActivity.Telephony_Tencent: // 腾讯
				case EntryActivity.Telephony_MM:
				{
					// The decoded array is passed on as it is, in whatever shape the JAD value
					// holds.
					result = Base64.Decode(tmp);
				}
				break;
				case EntryActivity.Telephony_UUCUN:
				{
					result = new String[4];
					String[] r = Base64.Decode(tmp);
					result[0] = pointText[0];
					result[1] = r[0];

					// The activation key is read with id -1, so one channel-wide value serves
					// every point; "0" is used when it is absent.
					tmp = getKeyString(getChargeType(), SMS_ACTIVE_ID, -1);
					if (tmp != null)
						result[2] = Base64.Decode(tmp)[0];
					else
						result[2] = "0";
				}
				break;
				case EntryActivity.Telephony_WiYun:
				{
					result = new String[2];
					String[] s = Base64.Decode(tmp);
					result[0] = s[1];
					result[1] = pointText[0];
				}
				break;
				case EntryActivity.Telephony_SkyPay:
				{
					result = new String[6];
					String[] s = Base64.Decode(tmp);
					result[0] = s[0];
					result[1] = null;
					result[2] = null;
					result[3] = null;
					result[4] = null;
					result[5] = null;
				}
				break;
				case EntryActivity.Telephony_Renren:
				{
					result = new String[3];
					String[] tmp2 = Base64.Decode(tmp);
					tmp = getKeyString(getChargeType(), SMS_ACTIVE_ID, -1);
					if (tmp != null)
						result[0] = Base64.Decode(tmp)[0];
					else
						result[0] = "0";
					result[1] = tmp2[0];
					result[2] = tmp2[1];
				}
				break;
				case EntryActivity.Telephony_TouchPay:
				{
					result = new String[4];
					String[] r = Base64.Decode(tmp);
					result[0] = pointText[0];
					result[1] = r[0];
					result[2] = r[1];
					// TouchPay also reads the CUCC billing key for the same id.
					result[3] = Base64.Decode(getKeyString(EntryActivity.Telephony_CUCC, SMS_Billing_BASE, id))[1];
				}
				break;
				case EntryActivity.Telephony_CUCC_Net:
				{
					String[] r = Base64.Decode(tmp);
					String orderUrl = EntryActivity.getMetaData("cucc_order_url");
					// Eleven slots; the order URL comes from meta-data when present, otherwise
					// from the built-in default.
					result = new String[] { pointText[0], r[0], r[1], "11111", null, null, null, null,
							orderUrl != null ? orderUrl : "http://203.0.113.10:10820/UniOL/info.ashx?serviceid=askorderid", "", null };
				}
				break;
				case EntryActivity.Telephony_UUCSKY:
				{
					result = new String[8];
					String[] r = Base64.Decode(tmp);
					result[0] = r[0];
					result[1] = null;
					result[2] = null;
					result[3] = null;
					result[4] = null;
					result[5] = null;

					tmp = getKeyString(getChargeType(), SMS_ACTIVE_ID, -1);
					if (tmp != null)
						result[6] = Base64.Decode(tmp)[0];
					else
						result[6] = "0";
					result[7] = r[1];
				}
				break;
				case EntryActivity.Telephony_XiaoMiNet: // 小米
				{
					if (m_onlineGameUserInfo != null && m_onlineGameUserInfo.size() >= 9)
					{
						// One slot for the decoded billing value plus one per user-info entry; 9
						// entries give the 10 slots that the XiaoMi payment reads.
						result = new String[m_onlineGameUserInfo.size() + 1];
						String[] s = Base64.Decode(tmp);
						result[0] = s[0];
						for (int i = 0; i < m_onlineGameUserInfo.size(); i++)
							result[i + 1] = (String) m_onlineGameUserInfo.elementAt(i);
					} else
						EntryActivity.DebugOutputStr("\u53c2\u6570\u4e0d\u8db3,\u8bf7\u4ed4\u7ec6\u68c0\u67e5");
				}
				break;
				case EntryActivity.Telephony_91SDK:
				{
					String[] r = Base64.Decode(tmp);
					// price|serial|productId|count: serial, product id, name, price, count, description
					result = new String[] { r[1], r[2], pointText[0], r[0], r[3], pointText[1] };
				}
				break;
				case EntryActivity.Telephony_CTES:
				{
					result = new String[7];
					String[] r = Base64.Decode(tmp);
					result[0] = r[1];
					result[1] = "1";
					result[2] = "1";
					result[3] = pointText[0];
					// Example: a decoded price "6" becomes "6.00".
					result[4] = r[0] + ".00";
					result[5] = "0";
					result[6] = "0";
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Only the ASNet channel gets a mode-0 login listener and a mode-2 exit listener; any other
	 * channel logs in with a null listener.
	 */
	public void LoginJni()
	{
		AsNetSdkLogin tObjectListener = null;
		switch (getChargeType())
		{
			case EntryActivity.Telephony_ASNet:
				tObjectListener = new AsNetSdkLogin(0);
				// 监听渠道sdk的callback
				smsones.getInstance().setExitCallbackListener(new AsNetSdkLogin(2));
				break;
			default: // 其他渠道
				break;
		}
		Login(tObjectListener);
		// Must follow Login, because Login sets this flag back to false.
		mObjectListenerJni = true;
	}

	public void Logout()
	{
		Logout(null);
	}

	public void Logout(Object listener)
	{
		// Posts only when a listener is stored, so after LoginJni on a channel other than ASNet
		// this does nothing.
		if (mObjectListener != null)
		{
			// Also drops any dialog message still waiting in the queue.
			mHandler.removeMessages(0);
			mHandler.sendMessage(mHandler.obtainMessage(2, 1, 1, null));
		}
	}

	public void Login(Object listener)
	{
		mObjectListener = listener;
		mObjectListenerJni = false;
		mHandler.removeMessages(0);
		mHandler.sendMessage(mHandler.obtainMessage(1, 1, 1, null));
	}

	public static boolean isLoginOver()
	{
		return m_isLoginOver;
	}

	public void setUserInfo(Vector<Object> list)
	{
		m_onlineGameUserInfo = list;
	}

	/**
	 * Copies the strings into a new vector that loadChargeInfo reads for the XiaoMiNet point data;
	 * a null list throws.
	 */
	public void setUserInfoJni(String[] list)
	{
		m_onlineGameUserInfo = new Vector<Object>();
		for (int i = 0; i < list.length; i++)
		{
			m_onlineGameUserInfo.add(list[i]);
			EntryActivity.DebugOutputStr("setUserInfoJni[" + i + "]=" + list[i]);
		}
	}

	public void CallUnknowFunc(int funcId, Object[] arr)
	{
		m_onlineGameFuncParams = new Vector<Object>();
		for (int i = 0; i < arr.length; i++)
			m_onlineGameFuncParams.add(arr[i]);
		// The mode-1 listener goes last, so the SDK's result comes back through
		// nativeCallUnknowFuncCallback.
		m_onlineGameFuncParams.add(new AsNetSdkLogin(1));

		mHandler.removeMessages(0);
		// The parameters live in a shared field, so a second call before the message runs makes
		// both messages use the newer list.
		mHandler.sendMessage(mHandler.obtainMessage(3, funcId, 1, null));
	}

	public AlertDialog m_QuitAlertDialog2 = null;

	/**
	 * OK sets mStatus to nextStatus and cancel sets 1; the message gains a second line from
	 * getTencentSmsInfo when the SDK has one for the current point.
	 */
	public void fastMsgTip(String msgStr, final int nextStatus)
	{
		m_Builder = new AlertDialog.Builder(Manager.m_midp);
		m_Builder.setTitle("\u8bf4\u660e");
		m_Builder.setCancelable(false);
		m_Builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				mStatus = nextStatus;
			}
		});
		if (nextStatus != 1)
		{
			m_Builder.setNeutralButton("\u53d6\u6d88", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					mStatus = 1;
				}
			});
		}
		String[] str = bw_paysms.getTencentSmsInfo("" + curSmsId);
		String s;
		if (str != null)
		{
			s = msgStr + "\n" + str[1];
		} else
			s = msgStr;
		m_Builder.setMessage(s);

		// the dialog is shown on the main looper
		mHandler.removeMessages(0);
		mHandler.sendMessage(mHandler.obtainMessage(0, 1, 1, null));
	}
}
