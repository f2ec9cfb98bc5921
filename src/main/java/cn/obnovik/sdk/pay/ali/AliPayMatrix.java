/*
 * Pays through Alipay with a sid the caller passes in, not ChannelGate's stored one, so the caller
 * picks the session that orders.
 */
package cn.obnovik.sdk.pay.ali;

import android.app.Activity;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.tp.impl.ChannelGate;

import standin.alipay.Alipay;

/**
 * Self pay: the order comes from the Mobogame gate, then Alipay pays it. 1030 paid, 1031 error,
 * 1032 cancelled.
 */
public class AliPayMatrix {

	public void pay(final Activity activity, String sid, String params, final BaseSchedulerCallback cb) {
		final MGPayInfo mpi = new MGPayInfo(params);
		mpi.parse();
		ChannelGate.order(activity, sid, mpi, cb, new ChannelGate.OrderCallback() {
			@Override
			public void onOrder(String orderId) {
				// Alipay receives the gate's order id, the product name and the amount in fen from
				// the pay info.
				Alipay.pay(activity, orderId, mpi.getProductName(), mpi.getMoneyFen(), new Alipay.Callback() {
					@Override
					public void onResult(int status, String orderId) {
						// Any status other than PAID or CANCELLED answers 1031.
						ChannelGate.payAnswer(status == Alipay.PAID, status == Alipay.CANCELLED, cb);
					}
				});
			}
		});
	}
}
