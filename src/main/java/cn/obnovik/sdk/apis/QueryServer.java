/*
 * toString() yields the gate's server/list.do URL with the session id as sid, built by the
 * inherited urlBuilder.
 */
package cn.obnovik.sdk.apis;

import cn.obnovik.sdk.MGConfig;

public class QueryServer extends BaseUrl {
	private final String sid;

	public QueryServer(String sid) {
		this.sid = sid;
	}

	@Override
	public String toString() {
		Params params = new Params();
		params.add(new Param("sid", sid));
		return urlBuilder(MGConfig.GATE + "/server/list.do", params);
	}
}
