/*
 * Creates a new matrix instance by reflection on every call, sets the activity and forwards login,
 * exit, pause or pay to it, so no state is kept between calls. Any exception thrown while loading,
 * casting or running the call is caught and only logged, and this class then sends nothing to cb.
 */
package cn.obnovik.sdk.scheduler.helper;

import android.app.Activity;
import android.util.Log;

import cn.obnovik.sdk.scheduler.MGNewMatrix;
import cn.obnovik.sdk.tp.impl.MGNdComMatrixImpl;

public class NdCom {

    private final static String exceptionTag = "找不到包含91(NdCom)的jar => ";

    public static void login(Activity activity, MGNewMatrix.MatrixCallback cb) {
        try {
            // Each method repeats the same lookup, so a missing class fails every call separately
            // rather than once at start-up.
            MGNdComMatrixImpl ndCom = (MGNdComMatrixImpl) Class.forName("cn.obnovik.sdk.ndcom.MGNdComMatrix").newInstance();
            ndCom.setActivity(activity);
            ndCom.login(cb);
        } catch (Exception e) {
            // Only the message is logged here; the stack trace is not printed.
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    public static void exit(Activity activity, MGNewMatrix.MatrixCallback cb) {
        try {
            MGNdComMatrixImpl ndCom = (MGNdComMatrixImpl) Class.forName("cn.obnovik.sdk.ndcom.MGNdComMatrix").newInstance();
            ndCom.setActivity(activity);
            ndCom.exit(cb);
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    public static void pause(Activity activity, MGNewMatrix.MatrixCallback cb) {
        try {
            MGNdComMatrixImpl ndCom = (MGNdComMatrixImpl) Class.forName("cn.obnovik.sdk.ndcom.MGNdComMatrix").newInstance();
            ndCom.setActivity(activity);
            ndCom.pause(cb);
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    public static void pay(String args, Activity activity, MGNewMatrix.MatrixCallback cb) {
        try {
            MGNdComMatrixImpl ndCom = (MGNdComMatrixImpl) Class.forName("cn.obnovik.sdk.ndcom.MGNdComMatrix").newInstance();
            ndCom.setActivity(activity);
            // args is passed on unchanged; this class does not parse it.
            ndCom.pay(args, cb);
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }
}
