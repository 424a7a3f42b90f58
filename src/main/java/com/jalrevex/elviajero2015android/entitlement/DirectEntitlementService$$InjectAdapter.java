/*
 * Dagger binding that builds the DirectEntitlementService singleton through its five-argument
 * constructor. attach resolves one binding per parameter, getDependencies reports them to the
 * graph, and get asks each binding for its instance and passes them in. attach must have run
 * before get, otherwise the binding fields are still null.
 */
package com.jalrevex.elviajero2015android.entitlement;

import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.DeviceUtils;
import com.jalrevex.elviajero2015android.utils.HttpUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Used internally by Dagger to inject dependencies.
 * 
 */
public final class DirectEntitlementService$$InjectAdapter extends Binding<DirectEntitlementService> implements Provider<DirectEntitlementService> {
  private Binding<SignalFactory> signalFactory;
  private Binding<HttpUtils> httpUtils;
  private Binding<SettingsService> settingsService;
  private Binding<DeviceUtils> deviceUtils;
  private Binding<DirectEntitlementParser> xmlParser;

  public DirectEntitlementService$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the @Singleton annotation on the
    // service.
    super("com.jalrevex.elviajero2015android.entitlement.DirectEntitlementService", "members/com.jalrevex.elviajero2015android.entitlement.DirectEntitlementService", true, DirectEntitlementService.class);
  }

  @Override
  public void attach(Linker linker) {
    // Plain class-name keys, without the members prefix, request fully provided instances, since
    // each one is passed to the constructor.
    signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.jalrevex.elviajero2015android.signal.SignalFactory", DirectEntitlementService.class);
    httpUtils = (Binding<HttpUtils>) linker.requestBinding("com.jalrevex.elviajero2015android.utils.HttpUtils", DirectEntitlementService.class);
    settingsService = (Binding<SettingsService>) linker.requestBinding("com.jalrevex.elviajero2015android.configuration.SettingsService", DirectEntitlementService.class);
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.jalrevex.elviajero2015android.utils.DeviceUtils", DirectEntitlementService.class);
    xmlParser = (Binding<DirectEntitlementParser>) linker.requestBinding("com.jalrevex.elviajero2015android.entitlement.DirectEntitlementParser", DirectEntitlementService.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into getBindings as constructor arguments; injectMembersBindings stays empty
    // because the service has no injected fields.
    getBindings.add(signalFactory);
    getBindings.add(httpUtils);
    getBindings.add(settingsService);
    getBindings.add(deviceUtils);
    getBindings.add(xmlParser);
  }

  @Override
  public DirectEntitlementService get() {
    // Argument order must match the constructor's parameter order exactly.
    return new DirectEntitlementService(signalFactory.get(), httpUtils.get(), settingsService.get(), deviceUtils.get(), xmlParser.get());
  }
}
