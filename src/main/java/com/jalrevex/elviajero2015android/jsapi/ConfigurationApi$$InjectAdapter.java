/*
 * Tells the Dagger object graph how to build ConfigurationApi from a DeviceUtils and an
 * ExternalIntentHandler. attach resolves both constructor bindings plus a members-only binding for
 * the JsApiService part, and getDependencies reports them for graph validation. get constructs a
 * new instance and then injects its inherited members. attach must run before get or
 * injectMembers, which read the binding fields.
 */
package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.utils.DeviceUtils;
import com.jalrevex.elviajero2015android.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Resolved bindings for {@link ConfigurationApi}
 */
public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {

        /**
         * Both constructor bindings are filled by attach and read in get.
         */
        private Binding<DeviceUtils> deviceUtils;
        private Binding<ExternalIntentHandler> externalIntentHandler;
        private Binding<JsApiService> supertype;

        public ConfigurationApi$$InjectAdapter() {
                // false means no singleton, matching ConfigurationApi, which carries no
                // @Singleton; get itself builds a new instance on every call.
                super(
                                        "com.jalrevex.elviajero2015android.jsapi.ConfigurationApi",
                                        "members/com.jalrevex.elviajero2015android.jsapi.ConfigurationApi",
                                        false, ConfigurationApi.class);
        }

        @Override
        public void attach(Linker linker) {
                this.deviceUtils = (Binding<DeviceUtils>) linker
                                                .requestBinding(
                                                                        "com.jalrevex.elviajero2015android.utils.DeviceUtils",
                                                                        ConfigurationApi.class);
                this.externalIntentHandler = (Binding<ExternalIntentHandler>) linker
                                                .requestBinding(
                                                                        "com.jalrevex.elviajero2015android.utils.ExternalIntentHandler",
                                                                        ConfigurationApi.class);
                this.supertype = (Binding<JsApiService>) linker
                                                .requestBinding(
                                                                        "members/com.jalrevex.elviajero2015android.jsapi.JsApiService",
                                                                        ConfigurationApi.class, false, true);
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings,
                        Set<Binding<?>> injectMembersBindings) {
                // Both constructor arguments go in the get set; the supertype goes only in the
                // members set.
                getBindings.add(this.deviceUtils);
                getBindings.add(this.externalIntentHandler);
                injectMembersBindings.add(this.supertype);
        }

        @Override
        public ConfigurationApi get() {
                // Argument order must match the ConfigurationApi constructor: DeviceUtils first,
                // then ExternalIntentHandler.
                ConfigurationApi result = new ConfigurationApi(
                                this.deviceUtils.get(), this.externalIntentHandler.get());
                // Fills the JsApiService fields that construction leaves unset.
                this.injectMembers(result);
                return result;
        }

        @Override
        public void injectMembers(ConfigurationApi object) {
                this.supertype.injectMembers(object);
        }
}
