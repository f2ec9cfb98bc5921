/*
 * Abstract base for platform adapters: setActivity stores the Activity and at once loads manifest
 * meta-data into static flags shared by every subclass. The lifecycle, role-report, exit and
 * floating-window hooks here only log. Subclasses must still supply login and pay.
 */
package cn.obnovik.sdk.tp.impl;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.MGInit;

public abstract class BaseMatrix implements BaseMatrixImpl {
	protected Activity activity;
	/**
	 * Static, so each initConfig call overwrites the values seen by all adapters; MG_HENG and
	 * MG_DEBUG default to false when absent.
	 */
	protected static boolean isHeng;
	/**
	 * Set true only after the meta-data read succeeds; a failure leaves it unchanged.
	 */
	protected static boolean isInitConfig = false;
	protected static boolean isDebug;
	protected Bundle md;

	@Override
	public void initConfig() {
		new MGInit(activity);
		Log.d("mobobase", "开始初始化基础信息！");
		try {
			// If the application declares no meta-data, metaData is null, getBoolean throws, and
			// the catch only logs.
			md = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA).metaData;
			isHeng = md.getBoolean("MG_HENG", false);
			isDebug = md.getBoolean("MG_DEBUG", false);
			Log.d("mobobase", "isDebug in init:" + isDebug);
			isInitConfig = true;
			Log.d("mobobase", "基础信息初始化完毕！");
		} catch (Exception e) {
			Log.e("mobobase", "基础信息初始化发生异常");
		}
	}

	@Override
	public void submitRoleInfo(String info, BaseSchedulerCallback cb) {
		Log.d("mobobase", "call submitRoleInfo");
	}

	@Override
	public void setSwitchCallback(BaseSchedulerCallback cb) {
		Log.d("mobobase", "has set Switch");
	}

	@Override
	public void setActivity(Activity act) {
		// The activity must be stored first because initConfig dereferences it.
		this.activity = act;
		initConfig();
	}

	@Override
	public void exit(BaseSchedulerCallback cb) {
		Log.d("mobobase", "call exit");
	}

	@Override
	public void onStop(BaseSchedulerCallback cb) {
		Log.d("mobobase", "onStop..");
	}

	@Override
	public void onResume(BaseSchedulerCallback cb) {
		Log.d("mobobase", "onResume..");
	}

	@Override
	public void onPause(BaseSchedulerCallback cb) {
		Log.d("mobobase", "onPause..");
	}

	@Override
	public void showSmallWindow() {
		Log.d("mobobase", "showSmallWindow");
	}

	@Override
	public void hideSmallWindow() {
		Log.d("mobobase", "hideSmallWindow");
	}
}
