/*
 * Declares the Dagger module that the application's object graph is built from. Each class in its
 * injects list may be handed to the graph for field injection, the way NativeLibraryFragment
 * injects itself in its constructor. It supplies two bindings: Context, answered with the
 * application, and AuthenticationProvider, answered with whatever EntitlementService the graph
 * builds. With complete = false, dependencies such as EntitlementService are found outside this
 * module, from classes with an injectable constructor. With library = true, provides methods that
 * no listed class uses raise no error.
 */
package com.jalrevex.elviajero2015android;

import android.content.Context;

import com.jalrevex.elviajero2015android.analytics.TrackerService;
import com.jalrevex.elviajero2015android.auth.AuthenticationFragment;
import com.jalrevex.elviajero2015android.auth.AuthenticationProvider;
import com.jalrevex.elviajero2015android.content.overlays.OverlayFactory;
import com.jalrevex.elviajero2015android.entitlement.EntitlementService;
import com.jalrevex.elviajero2015android.folioview.controller.NavigationController;
import com.jalrevex.elviajero2015android.folioview.gesture.FolioViewGestureDetector;
import com.jalrevex.elviajero2015android.folioview.gesture.FolioViewGestureListener;
import com.jalrevex.elviajero2015android.folioview.model.FolioViewModel;
import com.jalrevex.elviajero2015android.jsapi.LibraryApiMediator;
import com.jalrevex.elviajero2015android.jsapi.ReadingApi;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.library.model.LibraryViewModel;
import com.jalrevex.elviajero2015android.library.operation.ArticleParse;
import com.jalrevex.elviajero2015android.library.operation.LibraryUpdate;
import com.jalrevex.elviajero2015android.library.operation.SignIn;
import com.jalrevex.elviajero2015android.library.operation.SignOut;
import com.jalrevex.elviajero2015android.library.operation.Subscribe;
import com.jalrevex.elviajero2015android.persistence.PersistenceManager;
import com.jalrevex.elviajero2015android.persistence.UpgradeHelper;
import com.jalrevex.elviajero2015android.utils.ActivityLifecycleService;
import com.jalrevex.elviajero2015android.utils.PreferencesService;
import com.jalrevex.elviajero2015android.web.WebViewUtils;
import com.jalrevex.elviajero2015android.webview.DpsWebViewClient;
import com.jalrevex.elviajero2015android.webview.DpsWebViewGestureListener;
import com.jalrevex.elviajero2015android.webview.DpsWebViewJavascriptInterface;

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
		DpsWebViewClient.class,
		DpsWebViewGestureListener.class,
		DpsWebViewJavascriptInterface.class,
		LibraryApiMediator.class,
		LibraryViewModel.class,
		UpgradeHelper.class,
		WebViewUtils.class,
		ActivityLifecycleService.class,
		FolioViewGestureDetector.class,
		FolioViewGestureListener.class,
		NavigationController.class,
		NativeLibraryFragment.class,
		AuthenticationFragment.class,
		LibraryModel.class,
		PersistenceManager.class,
		LibraryUpdate.class,
		SignIn.class,
		SignOut.class,
		Subscribe.class,
		FolioViewModel.class,
		ReadingApi.class,
		PreferencesService.class,
		OverlayFactory.class,
		ArticleParse.class,
		TrackerService.class,
	},
	complete = false,
	library = true
)
public class ApplicationModule {
	// Set once, by the application that builds the graph, and kept for the life of that graph.
	private final MainApplication _application;

	public ApplicationModule(MainApplication application) {
		_application = application;
	}

	// The adapter marks this binding as not a singleton, so the method runs on each request, but
	// it always returns the same application object.
	@Provides
	Context provideContext() {
		return _application;
	}

	// No new object is made: the graph's EntitlementService is returned as is, so both keys share
	// one instance whenever that binding is a singleton.
	@Provides
	AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService) {
		return entitlementService;
	}
}
