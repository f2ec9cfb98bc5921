package cn.obnovik.sdk.tp.impl;

import android.app.Activity;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.MGCallBack;
import cn.obnovik.sdk.MGHttpHelper;
import cn.obnovik.sdk.MGHttpHelperResponseHandler;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.apis.ThirdPartySignin;

import org.json.JSONException;
import org.json.JSONObject;

import standin.ChannelSdk;

/**
 * The Mobogame gate's part for the channel adapters: the channel's user is traded for a sid, and
 * a payment takes its order first.
 */
public class ChannelGate {
	/** The sid of the last channel sign-in; the channel's payments are ordered with it. */
	private static String sid;

	public interface OrderCallback {
		void onOrder(String orderId);
	}

	/**
	 * 1000 with what Charge20 reads of a login (sid, expires_in, user, is_guest, is_new, nickname,
	 * sdk_result, servers), 1001 when the gate refuses, 1002 when it can't be reached.
	 */
	public static void trade(Activity activity, String channel, final String uid, final String nickname,
			final String sdkResult, final BaseSchedulerCallback cb) {
		MGHttpHelper.getV2(new ThirdPartySignin(channel, uid).toString(), activity, new MGHttpHelperResponseHandler() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					result.put("is_guest", false).put("is_new", false).put("user", uid).put("nickname", nickname)
							.put("sdk_result", sdkResult);
					sid = result.getString("sid");
				} catch (JSONException e) {
				}
				cb.done(1000, result.toString());
			}

			@Override
			public void onFailed(JSONObject result) {
				cb.done(1001, BaseSchedulerJSONResult.loginError.toString());
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onGiveupReconnect() {
				cb.done(1002, BaseSchedulerJSONResult.loginBack.toString());
			}
		});
	}

	/** Signs in through the channel's SDK, then trades its user at the gate; 1002 when the player backs out. */
	public static void signIn(final Activity activity, final String channel, final ChannelSdk sdk, final BaseSchedulerCallback cb) {
		sdk.signIn(activity, new ChannelSdk.Listener() {
			@Override
			public void onResult(int status, String account) {
				if (status == ChannelSdk.SUCCESS)
					trade(activity, channel, sdk.getUid(), sdk.getNickname(), account, cb);
				else
					cb.done(1002, BaseSchedulerJSONResult.loginBack.toString());
			}
		});
	}

	/** Orders the payment at the gate, then pays it through the channel's SDK: 1030 paid, 1032 cancelled, 1031 failed. */
	public static void pay(final Activity activity, final ChannelSdk sdk, final MGPayInfo mpi, final BaseSchedulerCallback cb) {
		order(activity, sid, mpi, cb, new OrderCallback() {
			@Override
			public void onOrder(String orderId) {
				sdk.pay(activity, orderId, mpi.getMoneyFen(), new ChannelSdk.Listener() {
					@Override
					public void onResult(int status, String result) {
						payAnswer(status == ChannelSdk.SUCCESS, status == ChannelSdk.CANCELLED, cb);
					}
				});
			}
		});
	}

	/** A payment's answer: 1030 paid, 1032 cancelled, 1031 failed. */
	public static void payAnswer(boolean paid, boolean cancelled, BaseSchedulerCallback cb) {
		if (paid)
			cb.done(1030, BaseSchedulerJSONResult.paySuccess.toString());
		else if (cancelled)
			cb.done(1032, BaseSchedulerJSONResult.payback.toString());
		else
			cb.done(1031, BaseSchedulerJSONResult.payError.toString());
	}

	/** The order of this payment from the gate, for the last channel sign-in; 1031 when there is none. */
	public static void order(Activity activity, MGPayInfo mpi, BaseSchedulerCallback cb, OrderCallback next) {
		order(activity, sid, mpi, cb, next);
	}

	/** The order of this payment from the gate for this sid; 1031 when there is none. */
	public static void order(Activity activity, String sid, MGPayInfo mpi, final BaseSchedulerCallback cb, final OrderCallback next) {
		MGHttpHelper.get(mpi.getOrderUrl(sid), activity, new MGHttpHelperResponseHandler() {
			@Override
			public void onSuccess(JSONObject result) {
				if (result.optInt("code") == 200)
					next.onOrder(result.optString("orderid"));
				else
					cb.done(1031, BaseSchedulerJSONResult.payError.toString());
			}

			@Override
			public void onFailed(JSONObject result) {
				cb.done(1031, BaseSchedulerJSONResult.payError.toString());
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onGiveupReconnect() {
				cb.done(1031, BaseSchedulerJSONResult.payError.toString());
			}
		});
	}

	/**
	 * For the adapters that answer through MGCallBack: 1000 and 1030 finish with the content, 1002
	 * (the player backed out) presses back, 1032 gives up, the rest are errors.
	 */
	public static BaseSchedulerCallback answerTo(final MGCallBack cb) {
		return new BaseSchedulerCallback() {
			@Override
			public void done(int code, String content) {
				if (code == 1000 || code == 1030)
					cb.onFinished(content, null, null);
				else if (code == 1002)
					cb.onBackPressed();
				else if (code == 1032)
					cb.onGiveup();
				else
					cb.onError();
			}
		};
	}
}
