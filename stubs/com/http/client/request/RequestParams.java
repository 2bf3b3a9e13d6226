// Stands in for the HTTP library's request parameters (third-party code no registry serves):
// headers and body fields, encoded with the charset given.
package com.http.client.request;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final String charset;
	private final List<String[]> headers = new ArrayList<String[]>();
	private final List<String[]> bodyParameters = new ArrayList<String[]>();

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParameters.add(new String[] { name, value });
	}

	public String getCharset() {
		return charset;
	}

	public List<String[]> getHeaders() {
		return headers;
	}

	public List<String[]> getBodyParameters() {
		return bodyParameters;
	}
}
