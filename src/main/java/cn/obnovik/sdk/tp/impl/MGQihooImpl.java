package cn.obnovik.sdk.tp.impl;

import android.app.Activity;

import cn.obnovik.sdk.MGCallBack;

/**
 * What the scheduler's Qihoo helper calls on the 360 channel adapter.
 */
public interface MGQihooImpl {
	public void setActivity(Activity act);

	public void runSignin(boolean isLandscape, MGCallBack cb);

	public void runPay(String args, MGCallBack cb);

	public void exit(MGCallBack cb);
}
