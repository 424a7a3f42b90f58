/*
 * Dagger binding that builds LibraryModel. attach resolves every dependency key into a binding
 * field, getDependencies reports two constructor bindings and seven field bindings, and get calls
 * the two-argument constructor and then injectMembers to fill the seven fields. attach must run
 * before get or injectMembers, because the binding fields stay null until it does. The
 * SignalFactory key is requested twice, once for the constructor argument and once for the field,
 * so the model receives it through both paths.
 */
package com.jalrevex.elviajero2015android.library.model;

import com.jalrevex.elviajero2015android.auth.AuthenticationProvider;
import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.library.operation.OperationFactory;
import com.jalrevex.elviajero2015android.model.FolioFactory;
import com.jalrevex.elviajero2015android.persistence.PersistenceManager;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.AssetUtils;
import com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing the injection of LibraryModel.
 */
public final class LibraryModel$$InjectAdapter extends Binding<LibraryModel>
implements MembersInjector<LibraryModel>, Provider<LibraryModel> {
  /**
   * Constructor-argument bindings, whose get results are passed straight to the LibraryModel
   * constructor.
   */
  private Binding<SignalFactory> signalFactoryParameter;
  private Binding<AuthenticationProvider> authenticationProviderParameter;
  /**
   * Field bindings, each copied into the LibraryModel field of matching type by injectMembers.
   */
  private Binding<PersistenceManager> persistenceManagerField;
  private Binding<OperationFactory> operationFactoryField;
  private Binding<BackgroundExecutor> executorField;
  private Binding<SignalFactory> signalFactoryField;
  private Binding<FolioFactory> folioFactoryField;
  private Binding<AssetUtils> assetUtilsField;
  private Binding<SettingsService> settingsServiceField;

  /**
   * Creates a binding for LibraryModel.
   */
  public LibraryModel$$InjectAdapter() {
    // The first key is the provide key and the second the members-injection key; true marks the
    // binding as singleton, in line with the @Singleton on LibraryModel.
    super("com.jalrevex.elviajero2015android.library.model.LibraryModel",
        "members/com.jalrevex.elviajero2015android.library.model.LibraryModel",
        true, LibraryModel.class);
  }

  /**
   * Links the dependencies associated with LibraryModel.
   *
   * @param linker linker that makes new binders available through requestBinding calls.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names LibraryModel.class as the requester of the key.
    signalFactoryParameter = (Binding<SignalFactory>) linker.requestBinding("com.jalrevex.elviajero2015android.signal.SignalFactory", LibraryModel.class);
    authenticationProviderParameter = (Binding<AuthenticationProvider>) linker.requestBinding("com.jalrevex.elviajero2015android.auth.AuthenticationProvider", LibraryModel.class);
    persistenceManagerField = (Binding<PersistenceManager>) linker.requestBinding("com.jalrevex.elviajero2015android.persistence.PersistenceManager", LibraryModel.class);
    operationFactoryField = (Binding<OperationFactory>) linker.requestBinding("com.jalrevex.elviajero2015android.library.operation.OperationFactory", LibraryModel.class);
    executorField = (Binding<BackgroundExecutor>) linker.requestBinding("com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor", LibraryModel.class);
    // Same key as signalFactoryParameter, requested again for field injection.
    signalFactoryField = (Binding<SignalFactory>) linker.requestBinding("com.jalrevex.elviajero2015android.signal.SignalFactory", LibraryModel.class);
    folioFactoryField = (Binding<FolioFactory>) linker.requestBinding("com.jalrevex.elviajero2015android.model.FolioFactory", LibraryModel.class);
    assetUtilsField = (Binding<AssetUtils>) linker.requestBinding("com.jalrevex.elviajero2015android.utils.AssetUtils", LibraryModel.class);
    settingsServiceField = (Binding<SettingsService>) linker.requestBinding("com.jalrevex.elviajero2015android.configuration.SettingsService", LibraryModel.class);
  }

  /**
   * Lists the bindings this binding depends on.
   *
   * @param getBindings bindings needed by the constructor.
   * @param injectMembersBindings bindings needed for the injected fields.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings and fields into injectMembersBindings, so the
    // graph can tell what is needed to construct the object from what is needed only to inject it.
    getBindings.add(signalFactoryParameter);
    getBindings.add(authenticationProviderParameter);
    injectMembersBindings.add(persistenceManagerField);
    injectMembersBindings.add(operationFactoryField);
    injectMembersBindings.add(executorField);
    injectMembersBindings.add(signalFactoryField);
    injectMembersBindings.add(folioFactoryField);
    injectMembersBindings.add(assetUtilsField);
    injectMembersBindings.add(settingsServiceField);
  }

  /**
   * Returns a newly-created LibraryModel instance, built with the
   * {@link LibraryModel#LibraryModel(SignalFactory, AuthenticationProvider)} constructor,
   * that has its fields injected.
   */
  @Override
  public LibraryModel get() {
    // The constructor runs first and registers with the authentication signal, and only afterwards
    // are the fields set, so the constructor must not use any injected field.
    LibraryModel result = new LibraryModel(signalFactoryParameter.get(), authenticationProviderParameter.get());
    injectMembers(result);
    return result;
  }

  /**
   * Overwrites all seven fields on whatever object it is given, whether built by get or
   * constructed elsewhere.
   */
  @Override
  public void injectMembers(LibraryModel object) {
    object._persistenceManager = persistenceManagerField.get();
    object._operationFactory = operationFactoryField.get();
    object._executor = executorField.get();
    object._signalFactory = signalFactoryField.get();
    object._folioFactory = folioFactoryField.get();
    object._assetUtils = assetUtilsField.get();
    object._settingsService = settingsServiceField.get();
  }
}
