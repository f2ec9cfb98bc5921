package cn.obnovik.sdk.tp.impl;

import android.app.Activity;

import cn.obnovik.sdk.MGCallBack;

/**
 * What the scheduler's WDJ helper calls on the Wandoujia channel adapter.
 */
public interface WDJMatrixImpl {
	public void setContext(Activity act);

	public void run(MGCallBack cb);// 登录

	public void pay(String args, MGCallBack cb);
}
