/*
 * toString() yields the gate's signin.do URL with the user and password parameters, in that order,
 * built by the inherited urlBuilder.
 */
package cn.obnovik.sdk.apis;

import cn.obnovik.sdk.MGConfig;

public class Signin extends BaseUrl {
	private final String user;
	private final String pwd;

	public Signin(String user, String pwd) {
		this.user = user;
		this.pwd = pwd;
	}

	@Override
	public String toString() {
		Params params = new Params();
		params.add(new Param("user", user));
		params.add(new Param("password", pwd));
		return urlBuilder(MGConfig.GATE + "/user/signin.do", params);
	}
}
