/*
 * Shows an in-app browser by hosting one InAppBrowserFragment in a container view and keeping it
 * in _fragment. After recreation, onCreate looks up the fragment that onSaveInstanceState stored
 * under "browser_fragment", and adds a new one only if none is found.
 */
package com.jalrevex.elviajero2015android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalrevex.elviajero2015android.utils.DpsFragmentActivity;
import com.jalrevex.elviajero2015android.webview.InAppBrowserFragment;

/**
 * Hosts an InAppBrowserFragment, which is retained and restored across instance state changes.
 */
public class InAppBrowserActivity extends DpsFragmentActivity {
	private Fragment _fragment = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(2130903042);

		// A null bundle means a first launch, so there is nothing to restore.
		if (savedInstanceState == null) {
			addFragment();
		}
		else {
			_fragment = getSupportFragmentManager().getFragment(savedInstanceState, "browser_fragment");
			if (_fragment == null) {
				addFragment();
			}
		}
	}
	
	private void addFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		_fragment = new InAppBrowserFragment();
		// Keeps the fragment object alive across configuration changes.
		_fragment.setRetainInstance(true);
		ft.add(2131099662, _fragment, "browser_fragment");
		ft.commit();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (null != _fragment) {
			getSupportFragmentManager().putFragment(outState, "browser_fragment", _fragment);
		}
	}
}
