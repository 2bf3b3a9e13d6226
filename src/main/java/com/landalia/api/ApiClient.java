/*
 * Sends form-encoded GET and POST requests through HttpHelper and stamps each with common headers:
 * client and device id, app version, platform, the access token when one is stored, content type,
 * the locale language and the debug flag. Body parameters come from a map whose values are turned
 * into strings. The handle of the latest request is kept so that cancel() can abort it. Each
 * callback gets an ApiHandler that calls cancel() when the response message arrives. The parameter
 * field is shared and rebuilt at the start of each call.
 */
package com.landalia.api;

import android.content.Context;
import android.util.Log;

import com.example.core.api.ApiCallback;
import com.http.client.HttpHelper;
import com.http.client.request.RequestHandle;
import com.http.client.request.RequestParams;
import com.http.client.request.type.HttpMethod;
import com.landalia.entity.AccessToken;
import com.landalia.entity.DeviceInfo;
import com.landalia.global.DeviceInfoHelper;
import com.landalia.global.TokenHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * 跟服务器交互的相关方法.</br>
 * get,post两种提交方式.</br>
 */
public final class ApiClient extends HttpHelper {

	private String contentType = "application/x-www-form-urlencoded";
	private String acceptLanguage = "zh-CN,zh;q=0.8";

	private Context context;

	public ApiClient(Context context) {
		this.context = context;
	}

	private RequestParams requestParams;
	/**
	 * doRequest辅助方法.</br>
	 *
	 * @param method
	 *            提交方式.</br>
	 * @param url
	 *            服务器端请求资源路径.</br>
	 * @param params
	 *            参数类容.</br>
	 * @param callback
	 *            添加回调进行后续业务处理.</br>
	 * @return 请求句柄.</br>
	 */
	private <T> RequestHandle doRequest(HttpMethod method, String url, Map<String, ?> params, ApiCallback<T> callback) {
		requestParams = null;//清除参数
		// The handler is bound to this client, so a response message reaches cancel() and aborts
		// currentRequest.
		callback.handler = new ApiHandler(this);
		if (requestParams == null)
			requestParams = new RequestParams("UTF-8");
		DeviceInfoHelper.getInstance();
		DeviceInfo deviceInfo = DeviceInfoHelper.getDeviceInfo(context);
		if (deviceInfo != null) {
			// The cid header joins client id and device id with a bar, e.g. client 12 and device
			// abc give 12|abc.
			requestParams.addHeader("cid", new StringBuilder(String.valueOf(deviceInfo.clientId)).append("|").append(deviceInfo.deviceId).toString());
			requestParams.addHeader("v", deviceInfo.appVersion);
			requestParams.addHeader("p", deviceInfo.platform);
		}

		TokenHelper.getInstance();
		AccessToken accessToken = TokenHelper.getAccessToken(context);
		if (accessToken != null)
			requestParams.addHeader("access_token", accessToken.accessToken);

		requestParams.addHeader("Content-Type", contentType);

		String language = context.getResources().getConfiguration().locale.getLanguage();
		Log.i("api", "Language:" + language);
		// A null or empty locale language falls back to the fixed zh-CN preference list.
		if (language != null && !language.equals(""))
			requestParams.addHeader("Accept-Language", language);
		else
			requestParams.addHeader("Accept-Language", acceptLanguage);
		
		requestParams.addHeader("isdebuging", String.valueOf(DebugConfig.enabled));

		addParams(params);
		currentRequest = send(method, url, requestParams, callback);
		return currentRequest;
	}

	// 填充参数
	private RequestParams addParams(Map<String, ?> params) {
		if (requestParams == null)
			requestParams = new RequestParams("UTF-8");
		if (params != null && params.size() > 0) {

			java.util.Set<String> keys = params.keySet();
			for (Iterator<String> it = keys.iterator(); it.hasNext();) {
				String name = it.next();
				// Each value goes through String.valueOf, so a null value is sent as the text
				// null.
				requestParams.addBodyParameter(name, String.valueOf(params.get(name)));
			}
		}
		return requestParams;
	}

	/**
	 * get方式提交表单.</br>
	 * 
	 * @param url
	 *            服务器端请求资源路径.</br>
	 * @param callBack
	 *            添加回调进行后续业务处理.</br>
	 * @return 请求句柄.</br>
	 */
	public final <T> RequestHandle get(String url, ApiCallback<T> callBack) {
		return doRequest(HttpMethod.GET, url, null, callBack);
	}

	private RequestHandle currentRequest;
	public final <T> RequestHandle post(String url, Map<String, ?> map, ApiCallback<T> callBack) {
		currentRequest = doRequest(HttpMethod.POST, url, map, callBack);
		return currentRequest;
	}

	/**
	 * Aborts only the most recently sent request, because earlier handles are no longer held.
	 */
	public final void cancel() {
		if (currentRequest != null) {
			currentRequest.cancel();
			Log.i("apiclient", "关闭httpHandler");
		}
	}
}
