/*
 * Collects parameters in insertion order and writes them as a query string; add returns this so
 * calls can be chained.
 */
package cn.obnovik.sdk.apis;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Params {
	private final List<Param> params = new ArrayList<Param>();

	public Params add(Param p) {
		params.add(p);
		return this;
	}

	/**
	 * "&key=value" for each parameter, URL-encoded; a null value is sent empty.
	 */
	public String getUrlString() {
		StringBuilder sb = new StringBuilder();
		for (Param p : params) {
			String value = p.getValue() == null ? "" : p.getValue();
			// Every pair, the first too, starts with '&', so two pairs give "&user=a&password=b";
			// duplicate keys are written twice and URLEncoder turns spaces into '+'.
			sb.append('&').append(URLEncoder.encode(p.getKey(), StandardCharsets.UTF_8));
			sb.append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		}
		return sb.toString();
	}
}
