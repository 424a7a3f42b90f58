/*
 * Tells the Dagger object graph how to build AuthenticationApi. attach requests the
 * AuthenticationProvider binding and the members-only binding of JsApiService, and getDependencies
 * reports them. get constructs the object with the provider before injecting the inherited
 * members. attach has to run first, since every other method reads the fields it fills.
 */
package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Resolved bindings fot {@link AuthenticationApi}
 */
public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {

        /**
         * Source of the constructor argument; filled by attach and read in get.
         */
        private Binding<AuthenticationProvider> authenticationProvider;
        /**
         * Members-only binding used to inject the fields AuthenticationApi inherits from
         * JsApiService.
         */
        private Binding<JsApiService> supertype;

        public AuthenticationApi$$InjectAdapter() {
                // true flags the binding as a singleton, in line with the @Singleton on
                // AuthenticationApi.
                super(
                                        "com.jalrevex.elviajero2015android.jsapi.AuthenticationApi",
                                        "members/com.jalrevex.elviajero2015android.jsapi.AuthenticationApi",
                                        true, AuthenticationApi.class);
        }
        @Override
        public void attach(Linker linker) {
                this.authenticationProvider = (Binding<AuthenticationProvider>) linker
                                                .requestBinding(
                                                                        "com.jalrevex.elviajero2015android.auth.AuthenticationProvider",
                                                                        AuthenticationApi.class);
                this.supertype = (Binding<JsApiService>) linker
                                                .requestBinding(
                                                                        "members/com.jalrevex.elviajero2015android.jsapi.JsApiService",
                                                                        AuthenticationApi.class, false, true);
        }
        @Override
        public void getDependencies(Set<Binding<?>> getBindings,
                        Set<Binding<?>> injectMembersBindings) {
                // The provider belongs to the get set because construction needs it; the supertype
                // only injects fields.
                getBindings.add(this.authenticationProvider);
                injectMembersBindings.add(this.supertype);
        }
        @Override
        public AuthenticationApi get() {
                AuthenticationApi result = new AuthenticationApi(
                                this.authenticationProvider.get());
                // Without this step the JsApiService fields of the new instance would stay unset.
                this.injectMembers(result);
                return result;
        }
        @Override
        public void injectMembers(AuthenticationApi object) {
                this.supertype.injectMembers(object);
        }
}
