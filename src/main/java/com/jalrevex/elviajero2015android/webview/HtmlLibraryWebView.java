package com.jalrevex.elviajero2015android.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.jalrevex.elviajero2015android.jsapi.LibraryApiMediator;

/**
 * The HTML library's web view: shows the library page from the assets and gives it the library
 * services under the JavaScript name "dpsApiMediator".
 */
public class HtmlLibraryWebView extends DpsAbstractWebView {

	@SuppressLint({ "AddJavascriptInterface", "JavascriptInterface" })
	public HtmlLibraryWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addJavascriptInterface(new LibraryApiMediator(this), "dpsApiMediator");
		loadContent();
	}

	@Override
	public boolean loadContent() {
		loadUrl("file:///android_asset/library/index.html");
		return true;
	}
}
