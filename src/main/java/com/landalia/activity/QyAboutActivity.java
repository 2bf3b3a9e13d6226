/*
 * Shows a fixed web page in a WebView with JavaScript enabled, using an AboutWebViewClient bound
 * to this activity, and closes when the back button is tapped.
 */
package com.landalia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.citysmart.qinyan2.R;
import com.landalia.widget.ConfirmDialog;

/**
 * Silences the lint warning raised by enabling JavaScript in onCreate.
 */
@SuppressLint("SetJavaScriptEnabled")
public class QyAboutActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backBtn;
	ConfirmDialog progressDialog;
	private String url = "http://www.vendor.example/intro/index.html";

	@Override
	public final int getPageId() {
		return 72;
	}
	
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qy_about);
		progressDialog = new ConfirmDialog(this);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webViewqy);

		// WebView加载web资源
		
		// 启用支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		// Set before loadUrl so the client is in place for the first navigation.
		webView.setWebViewClient(new AboutWebViewClient(this));
		webView.loadUrl(url);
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
}
