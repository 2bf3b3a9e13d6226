// Stands in for the HTTP library's request callback (third-party code no registry serves):
// a(h) on success, a(HttpError, String) on failure, b() the request's URL.
package com.c.a.c.a;

import com.c.a.c.h;
import com.http.client.error.HttpError;

public abstract class e<T> {

	private String requestUrl;

	public abstract void a(h<T> response);

	public abstract void a(HttpError error, String msg);

	public String b() {
		return requestUrl;
	}

	public void setRequestUrl(String url) {
		requestUrl = url;
	}
}
