/*
 * Shows a title-less WebView with a bundled asset page, registers it with ShareSDK, and hands the
 * launching intent's "info" string to the page's getParams JavaScript function. The data passes
 * from onPageFinished through a Message to shareHandler, which posts a Runnable that loads a
 * javascript: URL into wvBody on the handler's thread.
 */
package com.jalralio.web;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import cn.sharesdk.js.ShareSDKUtils;

public class ShareActivity extends Activity{

	private final static String TAG = "GUOROU-share";
	public static ShareActivity instance = null;
	WebView wvBody;
	WebViewClient wvClient;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);	
	// Must come before setContentView, as the platform rejects window features requested after
	// content is set.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.share);
	// Static reference, overwritten by each new instance and cleared when it is destroyed.
	instance = this;
	wvBody = findViewById(R.id.web);
	wvBody.getSettings().setJavaScriptEnabled(true);
	wvBody.loadUrl("file:///android_asset/Sample.html");
	wvClient = new ShareWebViewClient(); 
	wvBody.setWebViewClient(wvClient);
	wvBody.setWebChromeClient(new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}
	});	
	ShareSDKUtils.prepare(wvBody,wvClient);
}
@Override
protected void onStart() {
	super.onStart();

}
@Override
protected void onDestroy() {
	// Clears the static only if no newer instance has already replaced it.
	if (instance == this) instance = null;
	super.onDestroy();
}


class ShareWebViewClient extends WebViewClient { 
	@Override 
	public boolean shouldOverrideUrlLoading(WebView view, String url) { 
	view.loadUrl(url); 
	return false; 
	} 
	@Override 
	public void onPageFinished(WebView view, String url) { 
	super.onPageFinished(view, url); 
	// hand the "info" extra over to the page once it has loaded
	String info = getIntent().getExtras().getString("info");
	Log.i(TAG, info);
	Message msg = new Message();
	msg.obj = info;
	System.out.println(msg);
	shareHandler.sendMessage(msg);
	}
}

/**
 * Created without a Looper during construction, so it binds to the main thread that creates the
 * activity.
 */
Handler shareHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		try {
			// A null info makes toString throw, and the catch below only prints it.
			final String params = msg.obj.toString();
			// Posts to this same handler, so loadUrl runs on a later pass of the main loop.
			shareHandler.post(new Runnable() {
				@Override
				public void run() {
					// JSONObject.quote escapes quotes and backslashes so the text reaches
					// getParams as one string literal; "%" is escaped as the WebView
					// percent-decodes javascript: URLs.
					wvBody.loadUrl("javascript:getParams(" + JSONObject.quote(params).replace("%", "%25") + ")");
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
};
}
