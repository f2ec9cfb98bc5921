/*
 * Forwards game requests for login, pay, role report, float button, logout and exit to the UC
 * channel implementation, and turns each outcome into a numeric code plus a JSON string delivered
 * through MatrixCallback.done. Each method builds a fresh UCMatrixImpl and hands it the Activity
 * with setActivity before any other call. It then either waits for an MGCallBack or reads a
 * boolean result. Nothing is kept between calls, so these methods need no call order. Codes group
 * by operation: 100x login, 101x logout, 102x exit, 103x pay, 1050 role report and 51x float
 * button.
 */
package cn.obnovik.sdk.scheduler.helper;

import android.app.Activity;
import android.util.Log;

import cn.obnovik.sdk.MGCallBack;
import cn.obnovik.sdk.scheduler.MGNewMatrix;
import cn.obnovik.sdk.tp.impl.UCMatrixImpl;

import org.json.JSONObject;

/**
 * Static bridge to the UC channel. Every method loads cn.obnovik.sdk.uc.MGMatrixUC by name, so
 * this class compiles without that jar. When the jar is absent, the call only writes a log line
 * and cb is never invoked.
 */
public class UC {

    /**
     * Prefix for every log line written when the reflective load or a channel call throws; the
     * exception message follows it.
     */
    private static final String exceptionTag = "找不到包含uc的jar => ";

