/*
 * Parses a JSON envelope into code, msg and data. code is -1000 when absent or not convertible to
 * a number, and msg and data are null when absent or JSON null.
 */
package com.example.core.api;

import org.json.JSONObject;

public final class ApiResponse {
	public int code;
	public String msg;
	public Object data;

	public static ApiResponse fromJson(JSONObject jObj){
		ApiResponse ret=new ApiResponse();
		ret.code=jObj.optInt("code",-1000);
		ret.msg=jObj.isNull("msg")?null:jObj.optString("msg",null);
		if(jObj.isNull("data")){
			ret.data=null;
		}else{
			ret.data=jObj.opt("data");
		}
		return ret;
	}
}
