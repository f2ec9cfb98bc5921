/*
 * Holds one Xiaomi channel instance in a static field. init loads it by name and binds the
 * Activity, and login and pay forward to it, so init must run first.
 */
package cn.obnovik.sdk.scheduler.helper;

import android.app.Activity;
import android.util.Log;

import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.scheduler.MGNewMatrix;
import cn.obnovik.sdk.tp.impl.BaseMatrixImpl;

public class Xiaomi {

    private static final String exceptionTag = "找不到包含xiaomi的jar => ";

    /**
     * Shared by every call; a second init replaces it, and it stays null when the class fails to
     * load.
     */
    private static BaseMatrixImpl xiaomi = null;

    public static void init(final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        try {

            xiaomi = (BaseMatrixImpl) Class.forName("cn.obnovik.sdk.migame.MGMiGameMatrix").newInstance();
            xiaomi.setActivity(activity);

            // init accepts a null cb and then skips the 1070 report.
            if (cb != null) {
                cb.done(1070, BaseSchedulerJSONResult.initSuccess.toString());
            }
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }


    /**
     * 登录，需先调用init
     */
    public static void login(final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        if (xiaomi == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
            return;
        } else {
            // The activity parameter is unused because the instance keeps the Activity bound in
            // init; with no instance the call returns without invoking cb.
            xiaomi.login(cb);
        }
    }

    /**
     * 支付，需先调用init
     *
     * @param args
     * @param activity
     * @param cb
     */
    public static void pay(final String args, final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        if (xiaomi == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
            return;
        } else {
            xiaomi.pay(args, cb);
        }
    }

}
