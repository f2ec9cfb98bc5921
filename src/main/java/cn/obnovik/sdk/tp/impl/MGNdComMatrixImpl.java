package cn.obnovik.sdk.tp.impl;

import android.app.Activity;

import cn.obnovik.sdk.BaseSchedulerCallback;

/**
 * What the scheduler's NdCom helper calls on the 91 channel adapter.
 */
public interface MGNdComMatrixImpl {
	public void setActivity(Activity act);

	public void login(BaseSchedulerCallback cb);

	public void pay(String args, BaseSchedulerCallback cb);

	public void pause(BaseSchedulerCallback cb);

	public void exit(BaseSchedulerCallback cb);
}
