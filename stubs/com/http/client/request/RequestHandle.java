// Stands in for the HTTP library's request handle (third-party code no registry serves):
// after cancel the request's callback is no longer called.
package com.http.client.request;

public class RequestHandle {

	private volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
