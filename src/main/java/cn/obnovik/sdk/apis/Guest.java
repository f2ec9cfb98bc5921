/*
 * toString() yields the gate's guest.do URL carrying the device id as device_id, built by the
 * inherited urlBuilder.
 */
package cn.obnovik.sdk.apis;

import cn.obnovik.sdk.MGConfig;

public class Guest extends BaseUrl {
	private final String deviceId;

	public Guest(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public String toString() {
		Params params = new Params();
		params.add(new Param("device_id", deviceId));
		return urlBuilder(MGConfig.GATE + "/user/guest.do", params);
	}
}
