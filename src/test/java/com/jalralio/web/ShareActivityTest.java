/*
 * Robolectric tests that launch ShareActivity with an "info" extra and check the WebView it
 * builds: JavaScript is on, Sample.html is loaded, and the activity's own client is installed.
 * They also check that text reaching the page arrives as a getParams call in a javascript: URL,
 * with the text JSON-quoted. Each test gets a fresh activity from launch, which close destroys
 * afterwards. Work posted to shareHandler runs only once the main looper is idled.
 */
package com.jalralio.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.jalralio.application.MyApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	/**
	 * Quotes and a backslash force JSONObject.quote to escape both before the expected URL can
	 * match.
	 */
	private static final String INFO = "say \"hi\" to C:\\share";

	private ActivityController<ShareActivity> controller;
	private ShareActivity activity;
	private WebView web;
	private ShadowWebView shadowWeb;

	@Before
	public void launch() {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("info", INFO);
		// setup() takes the activity through create, start and resume, so the page load and client
		// exist before any test runs.
		controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
		activity = controller.get();
		web = activity.findViewById(R.id.web);
		shadowWeb = shadowOf(web);
	}

	@After
	public void close() {
		controller.destroy();
	}

	@Test
	public void appStartsAsMyApplication() {
		assertTrue(activity.getApplication() instanceof MyApplication);
	}

	@Test
	public void screenOpensWithPageAndOwnClient() {
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("file:///android_asset/Sample.html", shadowWeb.getLastLoadedUrl());
		assertSame(activity.wvClient, shadowWeb.getWebViewClient());
	}

	@Test
	public void infoIsHandedToThePage() throws Exception {
		shadowWeb.getWebViewClient().onPageFinished(web, "file:///android_asset/Sample.html");
		// Posted work runs only when the paused main looper is idled; without this the last URL
		// would still be Sample.html.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:getParams(" + JSONObject.quote(INFO) + ")", shadowWeb.getLastLoadedUrl());
		try (InputStream page = activity.getAssets().open("Sample.html")) {
			// The "\A" delimiter makes the whole stream a single token.
			String html = new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
			assertTrue(html.contains("function getParams(params)"));
		}
		// The WebView percent-decodes javascript: URLs; the text must still arrive as it was.
		Message link = new Message();
		link.obj = "https://example.com/?q=%22hi%22";
		activity.shareHandler.sendMessage(link);
		shadowOf(Looper.getMainLooper()).idle();
		// The check passes only if decoding the loaded URL once gives back the link with its %22
		// as sent.
		assertEquals("javascript:getParams(" + JSONObject.quote("https://example.com/?q=%22hi%22") + ")",
				Uri.decode(shadowWeb.getLastLoadedUrl()));
	}

	@Test
	public void linksOpenInTheSameView() {
		String url = "file:///android_asset/other.html";
		// Returning false leaves the load to the WebView, and the call here also records the url
		// as the last one loaded.
		assertFalse(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, url));
		assertEquals(url, shadowWeb.getLastLoadedUrl());
	}

	@Test
	public void messageWithoutObjectSendsNothing() {
		// A message whose obj is null must leave Sample.html as the last loaded URL.
		activity.shareHandler.sendMessage(new Message());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("file:///android_asset/Sample.html", shadowWeb.getLastLoadedUrl());
	}
}
