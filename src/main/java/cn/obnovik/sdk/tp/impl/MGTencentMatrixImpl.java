package cn.obnovik.sdk.tp.impl;

import android.app.Activity;

import cn.obnovik.sdk.MGCallBack;

/**
 * What the scheduler's Tencent helper calls on the Tencent channel adapter.
 */
public interface MGTencentMatrixImpl {
	public void setActivity(Activity act);

	public boolean isDebug();

	public void login(MGCallBack cb);

	public void pay(String serverId, int money, String customInfo, String notifyUrl, MGCallBack cb);

	public void onStop();

	public void exit();
}
