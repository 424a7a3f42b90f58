/*
 * Builds and fills OverlayFactory instances for a Dagger 1 object graph. The linker first calls
 * attach, which looks up one binding per injected field by its fully qualified type key.
 * getDependencies then reports those bindings so the graph can resolve them before use. get
 * creates the object with its no-argument constructor and hands it to injectMembers, which copies
 * a value from each binding into the matching package-visible field. Calling get or injectMembers
 * before attach ends in a NullPointerException, because every binding field is still null until
 * then.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import com.jalrevex.elviajero2015android.content.MediaPlaybackManager;
import com.jalrevex.elviajero2015android.content.RendererFactory;
import com.jalrevex.elviajero2015android.content.overlays.binding.OverlayBindingActionService;
import com.jalrevex.elviajero2015android.folioview.controller.FolioViewUtils;
import com.jalrevex.elviajero2015android.folioview.model.FolioViewModel;
import com.jalrevex.elviajero2015android.image.BitmapFactory;
import com.jalrevex.elviajero2015android.pdf.PdfManager;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.ActivityLifecycleService;
import com.jalrevex.elviajero2015android.utils.BitmapUtils;
import com.jalrevex.elviajero2015android.utils.MediaUtils;
import com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor;
import com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger-generated binding for {@link OverlayFactory}.
 */
public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory> implements Provider<OverlayFactory>, MembersInjector<OverlayFactory> {
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;
  private Binding<OverlayBindingActionService> _bindingService;
  private Binding<BitmapUtils> _bitmapUtils;
  private Binding<BackgroundExecutor> _executor;
  private Binding<MediaPlaybackManager> _mediaManager;
  private Binding<MediaUtils> _mediaUtils;

  public OverlayFactory$$InjectAdapter() {
    super("com.jalrevex.elviajero2015android.content.overlays.OverlayFactory", "members/com.jalrevex.elviajero2015android.content.overlays.OverlayFactory", true, OverlayFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request is keyed by the dependency's fully qualified class name and names
    // OverlayFactory as the requester, so a missing binding is reported against this class. The
    // raw Binding returned is cast unchecked, which the annotation above permits.
    _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("com.jalrevex.elviajero2015android.content.RendererFactory", OverlayFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>)linker.requestBinding("com.jalrevex.elviajero2015android.folioview.controller.FolioViewUtils", OverlayFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("com.jalrevex.elviajero2015android.image.BitmapFactory", OverlayFactory.class);
    _pdfManager = (Binding<PdfManager>)linker.requestBinding("com.jalrevex.elviajero2015android.pdf.PdfManager", OverlayFactory.class);
    _folioViewModel = (Binding<FolioViewModel>)linker.requestBinding("com.jalrevex.elviajero2015android.folioview.model.FolioViewModel", OverlayFactory.class);
    _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils", OverlayFactory.class);
    _signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.jalrevex.elviajero2015android.signal.SignalFactory", OverlayFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>)linker.requestBinding("com.jalrevex.elviajero2015android.utils.ActivityLifecycleService", OverlayFactory.class);
    _bindingService = (Binding<OverlayBindingActionService>)linker.requestBinding("com.jalrevex.elviajero2015android.content.overlays.binding.OverlayBindingActionService", OverlayFactory.class);
    _bitmapUtils = (Binding<BitmapUtils>)linker.requestBinding("com.jalrevex.elviajero2015android.utils.BitmapUtils", OverlayFactory.class);
    _executor = (Binding<BackgroundExecutor>)linker.requestBinding("com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor", OverlayFactory.class);
    _mediaManager = (Binding<MediaPlaybackManager>)linker.requestBinding("com.jalrevex.elviajero2015android.content.MediaPlaybackManager", OverlayFactory.class);
    _mediaUtils = (Binding<MediaUtils>)linker.requestBinding("com.jalrevex.elviajero2015android.utils.MediaUtils", OverlayFactory.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into getBindings.
    // OverlayFactory receives all of them through fields, not through constructor parameters.
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_folioViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_activityLifecycleService);
    injectMembersBindings.add(_bindingService);
    injectMembersBindings.add(_bitmapUtils);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_mediaManager);
    injectMembersBindings.add(_mediaUtils);
  }

  @Override
  public OverlayFactory get() {
    // The no-argument constructor leaves every injected field null; injectMembers fills them
    // before the instance is returned.
    OverlayFactory result = new OverlayFactory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OverlayFactory object) {
    // Each get call asks the dependency's own binding for an instance, so whether a fresh or a
    // shared object arrives depends on how that dependency is bound.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._threadUtils = _threadUtils.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
    object._bindingService = _bindingService.get();
    object._bitmapUtils = _bitmapUtils.get();
    object._executor = _executor.get();
    object._mediaManager = _mediaManager.get();
    object._mediaUtils = _mediaUtils.get();
  }
}
