package com.jalrevex.elviajero2015android.library;

import com.jalrevex.elviajero2015android.library.preview.FolioPreviewProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing the injection of PreviewCachingStrategyFactory.
 */
public final class PreviewCachingStrategyFactory$$InjectAdapter extends Binding<PreviewCachingStrategyFactory>
implements MembersInjector<PreviewCachingStrategyFactory>, Provider<PreviewCachingStrategyFactory> {
  private Binding<FolioPreviewProvider> _folioPreviewProvider;

  /**
   * Creates a binding for PreviewCachingStrategyFactory.
   */
  public PreviewCachingStrategyFactory$$InjectAdapter() {
    // The second key names the members-only binding, and the true flag makes the injector keep a
    // single instance.
    super("com.jalrevex.elviajero2015android.library.PreviewCachingStrategyFactory",
        "members/com.jalrevex.elviajero2015android.library.PreviewCachingStrategyFactory",
        true, PreviewCachingStrategyFactory.class);
  }

  /**
   * Links the dependencies associated with PreviewCachingStrategyFactory.
   *
   * @param linker linker that makes new binders available through requestBinding calls.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _folioPreviewProvider = (Binding<FolioPreviewProvider>) linker.requestBinding("com.jalrevex.elviajero2015android.library.preview.FolioPreviewProvider", PreviewCachingStrategyFactory.class);
  }

  /**
   * Lists the bindings this binding depends on.
   *
   * @param getBindings bindings needed by the constructor.
   * @param injectMembersBindings bindings needed for the injected fields.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The provider is only a field dependency, so nothing goes into getBindings because the
    // constructor takes no arguments.
    injectMembersBindings.add(_folioPreviewProvider);
  }

  /**
   * Returns a newly-created PreviewCachingStrategyFactory instance that has its
   * fields injected.
   */
  @Override
  public PreviewCachingStrategyFactory get() {
    PreviewCachingStrategyFactory result = new PreviewCachingStrategyFactory();
    // Fields are set only after construction, so the constructor must not touch the preview
    // provider.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PreviewCachingStrategyFactory object) {
    // Uses the binding stored by attach, so attach must run before this or the call fails with a
    // NullPointerException.
    object._folioPreviewProvider = _folioPreviewProvider.get();
  }
}
