package com.jalrevex.elviajero2015android;

import android.content.Context;

import com.jalrevex.elviajero2015android.auth.AuthenticationProvider;
import com.jalrevex.elviajero2015android.entitlement.EntitlementService;

import dagger.Module;
import dagger.Provides;

/**
 * The application's object graph. Its adapter, ApplicationModule$$ModuleAdapter, is written by
 * hand and mirrors this annotation: keep the two in step.
 */
@Module(
	injects = {
		LibraryActivity.class,
		HtmlLibraryFragment.class,
		com.jalrevex.elviajero2015android.webview.DpsWebViewClient.class,
		com.jalrevex.elviajero2015android.webview.DpsWebViewGestureListener.class,
		com.jalrevex.elviajero2015android.webview.DpsWebViewJavascriptInterface.class,
		com.jalrevex.elviajero2015android.jsapi.LibraryApiMediator.class,
		com.jalrevex.elviajero2015android.library.model.LibraryViewModel.class,
		com.jalrevex.elviajero2015android.persistence.UpgradeHelper.class,
		com.jalrevex.elviajero2015android.web.WebViewUtils.class,
		com.jalrevex.elviajero2015android.utils.ActivityLifecycleService.class,
		com.jalrevex.elviajero2015android.folioview.gesture.FolioViewGestureDetector.class,
		com.jalrevex.elviajero2015android.folioview.gesture.FolioViewGestureListener.class,
		com.jalrevex.elviajero2015android.folioview.controller.NavigationController.class,
		NativeLibraryFragment.class,
		com.jalrevex.elviajero2015android.auth.AuthenticationFragment.class,
		com.jalrevex.elviajero2015android.library.model.LibraryModel.class,
		com.jalrevex.elviajero2015android.persistence.PersistenceManager.class,
		com.jalrevex.elviajero2015android.library.operation.LibraryUpdate.class,
		com.jalrevex.elviajero2015android.library.operation.SignIn.class,
		com.jalrevex.elviajero2015android.library.operation.SignOut.class,
		com.jalrevex.elviajero2015android.library.operation.Subscribe.class,
		com.jalrevex.elviajero2015android.folioview.model.FolioViewModel.class,
		com.jalrevex.elviajero2015android.jsapi.ReadingApi.class,
		com.jalrevex.elviajero2015android.utils.PreferencesService.class,
		com.jalrevex.elviajero2015android.content.overlays.OverlayFactory.class,
		com.jalrevex.elviajero2015android.library.operation.ArticleParse.class,
	},
	complete = false,
	library = true
)
public class ApplicationModule {
	private final MainApplication _application;

	public ApplicationModule(MainApplication application) {
		_application = application;
	}

	@Provides
	Context provideContext() {
		return _application;
	}

	@Provides
	AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService) {
		return entitlementService;
	}
}
