/*
 * Shows a help page in a WebView with JavaScript enabled, and the back button closes the screen.
 * Unlike the password screen, only a HelpWebViewClient is attached and no chrome client.
 * progressDialog is created before that client, which receives this activity.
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
public class QyHelpActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backButton;
	private String helpUrl = "http://www.help.example/app/intro/help.html";
	WebView webView;
	ConfirmDialog progressDialog;
									
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qy_help);
		progressDialog = new ConfirmDialog(this);
		backButton = (ImageView)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		webView = (WebView)findViewById(R.id.webViewqy);
		// 加js支持
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.loadUrl(helpUrl);

	}


	
	@Override
	public void onClick(View view) {
		// Only the back button has this listener, so any other id falls through to default and
		// does nothing.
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
		return 72;
	}
	
}
