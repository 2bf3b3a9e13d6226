// Stands in for the HTTP library's client (third-party code no registry serves): each request
// runs over HttpURLConnection on a worker thread; its callback runs on the main thread.
package com.http.client;

import android.os.Handler;
import android.os.Looper;

import com.http.client.callback.RequestCallback;
import com.http.client.error.HttpError;
import com.http.client.request.RequestHandle;
import com.http.client.request.RequestParams;
import com.http.client.request.type.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpHelper {

	private static final int TIMEOUT_MILLIS = 15000;

	public <T> RequestHandle send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallback<T> callback) {
		final RequestHandle handle = new RequestHandle();
		final Handler main = new Handler(Looper.getMainLooper());
		callback.setRequestUrl(url);
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				if (handle.isCancelled())
					return;
				try {
					final int[] status = new int[1];
					final String body = execute(method, url, params, status);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (handle.isCancelled())
								return;
							if (status[0] >= 200 && status[0] < 300) {
								@SuppressWarnings("unchecked")
								T data = (T) body;
								callback.onSuccess(new ResponseInfo<T>(data));
							} else {
								callback.onError(new HttpError(status[0], body, null), body);
							}
						}
					});
				} catch (final IOException ex) {
					main.post(new Runnable() {
						@Override
						public void run() {
							if (!handle.isCancelled())
								callback.onError(new HttpError(0, String.valueOf(ex), ex), String.valueOf(ex));
						}
					});
				}
			}
		}, "http " + method + " " + url);
		worker.setDaemon(true);
		worker.start();
		return handle;
	}

	private static String execute(HttpMethod method, String url, RequestParams params, int[] status)
			throws IOException {
		String charset = params.getCharset();
		StringBuilder form = new StringBuilder();
		for (String[] field : params.getBodyParameters()) {
			if (form.length() > 0)
				form.append('&');
			form.append(URLEncoder.encode(field[0], charset)).append('=')
					.append(URLEncoder.encode(field[1], charset));
		}
		String target = url;
		if (method == HttpMethod.GET && form.length() > 0)
			target = url + (url.contains("?") ? "&" : "?") + form;
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setReadTimeout(TIMEOUT_MILLIS);
			for (String[] header : params.getHeaders())
				conn.setRequestProperty(header[0], header[1]);
			if (method == HttpMethod.POST) {
				byte[] bytes = form.toString().getBytes(charset);
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
			}
			status[0] = conn.getResponseCode();
			InputStream in = status[0] < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (in != null) {
				byte[] chunk = new byte[4096];
				for (int n; (n = in.read(chunk)) > 0;)
					buf.write(chunk, 0, n);
				in.close();
			}
			return buf.toString(charset);
		} finally {
			conn.disconnect();
		}
	}
}
