/*
 * Handles the reply to a token refresh request. Either a failure or any data clears
 * ApiManager.refreshing, so a later report can try again. A reply with code 0 is cached under the
 * refresh path, and its data object is turned into an AccessToken and saved. Any other code shows
 * a toast with the message for that code, or a generic data error. Parse errors are swallowed.
 */
package com.landalia.api;

import android.content.Context;
import android.util.Log;

import com.example.core.api.ApiCallback;
import com.example.core.api.ApiResponse;
import com.example.cache.CacheManager;
import com.citysmart.qinyan2.R;
import com.http.client.error.HttpError;
import com.landalia.entity.AccessToken;
import com.landalia.global.TokenHelper;
import com.landalia.util.ToastUtil;

import org.json.JSONObject;

final class RefreshTokenCallback extends ApiCallback<String> {

    @Override
    public final void onFailure(HttpError error, String msg) {
        super.onFailure(error, msg);
        // The flag is cleared on failure too, or no further refresh would ever start.
        ApiManager.refreshing = false;
    }

    @Override
    public final void onData(String data) {
        // The flag is cleared before parsing, so even a reply that cannot be parsed ends the
        // refresh.
        super.onData(data);
        ApiManager.refreshing = false;
        try {
            ApiResponse response = ApiResponse.fromJson(new JSONObject(data));
            if (response.code == 0) {
                Log.i("business", "刷新token成功");
                // The raw reply is cached so that reportInstall can replay it through onData
                // before it requests a new one.
                CacheManager.put("/user/refresh_token", data);
                JSONObject json = (JSONObject) response.data;
                AccessToken accessToken = new AccessToken();
                accessToken.accessToken = json.optString("access_token");
                accessToken.expiration = json.optString("expiration");
                // optInt yields 0 and optString an empty string when a field is absent, so a
                // partial reply still saves a token with these defaults.
                accessToken.refreshMinutes = json.optInt("refresh_minutes");
                accessToken.gid = json.optString("gid");
                accessToken.userId = json.optString("user_id");
                TokenHelper.getInstance();
                TokenHelper.saveToken(ApiManager.appContext, accessToken);
            } else {
                // Toasts use the context stored by ApiManager, so getInstance must have run before
                // any reply arrives.
                Context context = ApiManager.appContext;
                switch (response.code) {
                    case 10:
                        ToastUtil.show(context, context.getResources().getString(R.string.error_code_data_error));
                        break;
                    case 404:
                        ToastUtil.show(context, context.getResources().getString(R.string.error_code_data_null));
                        break;
                    case 1000:
                        ToastUtil.show(context, context.getResources().getString(R.string.error_code_no_login));
                        break;
                    case 1001:
                        ToastUtil.show(context, context.getResources().getString(R.string.error_code_no_right));
                        break;
                    case 1002:
                        ToastUtil.show(context, context.getResources().getString(R.string.error_code_type_error));
                        break;
                    case 2000:
                        ToastUtil.show(context, context.getResources().getString(R.string.error_code_login_fail));
                        break;
                    case 2100:
                        ToastUtil.show(context, context.getResources().getString(R.string.error_code_register_fail));
                        break;
                    case 0:
                        ToastUtil.show(context, context.getResources().getString(R.string.error_code_success));
                        break;
                    default:
                        ToastUtil.show(context, context.getResources().getString(R.string.data_error));
                        break;
                }
            }

        } catch (Exception e) {
        }
    }
}
