/*
 * toString() yields the gate's forget.do URL with only the user parameter, built by the inherited
 * urlBuilder.
 */
package cn.obnovik.sdk.apis;

import cn.obnovik.sdk.MGConfig;

public class Forget extends BaseUrl {
	private final String user;

	public Forget(String user) {
		this.user = user;
	}

	@Override
	public String toString() {
		Params params = new Params();
		params.add(new Param("user", user));
		return urlBuilder(MGConfig.GATE + "/user/forget.do", params);
	}
}
