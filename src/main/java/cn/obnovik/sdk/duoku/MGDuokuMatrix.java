/*
 * Adapts the Duoku SDK to the BaseMatrix interface. The SDK is set up once per process, either
 * when an activity is set or on the first login, using the app id, key and orientation. Login
 * opens the SDK's login screen, then exchanges the returned user id for a session over HTTP and
 * reports the merged JSON. The sid from that exchange is kept in a static field, and pay uses it
 * to request an order id before opening the SDK's pay center. Results reach the caller only
 * through cb.done, as a numeric code plus a JSON string.
 */
package cn.obnovik.sdk.duoku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.MGHttpHelper;
import cn.obnovik.sdk.MGHttpHelperResponseHandler;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.duoku.apis.TPDK;
import cn.obnovik.sdk.tp.impl.BaseMatrix;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MGDuokuMatrix extends BaseMatrix{

	/**
	 * Static, so initialisation happens once for all instances rather than once per matrix.
	 */
	private static boolean isInitSDK = false;
	/* 全维度的 sid */
	private static String sid;
	private int appId;
	private String appKey;
	/**
	 * Once a suspend-window account switch has been reported, later logins stop registering that
	 * callback.
	 */
	private static boolean isSetSwitch = false;

	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		// initSDK hands this.activity to DkPlatform.init, so the activity must be set before
		// initialisation.
		init();
	}

	private void init() {
		if (!isInitSDK) {
			initSDK();
		}
	}

	@Override
	public void exit(BaseSchedulerCallback cb) {
		// The platform is torn down before the base class runs its own exit.
		DkPlatform.destroy(activity);
		super.exit(cb);
	}

	private void initSDK() {
		// These instance fields are filled only on the instance that runs the initialisation.
		this.appId = md.getInt("DUOKU_APPID");
		this.appKey = md.getString("DUOKU_APPKEY");
		Log.d("mobobase", "appid:" + this.appId);
		DkPlatformSettings dkPlatformSettings = new DkPlatformSettings();
		dkPlatformSettings.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		dkPlatformSettings.setAppid(this.appId + "");
		dkPlatformSettings.setAppkey(this.appKey);
		// Portrait unless the base class's isHeng flag is set.
		int isHengInteger = DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;
		if (isHeng) {
			isHengInteger = DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE;
		}
		dkPlatformSettings.setOrient(isHengInteger);
		DkPlatform.init(this.activity, dkPlatformSettings);
		isInitSDK = true;
	}

	@Override
	public void login(final BaseSchedulerCallback cb) {
		if (!isInitSDK) {
			initSDK();
		}
		// Until a 2005 state arrives, the suspend-window callback is registered again on every
		// login, each time closing over that login's cb.
		if (!isSetSwitch) {
			DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {
				public void onResponse(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int stateCode = jsonObject.getInt("state_code");
						switch (stateCode) {
						/* 悬浮窗切换账号 */
						case 2005:
							Log.d("mobobase", "DkPlatform.setDKSuspendWindowCallBack");
							cb.done(1003, BaseSchedulerJSONResult.loginRestart.toString());
							isSetSwitch = true;
							break;
						default:
							break;
						}
					} catch (JSONException e) {
					}
				}
			});
		}
		Bundle bundle = new Bundle();
		// Function code 1001, sent to the container activity, opens the SDK's login flow.
		bundle.putInt("function_code", 1001);
		Intent intent = new Intent(this.activity, DKContainerActivity.class);
		intent.putExtras(bundle);
		DkPlatform.invokeActivity(this.activity, intent, new IDKSDKCallBack() {
			public void onResponse(String result) {
				try {
					JSONObject jsonResult = new JSONObject(result);
					Log.d("mobobase", "dk login callback => " + jsonResult.toString());
					int code = jsonResult.getInt("state_code");
					Log.d("mobobase", "code:" + code);
					switch (code) {
					/* 强制掉线 */
					case 1004:
						Log.d("mobobase", "DkErrorCode.DK_NEEDLOGIN:");
						cb.done(1003, BaseSchedulerJSONResult.loginRestart.toString());
						break;

					/* 用户登录成功 */
					case 1021:
						Log.d("mobobase", "in success!");
						final String dkUid = jsonResult.getString("user_id");
						Log.d("mobobase", "dkUid => " + dkUid);
						final String dkNickname = jsonResult.getString("user_name");
						Log.d("mobobase", "dkNickname => " + dkNickname);
						// The Duoku user id is exchanged for this service's session through the
						// TPDK URL.
						String url = new TPDK(dkUid).toString();
						Log.d("mobobase", "url => " + url);
						MGHttpHelper.getV2(url, MGDuokuMatrix.this.activity, new MGHttpHelperResponseHandler() {
							@Override
							public void onSuccess(JSONObject moboResult) {
								try {
									// Marks the user as neither a guest nor new and adds the Duoku
									// id and nickname, so the caller gets a single JSON object. If
									// any step here throws, the later steps are skipped, but code
									// 1000 is still sent with whatever was added.
									moboResult.put("is_guest", false);
									moboResult.put("is_new", false);
									moboResult.put("user", dkUid);
									moboResult.put("nickname", dkNickname);
									// Kept in a static field so a later pay call, even on another
									// instance, can build its order URL.
									sid = moboResult.getString("sid");
								} catch (JSONException e) {
								}
								cb.done(1000, moboResult.toString());
							}

							@Override
							public void onGiveupReconnect() {
								cb.done(1002, BaseSchedulerJSONResult.loginBack.toString());
							}

							@Override
							public void onFinish() {
								Log.d("mobobase", "MGHttpHelper.getV2 finish!");
							}

							@Override
							public void onFailed(JSONObject result) {
								cb.done(1001, BaseSchedulerJSONResult.loginError.toString());
							}
						});
						// Returning keeps the loginError call below from running; the HTTP handler
						// reports the outcome instead.
						return;

					case 1106:
						cb.done(1002, BaseSchedulerJSONResult.loginBack.toString());
						return;
					}

					// States that do not return above end here as a login error; a response that
					// is not JSON or lacks state_code reports nothing at all.
					cb.done(1001, BaseSchedulerJSONResult.loginError.toString());
				} catch (JSONException e) {
				}
			}
		});
	}

	@Override
	public void pay(String args, final BaseSchedulerCallback cb) {
		final MGPayInfo mpi = new MGPayInfo(args);
		mpi.setDebug(isDebug);
		mpi.parse();

		// Builds the order URL from the sid saved by the last successful login.
		MGHttpHelper.get(mpi.getOrderUrl(sid), this.activity, new MGHttpHelperResponseHandler() {
			@Override
			public void onSuccess(JSONObject result) {
				Log.d("mobobase", "order result => " + result.toString());
				Bundle bundle = new Bundle();
				try {
					int orderResponseCode = result.getInt("code");
					switch (orderResponseCode) {
					// Only code 200 goes on to payment; the order id serves as both the order id
					// and the payment description.
					case 200:
						String orderId = result.getString("orderid");
						Log.d("obnovik", "orderId => " + orderId);
						bundle.putString("cp_order_id", orderId);
						bundle.putString("cp_pay_desc", orderId);
						break;

					default:
						cb.done(1031, BaseSchedulerJSONResult.payError.toString());
						return;
					}
				} catch (JSONException e) {
					Log.d("mobobase", "获取order信息中，没有找到回应code");
					cb.done(1031, BaseSchedulerJSONResult.payError.toString());
					return;
				}
				// Function code 2001, sent to the pay center activity, opens payment; the amount
				// is passed as a string.
				bundle.putInt("function_code", 2001);
				bundle.putString("cp_amount", mpi.getMoney() + "");
				bundle.putString("cp_exchange_ratio", mpi.getExchangeRatio());
				bundle.putString("cp_gamebi_name", mpi.getUnit());
				Intent intent = new Intent(MGDuokuMatrix.this.activity, DKPaycenterActivity.class);
				intent.putExtras(bundle);
				DkPlatform.invokeActivity(MGDuokuMatrix.this.activity, intent, new IDKSDKCallBack() {
					@Override
					public void onResponse(String result) {
						try {
							JSONObject jsonResult = new JSONObject(result);
							int code = jsonResult.getInt("state_code");
							// Only states 0 and -1 reach the callback; other states and
							// unparseable responses report nothing.
							switch (code) {
							case 0:
								/* 订单支付成功 */
								cb.done(1030, BaseSchedulerJSONResult.paySuccess.toString());
								break;

							case -1:
								/* 取消订单支付 */
								cb.done(1032, BaseSchedulerJSONResult.payback.toString());
								break;
							}
						} catch (JSONException e) {
						}
					}
				});
			}

			@Override
			public void onGiveupReconnect() {
				cb.done(1031, BaseSchedulerJSONResult.payError.toString());
			}

			@Override
			public void onFinish() {
				Log.d("mobobase", "onFinish()");
			}

			@Override
			public void onFailed(JSONObject result) {
				cb.done(1031, BaseSchedulerJSONResult.payError.toString());
			}
		});
	}

}
