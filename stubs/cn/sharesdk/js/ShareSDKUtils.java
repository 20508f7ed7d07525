/*
 * Stand-in for ShareSDK's JavaScript bridge, which no registry here serves and which fronts
 * social-network sharing: it shares nothing and leaves the given client in charge of the WebView.
 */
package cn.sharesdk.js;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ShareSDKUtils {

	public static void prepare(WebView webview, WebViewClient wvClient) {
		webview.setWebViewClient(wvClient);
	}
}
