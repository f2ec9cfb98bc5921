/*
 * Adapts 360's SDK to MGQihooImpl and turns ChannelGate's scheduler codes back into MGCallBack
 * calls: sign-in answers through answerTo, and a payment as an error_code JSON.
 */
package cn.obnovik.sdk.s360;

import android.app.Activity;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.MGCallBack;
import cn.obnovik.sdk.MGInit;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.tp.impl.ChannelGate;
import cn.obnovik.sdk.tp.impl.MGQihooImpl;

import standin.ChannelSdk;
import standin.qihoo.QihooSdk;

/**
 * The 360 channel: 360's SDK signs the player in and pays; the Mobogame gate gives the sid and
 * the orders. A payment finishes with its error_code: 0 paid, -1 cancelled, 1 failed.
 */
public class MGMatrix360 implements MGQihooImpl {
	private Activity activity;

	@Override
	public void setActivity(Activity act) {
		this.activity = act;
		new MGInit(act);
	}

	@Override
	public void runSignin(boolean isLandscape, MGCallBack cb) {
		ChannelGate.signIn(activity, "qihoo", QihooSdk.getInstance(), ChannelGate.answerTo(cb));
	}

	@Override
	public void runPay(String args, final MGCallBack cb) {
		MGPayInfo mpi = new MGPayInfo(args);
		mpi.parse();
		ChannelGate.pay(activity, QihooSdk.getInstance(), mpi, new BaseSchedulerCallback() {
			@Override
			public void done(int code, String content) {
				// For example, 1030 gives 0, 1032 gives -1, and 1031 (a failed order or payment)
				// gives 1.
				int errorCode = code == 1030 ? 0 : code == 1032 ? -1 : 1;
				// The JSON goes in onFinished's sid slot, with user and expiry null.
				cb.onFinished("{\"error_code\":" + errorCode + "}", null, null);
			}
		});
	}

	@Override
	public void exit(final MGCallBack cb) {
		QihooSdk.getInstance().exitDialog(activity, new ChannelSdk.Listener() {
			@Override
			public void onResult(int status, String result) {
				// Any status but SUCCESS, failures included, reaches the caller as onBackPressed,
				// never as onError.
				if (status == ChannelSdk.SUCCESS)
					cb.onFinished(null, null, null);
				else
					cb.onBackPressed();
			}
		});
	}
}
