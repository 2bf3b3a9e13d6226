// Stands in for the HTTP library's request error (third-party code no registry serves):
// getStatusCode() is the HTTP status, 0 when no answer came.
package com.http.client.error;

public class HttpError extends Exception {

	private final int status;

	public HttpError(int status, String msg, Throwable cause) {
		super(msg, cause);
		this.status = status;
	}

	public int getStatusCode() {
		return status;
	}
}
