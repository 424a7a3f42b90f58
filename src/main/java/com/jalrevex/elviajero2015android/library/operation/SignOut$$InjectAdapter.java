/*
 * Builds and fills SignOut instances for Dagger's runtime linker. attach resolves one binding per
 * injected field, plus the members binding of Operation. getDependencies reports all of them as
 * members-injection dependencies. get creates a SignOut with its no-argument constructor and
 * passes it to injectMembers, which copies each dependency into its field and then lets the
 * Operation binding fill the inherited fields.
 */
package com.jalrevex.elviajero2015android.library.operation;

import com.jalrevex.elviajero2015android.auth.AuthenticationProvider;
import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.entitlement.EntitlementService;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.persistence.PersistenceManager;
import com.jalrevex.elviajero2015android.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SignOut$$InjectAdapter extends Binding<SignOut> implements MembersInjector<SignOut>, Provider<SignOut> {
  /**
   * Each binding field matches the SignOut field of the same name. They stay null until attach
   * runs, so get and injectMembers only work after linking.
   */
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<EntitlementService> _entitlementService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<SettingsService> _settingsService;
  private Binding<Operation> supertype;

  public SignOut$$InjectAdapter() {
    // The first key is used when a SignOut itself is requested and the second when only its fields
    // are injected. The false argument marks the binding as not a singleton, so each get call
    // builds a new object.
    super("com.jalrevex.elviajero2015android.library.operation.SignOut", "members/com.jalrevex.elviajero2015android.library.operation.SignOut", false, SignOut.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.jalrevex.elviajero2015android.auth.AuthenticationProvider", SignOut.class);
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.jalrevex.elviajero2015android.entitlement.EntitlementService", SignOut.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.jalrevex.elviajero2015android.library.model.LibraryModel", SignOut.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.jalrevex.elviajero2015android.utils.NetworkUtils", SignOut.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.jalrevex.elviajero2015android.persistence.PersistenceManager", SignOut.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.jalrevex.elviajero2015android.configuration.SettingsService", SignOut.class);
    // Operation is requested by its members key, so this binding only covers Operation's injected
    // fields, not construction of an Operation.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.jalrevex.elviajero2015android.library.operation.Operation", SignOut.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignOut get() {
    SignOut result = new SignOut();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignOut object) {
    object._authenticationProvider = _authenticationProvider.get();
    object._entitlementService = _entitlementService.get();
    object._libraryModel = _libraryModel.get();
    object._networkUtils = _networkUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._settingsService = _settingsService.get();
    // This runs after SignOut's own fields are set, so inherited fields are filled last. The
    // fields are assigned directly, so they must stay visible to this package.
    supertype.injectMembers(object);
  }
}
