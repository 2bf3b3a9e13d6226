// Stands in for the HTTP library's request callback (third-party code no registry serves):
// onSuccess with the response, onError with the error and its message, getRequestUrl the URL.
package com.http.client.callback;

import com.http.client.ResponseInfo;
import com.http.client.error.HttpError;

public abstract class RequestCallback<T> {

	private String requestUrl;

	public abstract void onSuccess(ResponseInfo<T> response);

	public abstract void onError(HttpError error, String msg);

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String url) {
		requestUrl = url;
	}
}
