/*
 * toString() yields the gate's authorize.do URL with the user as its only parameter, built by the
 * inherited urlBuilder.
 */
package cn.obnovik.sdk.apis;

import cn.obnovik.sdk.MGConfig;

public class Authorize extends BaseUrl {
	private final String user;

	public Authorize(String user) {
		this.user = user;
	}

	@Override
	public String toString() {
		Params params = new Params();
		params.add(new Param("user", user));
		return urlBuilder(MGConfig.GATE + "/user/authorize.do", params);
	}
}
