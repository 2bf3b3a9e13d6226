/*
 * Shows the password recovery page in a WebView with JavaScript enabled, and the back button
 * closes the screen. Page events go to ForgetPwdWebViewClient and ForgetPwdChromeClient, both of
 * which receive this activity. progressDialog is created before either client is attached.
 */
package com.landalia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.citysmart.qinyan2.R;
import com.landalia.widget.ConfirmDialog;

@SuppressLint("SetJavaScriptEnabled")
public class QyForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backButton;
	private String forgetPwdUrl = "https://account.example/pw/";
	WebView webView;
	ConfirmDialog progressDialog;
	
	
									
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qy_forgetpwd);
		progressDialog = new ConfirmDialog(this);
		backButton = (ImageView)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		webView = (WebView)findViewById(R.id.webViewqy);
		// 加js支持
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ForgetPwdWebViewClient(this));
		webView.setWebChromeClient(new ForgetPwdChromeClient(this));
		// Loading starts only after both clients are attached, so they receive callbacks for the
		// first page.
		webView.loadUrl(forgetPwdUrl);

	}


	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	} 

	
	

	@Override
	public final int getPageId() {
		return 73;
	}


	
}
