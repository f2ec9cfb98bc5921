/*
 * Loads one matrix class by reflection when init runs and keeps it in the static dk, which exit,
 * login and pay then forward to. Any failure in init, including a missing class or a failed cast,
 * is printed and logged and leaves dk as it was, so later calls only log while it stays null.
 */
package cn.obnovik.sdk.scheduler.helper;

import android.app.Activity;
import android.util.Log;

import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.scheduler.MGNewMatrix;
import cn.obnovik.sdk.tp.impl.BaseMatrix;

/**
 * Holds one matrix loaded by name. login, pay and exit only log until init has set dk.
 */
public class Duoku {

    private static final String exceptionTag = "找不到包含duoku的jar => ";
    /**
     * Package-private, so other classes in this package can read or replace it.
     */
    static BaseMatrix dk = null;

    public static void init(Activity activity, MGNewMatrix.MatrixCallback cb) {
        try {
            dk = (BaseMatrix) Class.forName("cn.obnovik.sdk.duoku.MGDuokuMatrix").newInstance();
            
            dk.setActivity(activity);
            if (cb != null) {
                // Reports 1070 with the initSuccess text only after setActivity has returned
                // without throwing.
                cb.done(1070, BaseSchedulerJSONResult.initSuccess.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    public static void exit() {
        if (dk == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
        } else {
            dk.exit(null);
        }
    }

    public static void login(Activity activity, MGNewMatrix.MatrixCallback cb) {
        if (dk == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
        } else {
            dk.login(cb);
        }
    }

    public static void pay(String args, Activity activity, MGNewMatrix.MatrixCallback cb) {
        if (dk == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
        } else {
            dk.pay(args, cb);
        }
    }
}
