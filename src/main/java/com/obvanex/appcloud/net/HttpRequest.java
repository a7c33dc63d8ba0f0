/*
 * Used as an AsyncTask: execute gets one map of form fields, doInBackground encodes and sends them
 * off the UI thread, and onPostExecute hands the result to the callback. Every exception ends in
 * null, including an HTTP error status, for which getInputStream throws.
 */
package com.obvanex.appcloud.net;

import android.os.AsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs the params form-encoded to the url and hands the reply body to the callback on the UI
 * thread, null on failure.
 */
public final class HttpRequest extends AsyncTask<HashMap<String, String>, Void, String> {

	public static interface Callback {
		void onResponse(String result);
	}

	private final String url;
	private final Callback callback;

	public HttpRequest(String url, Callback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(HashMap<String, String>... params) {
		try {
			StringBuilder body = new StringBuilder();
			// Only the first map is read. Pairs join as key=value&key=value in HashMap order, each
			// URL-encoded, so a value of "a b" is sent as a+b. A null key or value throws and so
			// also gives null.
			for (Map.Entry<String, String> param : params[0].entrySet()) {
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		callback.onResponse(result);
	}
}
