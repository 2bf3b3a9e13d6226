// Stands in for the HTTP library's response (third-party code no registry serves): body in a.
package com.c.a.c;

public final class h<T> {

	public final T a;

	public h(T body) {
		a = body;
	}
}
