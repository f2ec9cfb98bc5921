/*
 * toString() yields the gate's reset_password.do URL with user, password and code, in that order,
 * built by urlBuilder; all three are fixed at construction.
 */
package cn.obnovik.sdk.apis;

import cn.obnovik.sdk.MGConfig;

public class ResetPassword extends BaseUrl {
	private final String user;
	private final String pwd;
	private final String code;

	public ResetPassword(String user, String pwd, String code) {
		this.user = user;
		this.pwd = pwd;
		this.code = code;
	}

	@Override
	public String toString() {
		Params params = new Params();
		params.add(new Param("user", user));
		params.add(new Param("password", pwd));
		params.add(new Param("code", code));
		return urlBuilder(MGConfig.GATE + "/user/reset_password.do", params);
	}
}
