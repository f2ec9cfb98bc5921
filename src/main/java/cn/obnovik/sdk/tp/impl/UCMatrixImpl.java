package cn.obnovik.sdk.tp.impl;

import android.app.Activity;

import cn.obnovik.sdk.MGCallBack;

/**
 * What the scheduler's UC helper calls on the UC channel adapter.
 */
public interface UCMatrixImpl {
	public void setActivity(Activity act);

	public void initAndLogin(MGCallBack cb);

	public void pay(String args, MGCallBack cb);

	public boolean logout();

	public void exitSdk(MGCallBack cb);

	public void loginGameRole(String roleId, String roleName, String grade, int zoneId, String zoneName);

	public boolean showFloatButton();

	public void destoryFloatButton();
}
