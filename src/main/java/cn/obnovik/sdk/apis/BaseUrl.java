/*
 * Builds request URLs: each overload wraps its arguments in a Params and appends, after "?" and
 * the app_id from the MGConfig metadata, that Params' URL string.
 */
package cn.obnovik.sdk.apis;

import cn.obnovik.sdk.MGConfig;

public class BaseUrl {

	public String urlBuilder(String url) {
		return urlBuilder(url, new Params());
	}

	public String urlBuilder(String url, Param p) {
		Params params = new Params();
		params.add(p);
		return urlBuilder(url, params);
	}

	public String urlBuilder(String url, Params params) {
		StringBuffer sb = new StringBuffer(url);
		sb.append("?");
		sb.append("app_id=" + MGConfig.md.getString("MG_APPID"));
		sb.append(params.getUrlString());
		return sb.toString();
	}

}