    /**
     * 支付 1030成功 1031失败 1032取消支付
     */
    public static void pay(final String args, final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        try {
            // The cast requires the loaded class to be assignable to UCMatrixImpl; otherwise a
            // ClassCastException lands in the catch below, just as a missing class does.
            UCMatrixImpl ucMatrixImpl = (UCMatrixImpl) Class.forName("cn.obnovik.sdk.uc.MGMatrixUC").newInstance();
            ucMatrixImpl.setActivity(activity);
            ucMatrixImpl.pay(args, new MGCallBack() {

                @Override
                public void onGiveup() {
                    cb.done(1032, MGNewMatrix.JSONResult.payback.toString());
                }

                // The sid, user and expiresIn arguments are ignored; success is reported with the
                // fixed paySuccess body.
                @Override
                public void onFinished(String sid, String user, Long expiresIn) {
                    cb.done(1030, MGNewMatrix.JSONResult.paySuccess.toString());
                }

                @Override
                public void onError() {
                    cb.done(1031, MGNewMatrix.JSONResult.payError.toString());
                }

                // A back press during payment is not reported, so cb does not fire for it.
                @Override
                public void onBackPressed() {

                }
            });
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    /**
     * 显示悬浮按钮 510成功 511失败
     *
     * @param activity
     * @param cb
     */
    public static void showFloatButton(final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        try {
            UCMatrixImpl ucMatrixImpl = (UCMatrixImpl) Class.forName("cn.obnovik.sdk.uc.MGMatrixUC").newInstance();
            ucMatrixImpl.setActivity(activity);
            if (ucMatrixImpl.showFloatButton()) {
                cb.done(510, MGNewMatrix.JSONResult.ucShowFloatSuccess.toString());
            } else {
                cb.done(511, MGNewMatrix.JSONResult.ucShowFloatError.toString());
            }
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    public static void destroyFloatButton(final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        try {
            UCMatrixImpl ucMatrixImpl = (UCMatrixImpl) Class.forName("cn.obnovik.sdk.uc.MGMatrixUC").newInstance();
            ucMatrixImpl.setActivity(activity);
            ucMatrixImpl.destoryFloatButton();
            // No result is checked here: reaching this line reports 512, while an exception from
            // destoryFloatButton skips the callback and only logs.
            cb.done(512, MGNewMatrix.JSONResult.ucDestoryFloatSuccess.toString());
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    /***
     * 提交游戏角色信息，args以|分隔，第4至8项为角色id、角色名、等级、区id、区名
     *
     * @param args
     * @param activity
     * @param cb
     */
    public static void loginGameRole(final String args, final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        // The pipe is escaped because split takes a regex. For example, "a|b|c|r7|Hero|12|3|Zone3"
        // yields roleId r7, roleName Hero, grade "12", zoneId 3 and zoneName Zone3, and the first
        // three fields are ignored.
        String[] argsArray = args.split("\\|");
        String roleId = argsArray[3];
        String roleName = argsArray[4];
        String grade = argsArray[5];
        // These reads sit outside the try, so fewer than eight fields or a non-numeric zone id
        // throws to the caller instead of being logged. Because split drops trailing empty
        // strings, an empty last field also shortens the array to seven.
        int zoneId = Integer.parseInt(argsArray[6]);
        String zoneName = argsArray[7];

        Log.d("params", "args:" + args);
        Log.d("params", "roleId:" + roleId);
        Log.d("params", "roleName:" + roleName);

        Log.d("params", "grade:" + grade);
        Log.d("params", "zoneId:" + zoneId);
        Log.d("params", "zoneName:" + zoneName);
        try {
            UCMatrixImpl ucMatrixImpl = (UCMatrixImpl) Class.forName("cn.obnovik.sdk.uc.MGMatrixUC").newInstance();
            ucMatrixImpl.setActivity(activity);

            ucMatrixImpl.loginGameRole(roleId, roleName, grade, zoneId, zoneName);

            // The callback payload echoes the raw args next to the parsed fields, with zoneId
            // stored as a JSON number rather than text.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("args", args);
            jsonObject.put("roleId", roleId);
            jsonObject.put("roleName", roleName);
            jsonObject.put("grade", grade);
            jsonObject.put("zoneId", zoneId);
            jsonObject.put("zoneName", zoneName);

            cb.done(1050, jsonObject
                    .toString());
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    /**
     * 退出SDK 1020退出成功 1022giveup
     *
     * @param activity
     * @param cb
     */
    public static void exitSdk(final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        try {
            UCMatrixImpl ucMatrixImpl = (UCMatrixImpl) Class.forName("cn.obnovik.sdk.uc.MGMatrixUC").newInstance();
            ucMatrixImpl.setActivity(activity);
            // Only giveup and finish are forwarded; onError and onBackPressed leave cb uncalled.
            ucMatrixImpl.exitSdk(new MGCallBack() {

                @Override
                public void onGiveup() {
                    cb.done(1022, MGNewMatrix.JSONResult.ucExitSdkGiveup.toString());
                }

                @Override
                public void onFinished(String sid, String user, Long expiresIn) {
                    cb.done(1020, MGNewMatrix.JSONResult.ucExitSdkSuccess.toString());
                }

                @Override
                public void onError() {

                }

                @Override
                public void onBackPressed() {

                }
            });
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    /**
     * 退出登录 1010成功 1011失败
     *
     * @param activity
     * @param cb
     */
    public static void logout(final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        try {
            UCMatrixImpl ucMatrixImpl = (UCMatrixImpl) Class.forName("cn.obnovik.sdk.uc.MGMatrixUC").newInstance();
            ucMatrixImpl.setActivity(activity);
            if (ucMatrixImpl.logout()) {
                cb.done(1010, MGNewMatrix.JSONResult.ucLogoutSuccess.toString());
            } else {
                cb.done(1011, MGNewMatrix.JSONResult.ucLogoutError.toString());
            }
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    /**
     * 登录的回调 1001起错误 1000正常 1002返回
     */
    public static void login(final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        try {
            UCMatrixImpl ucMatrixImpl = (UCMatrixImpl) Class.forName("cn.obnovik.sdk.uc.MGMatrixUC").newInstance();
            ucMatrixImpl.setActivity(activity);
            ucMatrixImpl.initAndLogin(new MGCallBack() {

                @Override
                public void onGiveup() {
                    // Give-up and error share code 1001 and differ only in the JSON body, so
                    // callers must read the payload to tell them apart.
                    cb.done(1001, MGNewMatrix.JSONResult.giveupReconnect.toString());
                }

                @Override
                public void onFinished(String result, String user, Long expiresIn) {
                    Log.d("ucsdk", "result:" + result);
                    // On success the channel's result string is passed through unchanged as the
                    // payload instead of a JSONResult constant.
                    cb.done(1000, result);
                }

                @Override
                public void onBackPressed() {
                    cb.done(1002, MGNewMatrix.JSONResult.pressBack.toString());
                }

                @Override
                public void onError() {
                    cb.done(1001, MGNewMatrix.JSONResult.error.toString());
                }

            });
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

}
