/*
 * Tells the Dagger object graph how to build DeviceApi from DeviceUtils, NetworkUtils and a
 * PurchasingServiceFactory. attach resolves the three constructor bindings plus a members-only
 * binding for the JsApiService part, and getDependencies lists them so the graph can validate
 * them. get constructs the instance and then injects its inherited members. attach must run before
 * get or injectMembers, because both dereference the fields it sets.
 */
package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.purchasing.PurchasingServiceFactory;
import com.jalrevex.elviajero2015android.utils.DeviceUtils;
import com.jalrevex.elviajero2015android.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Resolved bindings for {@link DeviceApi}
 */
public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements MembersInjector<DeviceApi>, Provider<DeviceApi> {
        /**
         * The three constructor bindings are filled by attach and read in get, in this order.
         */
        private Binding<DeviceUtils> deviceUtils;
        private Binding<NetworkUtils> networkUtils;
        private Binding<PurchasingServiceFactory> purchasingServiceFactory;
        private Binding<JsApiService> supertype;

        public DeviceApi$$InjectAdapter() {
                // true flags the binding as a singleton, matching the @Singleton on DeviceApi.
                super(
                                        "com.jalrevex.elviajero2015android.jsapi.DeviceApi",
                                        "members/com.jalrevex.elviajero2015android.jsapi.DeviceApi",
                                        true, DeviceApi.class);
        }

        @Override
        public void attach(Linker linker) {
                this.deviceUtils = (Binding<DeviceUtils>) linker
                                                .requestBinding(
                                                                        "com.jalrevex.elviajero2015android.utils.DeviceUtils",
                                                                        DeviceApi.class);
                this.networkUtils = (Binding<NetworkUtils>) linker
                                                .requestBinding(
                                                                        "com.jalrevex.elviajero2015android.utils.NetworkUtils",
                                                                        DeviceApi.class);
                this.purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker
                                                .requestBinding(
                                                                        "com.jalrevex.elviajero2015android.purchasing.PurchasingServiceFactory",
                                                                        DeviceApi.class);
                // The "members/" key asks only for member injection of JsApiService, not for a way
                // to construct it.
                this.supertype = (Binding<JsApiService>) linker
                                                .requestBinding(
                                                                        "members/com.jalrevex.elviajero2015android.jsapi.JsApiService",
                                                                        DeviceApi.class, false, true);
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings,
                        Set<Binding<?>> injectMembersBindings) {
                // Constructor dependencies go in the get set; the supertype binding goes only in
                // the members set.
                getBindings.add(this.deviceUtils);
                getBindings.add(this.networkUtils);
                getBindings.add(this.purchasingServiceFactory);
                injectMembersBindings.add(this.supertype);
        }

        @Override
        public DeviceApi get() {
                // Arguments follow the DeviceApi constructor order: DeviceUtils, NetworkUtils,
                // then PurchasingServiceFactory.
                DeviceApi result = new DeviceApi(this.deviceUtils.get(),
                                this.networkUtils.get(), this.purchasingServiceFactory.get());
                // Construction leaves the JsApiService fields unset, so member injection must
                // follow before the instance is returned.
                this.injectMembers(result);
                return result;
        }

        @Override
        public void injectMembers(DeviceApi object) {
                this.supertype.injectMembers(object);
        }
}
