package cn.obnovik.sdk.huawei;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.tp.impl.BaseMatrix;
import cn.obnovik.sdk.tp.impl.ChannelGate;

import standin.huawei.HuaweiSdk;

/**
 * The Huawei channel: Huawei's SDK signs the player in and pays; the Mobogame gate gives the sid
 * and the orders. Its small window hides while the game is paused.
 */
public class MGHuaweiMatrix extends BaseMatrix {

	@Override
	public void login(BaseSchedulerCallback cb) {
		ChannelGate.signIn(activity, "huawei", HuaweiSdk.getInstance(), cb);
	}

	@Override
	public void pay(String info, BaseSchedulerCallback cb) {
		MGPayInfo mpi = new MGPayInfo(info);
		mpi.setDebug(isDebug);
		mpi.parse();
		ChannelGate.pay(activity, HuaweiSdk.getInstance(), mpi, cb);
	}

	@Override
	public void onPause(BaseSchedulerCallback cb) {
		HuaweiSdk.getInstance().hideSmallWindow();
	}

	@Override
	public void onResume(BaseSchedulerCallback cb) {
		HuaweiSdk.getInstance().showSmallWindow();
	}

	@Override
	public void showSmallWindow() {
		HuaweiSdk.getInstance().showSmallWindow();
	}

	@Override
	public void hideSmallWindow() {
		HuaweiSdk.getInstance().hideSmallWindow();
	}

	@Override
	public void exit(BaseSchedulerCallback cb) {
		HuaweiSdk.getInstance().release();
		super.exit(cb);
	}
}
