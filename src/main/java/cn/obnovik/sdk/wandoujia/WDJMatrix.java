package cn.obnovik.sdk.wandoujia;

import android.app.Activity;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.MGCallBack;
import cn.obnovik.sdk.MGInit;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.tp.impl.ChannelGate;
import cn.obnovik.sdk.tp.impl.WDJMatrixImpl;

import standin.wandoujia.WandoujiaSdk;

/**
 * The Wandoujia channel: Wandoujia's SDK signs the player in and pays; the Mobogame gate gives the
 * sid and the orders. A payment that is not made is an error here (the helper reports only 1030
 * and 1031).
 */
public class WDJMatrix implements WDJMatrixImpl {
	private Activity activity;

	@Override
	public void setContext(Activity act) {
		this.activity = act;
		new MGInit(act);
	}

	@Override
	public void run(MGCallBack cb) {
		ChannelGate.signIn(activity, "wandoujia", WandoujiaSdk.getInstance(), ChannelGate.answerTo(cb));
	}

	@Override
	public void pay(String args, final MGCallBack cb) {
		MGPayInfo mpi = new MGPayInfo(args);
		mpi.parse();
		ChannelGate.pay(activity, WandoujiaSdk.getInstance(), mpi, new BaseSchedulerCallback() {
			@Override
			public void done(int code, String content) {
				if (code == 1030)
					cb.onFinished(content, null, null);
				else
					cb.onError();
			}
		});
	}
}
