package com.jalrevex.elviajero2015android.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.folioview.gesture.OnGestureListener;
import com.jalrevex.elviajero2015android.web.DpsWebChromeClient;
import com.jalrevex.elviajero2015android.web.WebViewUtils;

/**
 * A WebView set up for viewer content: the viewer settings of WebViewUtils, a DpsWebViewClient,
 * a DpsWebChromeClient, a DpsWebViewJavascriptInterface under the JavaScript name "dpsWebView"
 * and a DpsWebViewGestureListener.
 * <p>
 * Subclasses implement loadContent(). The view keeps whether the page handles the touch in
 * progress, as the page's touch reports say; unless overridden, onPageFinished() does nothing.
 */
public abstract class DpsAbstractWebView extends WebView implements JavascriptEventHandler {
	private final DpsWebViewGestureListener _gestureListener;
	private volatile boolean _pageHandlesTouch = false;

	public DpsAbstractWebView(Context context, AttributeSet attrs) {
		this(context, attrs, null);
	}

	/**
	 * The overlay id goes with the URL clicks the page opens in new windows; null when the view
	 * is no web overlay.
	 */
	@SuppressLint({ "AddJavascriptInterface", "JavascriptInterface" })
	protected DpsAbstractWebView(Context context, AttributeSet attrs, String webOverlayId) {
		super(context, attrs);
		MainApplication.getApplication().getApplicationGraph().get(WebViewUtils.class).applyViewerConfig(this);
		setWebViewClient(new DpsWebViewClient());
		setWebChromeClient(new DpsWebChromeClient());
		addJavascriptInterface(new DpsWebViewJavascriptInterface(this, webOverlayId), "dpsWebView");
		_gestureListener = new DpsWebViewGestureListener(this);
	}

	/**
	 * Starts loading the view's content; true when loading started.
	 */
	public abstract boolean loadContent();

	/**
	 * Called once the bridge scripts are injected into a finished page.
	 */
	public void onPageFinished() { }

	public boolean isUserInteractionEnabled() {
		return isEnabled();
	}

	/**
	 * A touch that starts on an element handling touches itself is the page's until it ends.
	 */
	@Override
	public void onJSEvent(String eventName, int docX, int docY, int viewPortX, int viewPortY, boolean ellipsis) {
		_pageHandlesTouch = "touchstart".equals(eventName) && ellipsis;
	}

	/**
	 * The page scrolls while it handles the touch; otherwise the viewer scrolls.
	 */
	@Override
	public boolean canScroll(int docX, int docY, int viewPortX, int viewPortY) {
		return _pageHandlesTouch;
	}

	/**
	 * The listener to make the current target of the folio view's gestures while this view is under
	 * the pointer.
	 */
	public OnGestureListener getGestureListener() {
		return _gestureListener;
	}
}
