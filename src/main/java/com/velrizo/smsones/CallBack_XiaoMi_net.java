/*
 * Singleton adapter for the Xiaomi game center SDK. Login and Logout pass the caller's listener to
 * MiCommplatform. pay builds a MiBuyInfoOnline from order id, user info and amount, and matches
 * the SDK's orientation to EntryActivity. It attaches role details in a Bundle and starts
 * miUniPayOnline with this object as listener. finishPayProcess then reports the result through
 * smsones.sendOver and a toast posted via the Handler.
 */
package com.velrizo.smsones;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.text.Format;
import java.text.SimpleDateFormat;

public class CallBack_XiaoMi_net implements OnPayProcessListener {
	static CallBack_XiaoMi_net mSelf = null;

	/**
	 * Shows a fixed toast for each what code finishPayProcess sends; the no-argument Handler runs
	 * on the Looper of the thread that built this singleton.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				Toast.makeText(context.getContext(), "购买成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 20000:
				Toast.makeText(context.getContext(), "取消购买",
						Toast.LENGTH_LONG).show();
				break;
			case 30000:
				Toast.makeText(context.getContext(), "购买失败",
						Toast.LENGTH_LONG).show();
				break;
			case 40000:
				Toast.makeText(context.getContext(), "正在执行，不要重复操作",
						Toast.LENGTH_LONG).show();
				break;
			case 50000:
				Toast.makeText(context.getContext(), "您还没有登陆，请先登陆",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Later calls return the first instance and ignore ctx, so the first smsones passed receives
	 * every sendOver.
	 */
	static CallBack_XiaoMi_net getInstance(smsones ctx) {
		if (mSelf == null) {
			mSelf = new CallBack_XiaoMi_net(ctx);
		}
		return mSelf;
	}

	private smsones context;
	private Format dataTextFormat;
	public static MiAppInfo appInfo;

	private CallBack_XiaoMi_net(smsones ctx) {
		context = ctx;
		dataTextFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		context.getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}

	/**
	 * The listener must be an OnLoginProcessListener, or the cast throws ClassCastException.
	 */
	public void Login(Object loginListener) {
		MiCommplatform.getInstance().miLogin(context.getContext(),
				(OnLoginProcessListener) loginListener);
	}

	public void Logout(Object loginListener) {
		MiCommplatform.getInstance().miLogout(
				(OnLoginProcessListener) loginListener);
	}

	public void init(String appid, String appKey) {
	}

	public void pay(String money, String orderID, String userInfo,
			String balance, String vip, String lv, String partyName,
			String roleName, String roleID, String serverName) {
		MiBuyInfoOnline miBuyInfo = new MiBuyInfoOnline();

		miBuyInfo.setCpOrderId(orderID);
		miBuyInfo.setCpUserInfo(userInfo);
		// money must be an integer string: "30" gives 30, while "30.5" throws
		// NumberFormatException here, outside the try.
		miBuyInfo.setMiBi(Integer.parseInt(money));

		int orientation = EntryActivity.getOrientation();

		// Landscape selects horizontal, and any other value selects vertical.
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			MiCommplatform.getInstance().update_screen_orientation(
					ScreenOrientation.horizontal);
		} else {
			MiCommplatform.getInstance().update_screen_orientation(
					ScreenOrientation.vertical);
		}

		try {
			// roleID is stored under "roleId". Exceptions from building or starting payment are
			// only printed, so no sendOver follows them.
			Bundle mBundle = new Bundle();
			mBundle.putString("balance", balance);
			mBundle.putString("vip", vip);
			mBundle.putString("lv", lv);
			mBundle.putString("partyName", partyName);
			mBundle.putString("roleName", roleName);
			mBundle.putString("roleId", roleID);
			mBundle.putString("serverName", serverName);
			MiCommplatform.getInstance().miUniPayOnline(context.getContext(),
					miBuyInfo, mBundle, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void NetResult(String isOK) {

	}

	/**
	 * Same code table as the 91 adapter's listener: -18004 sends 3 and message 20000. A code
	 * outside the table sends no status and no toast.
	 */
	@Override
	public void finishPayProcess(int code) {

		if (code == 0) {
			context.sendOver(1);
			handler.sendEmptyMessage(10000);
		} else if (code == -12
				|| code == -18004) {
			context.sendOver(3);
			handler.sendEmptyMessage(20000);
		} else if (code == -18003) {
			context.sendOver(2);
			handler.sendEmptyMessage(30000);
		} else if (code == -18006) {
			context.sendOver(3);
			handler.sendEmptyMessage(40000);
		} else if (code == -102) {
			context.sendOver(3);
			handler.sendEmptyMessage(50000);
		}
	}

}
