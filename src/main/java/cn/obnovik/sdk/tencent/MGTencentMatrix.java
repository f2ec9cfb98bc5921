/*
 * Adapts Tencent's SDK to MGTencentMatrixImpl: setActivity runs MGInit, login goes through
 * ChannelGate's sign-in and trade, and pay goes straight to Tencent with no gate order, so it
 * doesn't use ChannelGate's stored sid.
 */
package cn.obnovik.sdk.tencent;

import android.app.Activity;

import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.MGCallBack;
import cn.obnovik.sdk.MGConfig;
import cn.obnovik.sdk.MGInit;
import cn.obnovik.sdk.tp.impl.ChannelGate;
import cn.obnovik.sdk.tp.impl.MGTencentMatrixImpl;

import standin.ChannelSdk;
import standin.tencent.TencentSdk;

/**
 * The Tencent channel: Tencent's SDK signs the player in and pays game currency to the game's
 * server, which it notifies at notifyUrl; the Mobogame gate gives the sid.
 */
public class MGTencentMatrix implements MGTencentMatrixImpl {
	private Activity activity;

	@Override
	public void setActivity(Activity act) {
		this.activity = act;
		new MGInit(act);
	}

	@Override
	public boolean isDebug() {
		// Debug is off when MGInit has not filled md or when MG_DEBUG is absent.
		return MGConfig.md != null && MGConfig.md.getBoolean("MG_DEBUG", false);
	}

	@Override
	public void login(MGCallBack cb) {
		ChannelGate.signIn(activity, "tencent", TencentSdk.getInstance(), ChannelGate.answerTo(cb));
	}

	@Override
	public void pay(String serverId, int money, String customInfo, String notifyUrl, final MGCallBack cb) {
		TencentSdk.getInstance().payToServer(activity, serverId, money, customInfo, notifyUrl, new ChannelSdk.Listener() {
			@Override
			public void onResult(int status, String result) {
				// Tencent's result string is dropped; only the status decides which callback
				// method runs.
				if (status == ChannelSdk.SUCCESS)
					cb.onFinished(BaseSchedulerJSONResult.paySuccess.toString(), null, null);
				else if (status == ChannelSdk.CANCELLED)
					cb.onGiveup();
				else
					cb.onError();
			}
		});
	}

	@Override
	public void onStop() {
		TencentSdk.getInstance().onStop();
	}

	@Override
	public void exit() {
		// Only releases the SDK; nothing is reported back to a caller.
		TencentSdk.getInstance().release();
	}
}
