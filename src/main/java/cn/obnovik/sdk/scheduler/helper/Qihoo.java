/*
 * Creates a new matrix by reflection on each call and adapts its four-method MGCallBack to the
 * single done(code, text) callback. login reports 1000 with the session id, 1001 on error and 1002
 * on give-up or back; exit reports 1020 on finish and 1022 on back; pay reads a JSON result. Hooks
 * left empty send nothing to cb, and load failures are only logged.
 */
package cn.obnovik.sdk.scheduler.helper;

import android.app.Activity;
import android.util.Log;

import cn.obnovik.sdk.MGCallBack;
import cn.obnovik.sdk.scheduler.MGNewMatrix;
import cn.obnovik.sdk.tp.impl.MGQihooImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class Qihoo {
    private static final String exceptionTag = "找不到包含qiohoo 360的jar => ";

    public static void exit(Activity activity, final MGNewMatrix.MatrixCallback cb) {
        try {
            MGQihooImpl qihoo = (MGQihooImpl) Class.forName("cn.obnovik.sdk.s360.MGMatrix360").newInstance();
            qihoo.setActivity(activity);

	        // onGiveup and onError are empty here, so cb learns of the exit only through finish or
	        // back.
	        qihoo.exit(new MGCallBack(){
	            @Override
	            public void onGiveup() {
	            }

	            @Override
	            public void onFinished(String sid, String user, Long expiresIn) {
	            	cb.done(1020, MGNewMatrix.JSONResult.exitSuccess.toString());
	            }

	            @Override
	            public void onError() {
	            }

	            @Override
	            public void onBackPressed() {
	            	cb.done(1022, MGNewMatrix.JSONResult.exitBack.toString());
	            }
	        });
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    public static void login(Activity activity, final MGNewMatrix.MatrixCallback cb) {
        try {
            MGQihooImpl qihoo = (MGQihooImpl) Class.forName("cn.obnovik.sdk.s360.MGMatrix360").newInstance();
            qihoo.setActivity(activity);

	        qihoo.runSignin(false, new MGCallBack(){
	            @Override
	            public void onGiveup() {
	            	// Giving up and pressing back both map to 1002 with loginBack, so callers
	            	// cannot tell them apart.
	            	cb.done(1002, MGNewMatrix.JSONResult.loginBack.toString());
	            }

	            @Override
	            public void onFinished(String sid, String user, Long expiresIn) {
	            	// The sid argument itself is sent as the result text rather than a JSONResult
	            	// string.
	            	cb.done(1000, sid);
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
        } catch (Exception e) {
            Log.d("ObnoVik Scheduler", exceptionTag + e.getMessage());
        }
    }

    public static void pay(Activity activity, String args, final MGNewMatrix.MatrixCallback cb) {
        try {
            MGQihooImpl qihoo = (MGQihooImpl) Class.forName("cn.obnovik.sdk.s360.MGMatrix360").newInstance();
            qihoo.setActivity(activity);

	        qihoo.runPay(args, new MGCallBack(){
	            @Override
	            public void onGiveup() {
	            }

	            @Override
	            public void onFinished(String sid, String user, Long expiresIn) {
					// In pay, the first argument holds a JSON object whose error_code picks the
					// result: 0 gives 1030 with paySuccess, 1 or -1 give 1032 with payback, and
					// any other value, a missing key or text that is not JSON sends nothing to cb.
					// For example {"error_code":-1} yields 1032.
					try {
						JSONObject o = new JSONObject(sid);
						int errorCode = o.getInt("error_code");
						switch(errorCode) {
							case 0:
								cb.done(1030, MGNewMatrix.JSONResult.paySuccess.toString());
								break;
							case 1:
							case -1:{
								cb.done(1032, MGNewMatrix.JSONResult.payback.toString());
								break;
							}
							default:
								break;
						}
					} catch (JSONException e) {

					}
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
}
