/*
 * Singleton placeholder: init, Exit and resetOrderId take no action, and getOrderId always returns
 * null, so callers must handle a missing order id.
 */
package com.velrizo.smsones;

public class CallBack_cooee {
	static CallBack_cooee mSelf = null;

	static CallBack_cooee getInstance(smsones ctx) {
		if (mSelf == null) {
			mSelf = new CallBack_cooee(ctx);
		}
		return mSelf;
	}

	private CallBack_cooee(smsones ctx) {

	}

	public void init(String pric, String desc, String payid,
			boolean isActiveId) {

	}

	public String getOrderId() {
		return null;
	}

	public void Exit() {

	}

	// 重置订单号
	public void resetOrderId() {
	}

}
