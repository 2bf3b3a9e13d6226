// Stands in for the HTTP library's response (third-party code no registry serves): the body.
package com.http.client;

public final class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T body) {
		result = body;
	}
}
