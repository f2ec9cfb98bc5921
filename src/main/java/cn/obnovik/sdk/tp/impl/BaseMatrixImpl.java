/*
 * Contract for a platform adapter: setActivity supplies the Activity the other calls work against,
 * and login, pay, role reporting, exit and lifecycle calls each receive a BaseSchedulerCallback.
 */
package cn.obnovik.sdk.tp.impl;

import android.app.Activity;

import cn.obnovik.sdk.BaseSchedulerCallback;

public interface BaseMatrixImpl {
	public void initConfig();

	public void login(BaseSchedulerCallback cb);// 登录

	public void setSwitchCallback(BaseSchedulerCallback cb);// 设置切换回调接口

	public void submitRoleInfo(String info, BaseSchedulerCallback cb);// 角色上报

	public void pay(String info, BaseSchedulerCallback cb);// 支付

	/**
	 * BaseMatrix's version also runs initConfig from here.
	 */
	public void setActivity(Activity act);// 初始化Activity

	public void exit(BaseSchedulerCallback cb);// 退出

	public void showSmallWindow();

	public void hideSmallWindow();

	public void onStop(BaseSchedulerCallback cb);

	public void onResume(BaseSchedulerCallback cb);

	public void onPause(BaseSchedulerCallback cb);
}
