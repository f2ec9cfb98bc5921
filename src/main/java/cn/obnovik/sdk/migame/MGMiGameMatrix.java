/*
 * Adapts the XiaoMi game center to BaseMatrix: setActivity registers the app with it, login trades
 * the XiaoMi uid at the Mobogame gate, and pay orders at the gate before opening XiaoMi's online
 * payment. setActivity must run before login or pay, and pay orders with the sid ChannelGate kept
 * from the last trade.
 */
package cn.obnovik.sdk.migame;

import android.app.Activity;
import android.os.Bundle;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.tp.impl.BaseMatrix;
import cn.obnovik.sdk.tp.impl.ChannelGate;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;

/**
 * The XiaoMi channel: the XiaoMi game center signs the player in and pays; the Mobogame gate
 * gives the sid and the orders. The manifest's miAppid and miAppKey register the game (their
 * first three characters are dropped).
 */
public class MGMiGameMatrix extends BaseMatrix {

	@Override
	public void setActivity(Activity act) {
		super.setActivity(act);
		MiAppInfo appInfo = new MiAppInfo();
		// A missing miAppid makes getString return null and substring throw; a non-numeric
		// remainder makes parseInt throw NumberFormatException.
		appInfo.setAppId(Integer.parseInt(md.getString("miAppid").substring(3)));
		appInfo.setAppKey(md.getString("miAppKey").substring(3));
		appInfo.setAppType(MiGameType.online);
		appInfo.setPayMode(PayMode.custom);
		MiCommplatform.Init(act, appInfo);
	}

	@Override
	public void login(final BaseSchedulerCallback cb) {
		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo account) {
				// Success trades the XiaoMi uid and nickname at the gate with no sdk_result; a
				// cancel answers 1002, and any other code 1001.
				if (code == MiCommplatform.LOGIN_SUCCESS)
					ChannelGate.trade(activity, "xiaomi", account.getUid(), account.getNickName(), null, cb);
				else if (code == MiCommplatform.LOGIN_CANCELLED)
					cb.done(1002, BaseSchedulerJSONResult.loginBack.toString());
				else
					cb.done(1001, BaseSchedulerJSONResult.loginError.toString());
			}
		});
	}

	@Override
	public void pay(String args, final BaseSchedulerCallback cb) {
		final MGPayInfo mpi = new MGPayInfo(args);
		mpi.setDebug(isDebug);
		mpi.parse();
		// XiaoMi's payment opens only after the gate returns an order with code 200; otherwise
		// ChannelGate answers 1031 and XiaoMi is never shown.
		ChannelGate.order(activity, mpi, cb, new ChannelGate.OrderCallback() {
			@Override
			public void onOrder(String orderId) {
				MiBuyInfoOnline info = new MiBuyInfoOnline();
				// The gate's order id becomes the CP order id, so XiaoMi's payment carries the
				// gate's order.
				info.setCpOrderId(orderId);
				info.setCpUserInfo(mpi.getCustomInfo());
				info.setMiBi(mpi.getMoney());
				// Role details go to XiaoMi in a Bundle under these keys, taken as they are from
				// the parsed pay info.
				Bundle bundle = new Bundle();
				bundle.putString("balance", mpi.getBalance());
				bundle.putString("vip", mpi.getGamerVip());
				bundle.putString("lv", mpi.getGrade());
				bundle.putString("partyName", mpi.getPartyName());
				bundle.putString("roleName", mpi.getRoleName());
				bundle.putString("roleId", mpi.getRoleId());
				bundle.putString("serverName", mpi.getServerName());
				MiCommplatform.getInstance().miUniPayOnline(activity, info, bundle, new OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						// Code 0 counts as paid; PAY_CANCELLED and LOGIN_CANCELLED both count as a
						// cancel (1032), and any other code as a failure (1031).
						ChannelGate.payAnswer(code == 0, code == MiCommplatform.PAY_CANCELLED || code == MiCommplatform.LOGIN_CANCELLED, cb);
					}
				});
			}
		});
	}
}
