/*
 * Routes login and payment to the Wandoujia channel class loaded by name, mapping each MGCallBack
 * outcome to a code and JSON string on MatrixCallback. Each call creates its own instance, so the
 * two methods share no state.
 */
package cn.obnovik.sdk.scheduler.helper;

import android.app.Activity;
import android.util.Log;

import cn.obnovik.sdk.MGCallBack;
import cn.obnovik.sdk.scheduler.MGNewMatrix;
import cn.obnovik.sdk.tp.impl.WDJMatrixImpl;

/**
 * 豌豆荚调用Help类
 */
public class WDJ {

    /**
     * 登录 1000成功 1001失败 1002返回
     *
     * @param activity
     * @param cb
     */
    public static void login(final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        try {
            // This loads cn.obnovik.sdk.wandoujia.WDJMatrix by name and creates a new instance
            // per call. If the jar is missing, only a log line is written and cb is never called.
            // This SDK receives its Activity through setContext.
            WDJMatrixImpl wdjMatrixImpl = (WDJMatrixImpl) Class.forName("cn.obnovik.sdk.wandoujia.WDJMatrix").newInstance();
            wdjMatrixImpl.setContext(activity);
            wdjMatrixImpl.run(new MGCallBack() {
                @Override
                public void onGiveup() {
                    // Giving up and pressing back are both reported as 1002 with the same
                    // loginBack body, so callers cannot tell them apart.
                    cb.done(1002, MGNewMatrix.JSONResult.loginBack.toString());
                }

                @Override
                public void onFinished(String result, String user, Long expiresIn) {
                    // The channel's result string becomes the payload unchanged; user and
                    // expiresIn are ignored.
                    cb.done(1000, result);
                }

                @Override
                public void onBackPressed() {
                    cb.done(1002, MGNewMatrix.JSONResult.loginBack.toString());
                }

                @Override
                public void onError() {
                    cb.done(1001, MGNewMatrix.JSONResult.loginError.toString());
                }
            });
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", "找不到包含豌豆荚jar => " + e.getMessage());
        }
    }

    public static void pay(final String args, final Activity activity, final MGNewMatrix.MatrixCallback cb) {
        try {
            // Loaded and given its Activity exactly as in login, with the same log-only handling
            // when the class is missing.
            WDJMatrixImpl wdjMatrixImpl = (WDJMatrixImpl) Class.forName("cn.obnovik.sdk.wandoujia.WDJMatrix").newInstance();
            wdjMatrixImpl.setContext(activity);
            wdjMatrixImpl.pay(args, new MGCallBack() {

                // Cancelling payment, by giving up or by pressing back, produces no callback; only
                // success (1030) and error (1031) reach cb.
                @Override
                public void onGiveup() {
                    //nothing
                }

                @Override
                public void onFinished(String result, String user, Long expiresIn) {
                    cb.done(1030, MGNewMatrix.JSONResult.paySuccess.toString());

                }

                @Override
                public void onError() {
                    cb.done(1031, MGNewMatrix.JSONResult.payError.toString());
                }

                @Override
                public void onBackPressed() {
                    //nothing
                }
            });
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", "找不到包含豌豆荚jar => " + e.getMessage());
        }
    }

}
