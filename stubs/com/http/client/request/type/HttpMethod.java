// Stands in for the HTTP library's request methods (third-party code no registry serves).
package com.http.client.request.type;

public enum HttpMethod {
	GET, POST
}
