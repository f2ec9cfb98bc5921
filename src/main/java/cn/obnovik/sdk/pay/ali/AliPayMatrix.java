package cn.obnovik.sdk.pay.ali;

import android.app.Activity;
import android.util.Log;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.MGHttpHelper;
import cn.obnovik.sdk.MGHttpHelperResponseHandler;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.tp.impl.ChannelGate;

import org.json.JSONObject;

import standin.alipay.Alipay;

/**
 * Self pay: the order comes from the Mobogame gate, then Alipay pays it. 1030 paid, 1031 error,
 * 1032 cancelled.
 */
public class AliPayMatrix {

	public void pay(final Activity activity, String sid, String params, final BaseSchedulerCallback cb) {
		final MGPayInfo mpi = new MGPayInfo(params);
		mpi.fuck();
		MGHttpHelper.get(mpi.getOrderUrl(sid), activity, new MGHttpHelperResponseHandler() {
			@Override
			public void onSuccess(JSONObject result) {
				Log.d("mobobase", "order result => " + result);
				if (result.optInt("code") != 200) {
					cb.done(1031, BaseSchedulerJSONResult.payError.toString());
					return;
				}
				Alipay.pay(activity, result.optString("orderid"), mpi.getProductName(), mpi.getMoneyFen(), new Alipay.Callback() {
					@Override
					public void onResult(int status, String orderId) {
						ChannelGate.payAnswer(status == Alipay.PAID, status == Alipay.CANCELLED, cb);
					}
				});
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
}
