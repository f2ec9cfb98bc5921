/*
 * Runs HTTP GET requests in an AsyncTask and passes the JSON reply to an
 * MGHttpHelperResponseHandler in onPostExecute. get and both getV2 overloads all funnel into
 * GetHttp. doInBackground fetches the body as a string and returns null on any error.
 * onPostExecute calls onFinish first, then onFailed or onSuccess. A reply is a failure if it is
 * missing, is not valid JSON, or carries "success": false; the first two cases receive an empty
 * JSONObject.
 */
package cn.obnovik.sdk;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 网络请求类
 */
public class MGHttpHelper {

	/**
	 * Each instance serves one request and drops its activity and handler references after
	 * delivering the result.
	 */
	private static class GetHttp extends AsyncTask<String, String, String> {
		private MGHttpHelperResponseHandler cb;
		private boolean isDebug;
		private Activity activity;
		public GetHttp(MGHttpHelperResponseHandler cb, boolean isDebug, Activity activity) {
			this.activity = activity;
			this.isDebug = isDebug;
			this.cb = cb;
		}

		@Override
		protected void onPreExecute() {
			if (isDebug) {
				Log.d("mobohttphelper", "onPreExecute() start");
			}
			super.onPreExecute();
			if (isDebug) {
				Log.d("mobohttphelper", "onPreExecute() done!");
			}
		}

		@Override
		protected String doInBackground(String... params) {
			if (isDebug) {
				Log.d("mobohttphelper", "doInBackground start!");
			}
			// Waits at most 1 s for a pooled connection, 2 s to connect and 4 s between socket
			// reads.
			HttpParams httpParameters = new BasicHttpParams();
			// 超时设置（毫秒）
			ConnManagerParams.setTimeout(httpParameters, 1000);
			HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);
			HttpConnectionParams.setSoTimeout(httpParameters, 4000);

			String url = params[0];
			if (isDebug) {
				Log.d("mobohttphelper", "url => " + url);
			}
			HttpGet httpGet = new HttpGet(url);
			// A new client is made for each request, and its connection manager is shut down in
			// finally whether or not execute succeeded.
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			String s = null;
			try {
				HttpResponse httpResponse = httpClient.execute(httpGet);
				s = EntityUtils.toString(httpResponse.getEntity());
				if (isDebug) {
					Log.d("mobohttphelper", "doInBackground done! return => " + s);
				}
			} catch (Exception e) {
				// Any failure, including a timeout, is only logged; s stays null, and
				// onPostExecute turns that into onFailed.
				Log.d("mobohttphelper", "MGHttpHelper.getV2 => " + e.getMessage() + "\n" + e.toString());
				if (isDebug) {
					Log.d("mobohttphelper", "doInBackground done! but return null");
				}
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			return s;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (isDebug) {
				Log.d("mobohttphelper", "onPostExecute start!");
			}
			if (isDebug) {
				Log.d("mobohttphelper", "cb => " + cb);
			}
			if (cb != null) {
				if (isDebug) {
					Log.d("mobohttphelper", "cb call cb.onFinish();");
				}
				// onFinish always runs before the result callback, so handlers can hide progress
				// there.
				cb.onFinish();
			}
			if (result == null) {
				if (cb != null) {
					cb.onFailed(new JSONObject());
				}
			} else {
				try {
					JSONObject resultJson = new JSONObject(result);
					// optBoolean defaults to true, so a reply without "success" counts as success.
					// For example, {"sid":"x"} goes to onSuccess and
					// {"success":false,"message":"user not found"} goes to onFailed.
					if (cb != null && !resultJson.optBoolean("success", true)) {
						cb.onFailed(resultJson);
					} else if (cb != null) {
						cb.onSuccess(resultJson);
					}
				} catch (JSONException e) {
					if (cb != null) {
						cb.onFailed(new JSONObject());
					}
				}
			}
			
			// 释放对activity和回调的引用，避免内存泄露
			activity = null;
			cb = null;
			if (isDebug) {
				Log.d("mobohttphelper", "onPostExecute done!!!");
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * With debug true, each stage, the URL and the response body are logged.
	 */
	public static void getV2(String URL, boolean debug, Activity activity, MGHttpHelperResponseHandler cb) {
		new GetHttp(cb, debug, activity).execute(URL);
	}
	public static void getV2(String URL, Activity activity, MGHttpHelperResponseHandler cb) {
		getV2(URL, false, activity, cb);
	}
	public static void get(String URL, Activity activity, MGHttpHelperResponseHandler mhrh) {
		getV2(URL, activity, mhrh);
	}
}
