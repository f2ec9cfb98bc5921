/*
 * Keeps one matrix, loaded by reflection, in a private static field and forwards pay, role
 * submission, the switch callback, lifecycle calls and login to it, each only logging when the
 * field is null. init loads it at most once while the field is set; exit clears it on a 1020
 * result, so init must run again before later calls do anything.
 */
package cn.obnovik.sdk.scheduler.helper;

import android.app.Activity;
import android.util.Log;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.scheduler.MGNewMatrix;
import cn.obnovik.sdk.tp.impl.BaseMatrixImpl;

public class FGWan {
    private static final String exceptionTag = "找不到包含37wan的jar => ";
    private static BaseMatrixImpl fgwan = null;

    public static void init(Activity activity, MGNewMatrix.MatrixCallback cb) {
        // A repeat init returns here without calling cb, so a caller waiting for 1070 hears
        // nothing.
        if (fgwan != null) {
            Log.d("mobobase", "system call init again, but it has inited!");
            return;
        }

        try {
            fgwan = (BaseMatrixImpl) Class.forName("cn.obnovik.sdk.fgwan.FGWanMatrix").newInstance();
            fgwan.setActivity(activity);

            if (cb != null) {
                cb.done(1070, BaseSchedulerJSONResult.initSuccess.toString());
            }

        } catch (Exception e) {
        	e.printStackTrace();
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
        // Logged whether or not loading succeeded, since it sits after the try.
        Log.d("mobobase", "init fgwan done!");
    }
    
    public static void pay(String args, final MGNewMatrix.MatrixCallback cb) {
        if (fgwan == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
        } else {
            fgwan.pay(args, cb);
        }
    }
    
    public static void submitRole(String args, final MGNewMatrix.MatrixCallback cb) {
        if (fgwan == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
        } else {
            fgwan.submitRoleInfo(args, cb);
        }
    }
    
    public static void setSwitch(final MGNewMatrix.MatrixCallback cb) {
        if (fgwan == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
        } else {
            fgwan.setSwitchCallback(cb);
        }
    }

    public static void exit(final MGNewMatrix.MatrixCallback cb) {
        if (fgwan == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
        } else {
            fgwan.exit(new BaseSchedulerCallback() {
                public void done(int code, String content) {
                    // 1020 is the code these helpers use for a confirmed exit; only then is the
                    // instance dropped, so any other code, such as 1022 for back, keeps it.
                    if (code == 1020) {
                        Log.d("ObnoVik Scheduler", "退出时已经清空fgwan");
                        fgwan = null;
                    }
                    // Forwarded for every code, so cb must be non-null.
                    cb.done(code, content);
                }
            });
        }
    }

    public static void onStop(final MGNewMatrix.MatrixCallback cb) {
        if (fgwan == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
        } else {
            fgwan.onStop(cb);
        }
    }

    public static void onResume(final MGNewMatrix.MatrixCallback cb) {
        if (fgwan == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
        } else {
            fgwan.onResume(cb);
        }
    }

    /**
     * Counts every login call, including those made before init, and only feeds the log.
     */
    private static int callLoginCount = 0;
    public static void login(Activity activity, final MGNewMatrix.MatrixCallback cb) {
        callLoginCount ++;
        Log.d("mobobase", "call login => " + callLoginCount);
        if (fgwan == null) {
            Log.d("ObnoVik Scheduler", exceptionTag);
        } else {
            Log.d("mobobase", "ready to run login");
            fgwan.login(cb);
        }
    }
}
