/*
 * Turns the HTTP library's RequestCallback into two overridable hooks, onData for a successful
 * result and onFailure for an error. After either hook returns, it sends an empty API_RESPONSE
 * message to handler when one is set.
 */
package com.example.core.api;

import android.os.Handler;
import android.util.Log;

import com.http.client.ResponseInfo;
import com.http.client.callback.RequestCallback;
import com.http.client.error.HttpError;

public class ApiCallback<T> extends RequestCallback<T> {

	public Handler handler;
	public ApiCallback(){
	}
	private void notifyHandler(){
		if(handler!=null)
			handler.sendEmptyMessage(API_RESPONSE);
	}
	// success callback
	@Override
	public final void onSuccess(ResponseInfo<T> response) {
		Log.i("api","onSuccess:"+getRequestUrl());
		onData(response.result);
		notifyHandler();
	}
	public static final int API_RESPONSE=200 ;
	// failure callback
	@Override
	public void onError(HttpError e, String msg) {
		Log.i("api","onFailure:"+e.getStatusCode());
		onFailure(e, msg);
		notifyHandler();
	}

	public void onFailure(HttpError e, String msg){
		
	}
	
	public void onData(T data){
		
	}
}
