/*
 * init loads one matrix by reflection into a static field; stop, exit, login and pay only log
 * while it is null. login and pay adapt the four-method MGCallBack to done(code, text), and pay
 * parses its args into MGPayInfo and needs a notify URL before anything is sent. exit calls the
 * matrix's exit and then shows the shared confirmation dialog, whose choice reaches cb.
 */
package cn.obnovik.sdk.scheduler.helper;

import android.app.Activity;
import android.util.Log;

import cn.obnovik.sdk.MGCallBack;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.scheduler.MGNewMatrix;
import cn.obnovik.sdk.tp.impl.MGTencentMatrixImpl;

public class Tencent {
    private static final String exceptionTag = "找不到包含Tencent的jar => ";
    private static MGTencentMatrixImpl mgtmi = null;
    
    /**
     * No callback is reported on success, and a repeat call replaces the stored instance.
     */
    public static void init(Activity activity) {
        try {
        	mgtmi = (MGTencentMatrixImpl) Class.forName("cn.obnovik.sdk.tencent.MGTencentMatrix").newInstance();
        	mgtmi.setActivity(activity);
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    public static void stop(final MGNewMatrix.MatrixCallback cb) {
        if (mgtmi == null) {
        	Log.d("ObnoVik Scheduler", exceptionTag + "login");
        } else {
            mgtmi.onStop();
        }
    }

    public static void exit(Activity activity, final MGNewMatrix.MatrixCallback cb) {
        if (mgtmi == null) {
            Log.d("ObnoVik Scheduler", exceptionTag + "login");
        } else {
            mgtmi.exit();
            // The matrix's exit is called before the dialog is shown, whatever the user then
            // picks; cb receives 1020 or 1022 from the dialog.
            new Exit().run(activity, cb);
        }
    }

    public static void login(final MGNewMatrix.MatrixCallback cb) {
        if (mgtmi == null) {
        	Log.d("ObnoVik Scheduler", exceptionTag + "login");
        } else {
            mgtmi.login(new MGCallBack() {
				@Override
				public void onGiveup() {
					cb.done(1002, MGNewMatrix.JSONResult.loginBack.toString());
				}

				@Override
				public void onFinished(String params, String sign, Long timeStamp) {
					// The params argument becomes the result text; sign and timeStamp are not
					// passed on.
					cb.done(1000, params);
				}

				@Override
				public void onError() {
					cb.done(1001, MGNewMatrix.JSONResult.loginError.toString());
				}

				@Override
				public void onBackPressed() {
					cb.done(1002, MGNewMatrix.JSONResult.loginBack.toString());
				}
			});
        }
    }
    
    public static void pay(String args, final MGNewMatrix.MatrixCallback cb) {
    	if (mgtmi == null) {
        	Log.d("ObnoVik Scheduler", exceptionTag + "pay");
        } else {
        	MGPayInfo mpi = new MGPayInfo(args);
            // The debug flag is copied from the matrix before parse is called.
            mpi.setDebug(mgtmi.isDebug());
            mpi.parse();
            // Without a notify URL the payment is not started and cb is not called; only an error
            // is logged.
            if (mpi.getNotifyUrl() == null) {
            	Log.e("mobobase", "对于腾讯的SDK来说，您必须要设置notifyUrl");
            } else {
	            // Server id, money, custom info and notify URL all come from the parsed args;
	            // give-up and back both map to 1032, error to 1031 and finish to 1030 with the
	            // returned params.
	            mgtmi.pay(mpi.getServerId(), mpi.getMoney(), mpi.getCustomInfo(), mpi.getNotifyUrl(), new MGCallBack() {
					@Override
					public void onGiveup() {
						cb.done(1032, MGNewMatrix.JSONResult.payback.toString());
					}

					@Override
					public void onFinished(String params, String sign, Long timeStamp) {
						cb.done(1030, params);
					}

					@Override
					public void onError() {
						cb.done(1031, MGNewMatrix.JSONResult.payError.toString());
					}

					@Override
					public void onBackPressed() {
						cb.done(1032, MGNewMatrix.JSONResult.payback.toString());
					}
	            });
            }
        }
    }

}
