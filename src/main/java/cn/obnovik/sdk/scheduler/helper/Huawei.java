/*
 * Loads one matrix by reflection in init and forwards login, pay, resume and pause to it, logging
 * instead while the field is null. exit wraps the shared confirmation dialog: it hides the small
 * window first, calls the matrix's exit on confirm, shows the window again on back or cancel, and
 * the dialog reports 1020 or 1022 to cb.
 */
package cn.obnovik.sdk.scheduler.helper;

import android.app.Activity;
import android.util.Log;

import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.scheduler.MGNewMatrix;
import cn.obnovik.sdk.tp.impl.BaseMatrixImpl;

public class Huawei {
    private static final String exceptionTag = "找不到包含huawei的jar => ";
    private static BaseMatrixImpl huawei = null;

    public static void init(Activity activity, MGNewMatrix.MatrixCallback cb) {
        // A repeat init returns here without calling cb.
        if (huawei != null) {
            Log.d("mobobase", "system call init again, but it has inited!");
            return;
        }

        try {
            huawei = (BaseMatrixImpl) Class.forName("cn.obnovik.sdk.huawei.MGHuaweiMatrix").newInstance();
            huawei.setActivity(activity);

            if (cb != null) {
                cb.done(1070, BaseSchedulerJSONResult.initSuccess.toString());
            }

        } catch (Exception e) {
        	e.printStackTrace();
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
        // Sits after the try, so it is logged even when loading failed.
        Log.d("mobobase", "init huawei done!");
    }

    public static void login(Activity activity, final MGNewMatrix.MatrixCallback cb) {
        if (huawei == null) {
            Log.d("ObnoVik Scheduler", "尚未初始化，不能调用登录哦亲");
        } else {
            Log.d("mobobase", "ready to run login");
            huawei.login(cb);
        }
    }

    public static void resume(){
        if (huawei == null) {
            Log.d("ObnoVik Scheduler", "尚未初始化，不能resume()");
        } else {
            // resume and pause pass a null callback, so they report nothing back.
            huawei.onResume(null);
        }
    }

    public static void pause(){
        if (huawei == null) {
            Log.d("ObnoVik Scheduler", "尚未初始化，不能pause()");
        } else {
            huawei.onPause(null);
        }
    }

    public static void exit(Activity activity, MGNewMatrix.MatrixCallback cb) {
        // The field is used here without a null check, so init must have succeeded before exit is
        // called.
        huawei.hideSmallWindow();

        new Exit().run(activity, new Exit.SuccessCallback() {
            @Override
            public void run() {
                huawei.exit(null);
            }
        }, new Exit.BackCallback() {
            @Override
            public void run() {
                huawei.showSmallWindow();
            }
        }, cb);
    }

    public static void pay(String args, MGNewMatrix.MatrixCallback cb) {
        if (huawei == null) {
            Log.d("ObnoVik Scheduler", "尚未初始化，不能pay");
        } else {
            huawei.pay(args, cb);
        }
    }

}
