/*
 * Dagger members injector for LibraryApiMediator. It fills the nine service fields and then the
 * inherited JsApiMediator field. attach looks up one binding per service type plus the
 * JsApiMediator members binding, and getDependencies lists all of them as field dependencies.
 * injectMembers assigns each field from its binding and finally delegates to the supertype
 * injector. The adapter never constructs a mediator: a mediator is built with a WebView and
 * injects itself from its own constructor.
 */
package com.jalrevex.elviajero2015android.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator> implements MembersInjector<LibraryApiMediator> {
  private Binding<AuthenticationApi> _authenticationApi;
  private Binding<LibraryApi> _libraryApi;
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<SettingsApi> _settingsApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<ReadingApi> _readingApi;
  private Binding<JsApiMediator> supertype;

  public LibraryApiMediator$$InjectAdapter() {
    // With a null provide key, the graph can only inject fields into a mediator that already
    // exists.
    super(null, "members/com.jalrevex.elviajero2015android.jsapi.LibraryApiMediator", false, LibraryApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding("com.jalrevex.elviajero2015android.jsapi.AuthenticationApi", LibraryApiMediator.class);
    _libraryApi = (Binding<LibraryApi>) linker.requestBinding("com.jalrevex.elviajero2015android.jsapi.LibraryApi", LibraryApiMediator.class);
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.jalrevex.elviajero2015android.jsapi.TransactionApi", LibraryApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.jalrevex.elviajero2015android.jsapi.DialogApi", LibraryApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.jalrevex.elviajero2015android.jsapi.DeviceApi", LibraryApiMediator.class);
    _settingsApi = (Binding<SettingsApi>) linker.requestBinding("com.jalrevex.elviajero2015android.jsapi.SettingsApi", LibraryApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.jalrevex.elviajero2015android.jsapi.ConfigurationApi", LibraryApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.jalrevex.elviajero2015android.jsapi.AnalyticsApi", LibraryApiMediator.class);
    _readingApi = (Binding<ReadingApi>) linker.requestBinding("com.jalrevex.elviajero2015android.jsapi.ReadingApi", LibraryApiMediator.class);
    // The members/ key asks only for field injection of the JsApiMediator part, not for a new
    // JsApiMediator instance.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.jalrevex.elviajero2015android.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set because this adapter only assigns fields and
    // never calls a constructor.
    injectMembersBindings.add(_authenticationApi);
    injectMembersBindings.add(_libraryApi);
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_settingsApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(_readingApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LibraryApiMediator object) {
    object._authenticationApi = _authenticationApi.get();
    // LibraryApi and ReadingApi are @Singleton, so every mediator gets those same two instances
    // and is added to their shared mediator sets when it activates them.
    object._libraryApi = _libraryApi.get();
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._settingsApi = _settingsApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    object._readingApi = _readingApi.get();
    // Supertype injection sets _threadUtils, as JsApiMediator's own adapter would if it injected
    // the mediator directly.
    supertype.injectMembers(object);
  }
}
