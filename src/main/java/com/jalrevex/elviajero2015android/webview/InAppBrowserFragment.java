package com.jalrevex.elviajero2015android.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the URI of its activity's intent in a web view whose links stay in that view. Retained,
 * it reopens the last page when its activity is recreated.
 */
public class InAppBrowserFragment extends Fragment {
	private WebView _webView;
	private String _url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_webView = new WebView(getActivity());
		_webView.setWebViewClient(new InAppBrowserClient());
		_webView.loadUrl(_url != null ? _url : getActivity().getIntent().getDataString());
		return _webView;
	}

	@Override
	public void onDestroyView() {
		_url = _webView.getUrl();
		super.onDestroyView();
	}
}
