/*
 * Dagger binding that both creates LibraryViewModel and fills its injected fields. attach looks up
 * each needed binding by key from the linker. getDependencies reports the two constructor bindings
 * apart from the five field bindings. get constructs the object and then runs injectMembers on it.
 * attach must run before get or injectMembers, because until then every binding field is null.
 */
package com.jalrevex.elviajero2015android.library.model;

import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.library.operation.OperationManager;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.RenditionUtils;
import com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing {@code com.jalrevex.elviajero2015android.library.model.LibraryViewModel}'s
 * dependencies.
 */
public final class LibraryViewModel$$InjectAdapter extends Binding<LibraryViewModel> implements MembersInjector<LibraryViewModel>, Provider<LibraryViewModel> {
  /**
   * Bindings for the two constructor arguments. LibraryModel is requested twice under the same
   * key, once here and once for the injected field.
   */
  private Binding<LibraryModel> parameter_libraryModel;
  private Binding<SignalFactory> parameter_signalFactory;
  private Binding<LibraryModel> field__libraryModel;
  private Binding<BackgroundExecutor> field__executor;
  private Binding<RenditionUtils> field__renditionUtils;
  private Binding<SettingsService> field__settingsService;
  private Binding<OperationManager> field__operationManager;

  public LibraryViewModel$$InjectAdapter() {
    // The first key lets callers obtain instances and the second lets them inject members only.
    // true marks the binding as a singleton, matching the @Singleton annotation on the class.
    super("com.jalrevex.elviajero2015android.library.model.LibraryViewModel", "members/com.jalrevex.elviajero2015android.library.model.LibraryViewModel", true, LibraryViewModel.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request uses the fully qualified type name as its key. The order of the requests does
    // not decide the order in which values are later read.
    parameter_signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.jalrevex.elviajero2015android.signal.SignalFactory", LibraryViewModel.class);
    parameter_libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.jalrevex.elviajero2015android.library.model.LibraryModel", LibraryViewModel.class);
    field__libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.jalrevex.elviajero2015android.library.model.LibraryModel", LibraryViewModel.class);
    field__executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor", LibraryViewModel.class);
    field__renditionUtils = (Binding<RenditionUtils>) linker.requestBinding("com.jalrevex.elviajero2015android.utils.RenditionUtils", LibraryViewModel.class);
    field__settingsService = (Binding<SettingsService>) linker.requestBinding("com.jalrevex.elviajero2015android.configuration.SettingsService", LibraryViewModel.class);
    field__operationManager = (Binding<OperationManager>) linker.requestBinding("com.jalrevex.elviajero2015android.library.operation.OperationManager", LibraryViewModel.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go in the first set and field dependencies in the second, so the
    // linker can tell what is needed to create the object and what is needed only to fill it.
    getBindings.add(parameter_signalFactory);
    getBindings.add(parameter_libraryModel);
    injectMembersBindings.add(field__libraryModel);
    injectMembersBindings.add(field__executor);
    injectMembersBindings.add(field__renditionUtils);
    injectMembersBindings.add(field__settingsService);
    injectMembersBindings.add(field__operationManager);
  }

  @Override
  public LibraryViewModel get() {
    // Arguments follow the constructor's parameter order, signal factory first and then library
    // model, and the new object's fields are filled right afterwards.
    LibraryViewModel result = new LibraryViewModel(parameter_signalFactory.get(), parameter_libraryModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryViewModel object) {
    // Each binding is read at call time. The LibraryViewModel constructor also injects itself
    // through the application graph, so these fields are set twice when the object comes from get.
    object._libraryModel = field__libraryModel.get();
    object._executor = field__executor.get();
    object._renditionUtils = field__renditionUtils.get();
    object._settingsService = field__settingsService.get();
    object._operationManager = field__operationManager.get();
  }
}
