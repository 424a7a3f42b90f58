package com.jalrevex.elviajero2015android;

import android.content.Context;

import com.jalrevex.elviajero2015android.auth.AuthenticationProvider;
import com.jalrevex.elviajero2015android.entitlement.EntitlementService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and provides adapters allowing for proper linking and instance provision
 * of types served by {@code @Provides} methods of {@link ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  // Members keys of every class handed to ObjectGraph.inject or get, by its runtime class.
  private static final String[] INJECTS = {
    "members/com.jalrevex.elviajero2015android.LibraryActivity",
    "members/com.jalrevex.elviajero2015android.HtmlLibraryFragment",
    "members/com.jalrevex.elviajero2015android.webview.DpsWebViewClient",
    "members/com.jalrevex.elviajero2015android.webview.DpsWebViewGestureListener",
    "members/com.jalrevex.elviajero2015android.webview.DpsWebViewJavascriptInterface",
    "members/com.jalrevex.elviajero2015android.jsapi.LibraryApiMediator",
    "members/com.jalrevex.elviajero2015android.library.model.LibraryViewModel",
    "members/com.jalrevex.elviajero2015android.persistence.UpgradeHelper",
    "members/com.jalrevex.elviajero2015android.web.WebViewUtils",
    "members/com.jalrevex.elviajero2015android.utils.ActivityLifecycleService",
    "members/com.jalrevex.elviajero2015android.folioview.gesture.FolioViewGestureDetector",
    "members/com.jalrevex.elviajero2015android.folioview.gesture.FolioViewGestureListener",
    "members/com.jalrevex.elviajero2015android.folioview.controller.NavigationController",
    "members/com.jalrevex.elviajero2015android.NativeLibraryFragment",
    "members/com.jalrevex.elviajero2015android.auth.AuthenticationFragment",
    "members/com.jalrevex.elviajero2015android.library.model.LibraryModel",
    "members/com.jalrevex.elviajero2015android.persistence.PersistenceManager",
    "members/com.jalrevex.elviajero2015android.library.operation.LibraryUpdate",
    "members/com.jalrevex.elviajero2015android.library.operation.SignIn",
    "members/com.jalrevex.elviajero2015android.library.operation.SignOut",
    "members/com.jalrevex.elviajero2015android.library.operation.Subscribe",
    "members/com.jalrevex.elviajero2015android.folioview.model.FolioViewModel",
    "members/com.jalrevex.elviajero2015android.jsapi.ReadingApi",
    "members/com.jalrevex.elviajero2015android.utils.PreferencesService",
    "members/com.jalrevex.elviajero2015android.content.overlays.OverlayFactory",
    "members/com.jalrevex.elviajero2015android.library.operation.ArticleParse",
    "members/com.jalrevex.elviajero2015android.analytics.TrackerService",
  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ApplicationModule$$ModuleAdapter() {
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graph detection.
   */
  @Override
  public void getBindings(BindingsGroup bindings, ApplicationModule module) {
    bindings.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.jalrevex.elviajero2015android.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Context>} implementation which satisfies Dagger's infrastructure requirements
   * including:
   *
   * Being a {@code Provider<Context>} and handling creation and preparation of object instances.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      super("android.content.Context", NOT_SINGLETON, "com.jalrevex.elviajero2015android.ApplicationModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for {@code Provider<Context>}.
     */
    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  /**
   * A {@code Binding<AuthenticationProvider>} implementation which satisfies Dagger's
   * infrastructure requirements including:
   *
   * Owning the dependency links between {@code AuthenticationProvider} and its dependencies.
   * Being a {@code Provider<AuthenticationProvider>} and handling creation and preparation of
   * object instances.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends ProvidesBinding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    private Binding<EntitlementService> entitlementService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("com.jalrevex.elviajero2015android.auth.AuthenticationProvider", NOT_SINGLETON, "com.jalrevex.elviajero2015android.ApplicationModule", "provideAuthenticationProvider");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Used internally to link bindings/providers together at run time according to their
     * dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.jalrevex.elviajero2015android.entitlement.EntitlementService", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependency information, such as for cyclical graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(entitlementService);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<AuthenticationProvider>}.
     */
    @Override
    public AuthenticationProvider get() {
      return module.provideAuthenticationProvider(entitlementService.get());
    }
  }
}
