/*
 * Tells the Dagger object graph how to build and inject AnalyticsApi. attach resolves a binding
 * for TrackerService and a members-only binding for the JsApiService part. getDependencies reports
 * both so the graph can check them, and get calls the TrackerService constructor and then runs the
 * supertype's member injection. attach must run before get or injectMembers, because both read the
 * fields it fills and would throw NullPointerException on nulls.
 */
package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Resolved bindings for {@link AnalyticsApi}
 *
 */
public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements
                MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
        /**
         * Supplies the single constructor argument; filled by attach.
         */
        private Binding<TrackerService> trackerService;
        /**
         * Members binding of JsApiService, used only to inject the inherited fields; filled by
         * attach.
         */
        private Binding<JsApiService> supertype;

        public AnalyticsApi$$InjectAdapter() {
                // The keys are the class name for providing and the "members/" prefix for member
                // injection. true marks the binding as a singleton, matching the @Singleton on
                // AnalyticsApi.
                super(
                                        "com.jalrevex.elviajero2015android.jsapi.AnalyticsApi",
                                        "members/com.jalrevex.elviajero2015android.jsapi.AnalyticsApi",
                                        true, AnalyticsApi.class);
        }

        /**
         * @see {@link Binding#attach}
         * @param linker
         *                  The linker application
         */
        @Override
        public void attach(Linker linker) {
                this.trackerService = (Binding<TrackerService>) linker
                                                .requestBinding(
                                                                        "com.jalrevex.elviajero2015android.analytics.TrackerService",
                                                                        AnalyticsApi.class);
                this.supertype = (Binding<JsApiService>) linker
                                                .requestBinding(
                                                                        "members/com.jalrevex.elviajero2015android.jsapi.JsApiService",
                                                                        AnalyticsApi.class, false, true);
        }

        /**
         * @see {@link Binding#getDependencies}
         */
        @Override
        public void getDependencies(Set<Binding<?>> getBindings,
                        Set<Binding<?>> injectMembersBindings) {
                // The TrackerService is needed to construct the object, so it goes in the get set;
                // the supertype goes only in the members set.
                getBindings.add(this.trackerService);
                injectMembersBindings.add(this.supertype);
        }

        /**
         * @see {@link Binding#get()}
         * @return AnalyticsApi Instance
         */
        @Override
        public AnalyticsApi get() {
                AnalyticsApi result = new AnalyticsApi(this.trackerService.get());
                // Construction alone leaves JsApiService's injected fields unset, so member
                // injection must follow before the instance is handed out.
                this.injectMembers(result);
                return result;
        }

        /**
         * Members injector
         * @param object
         */
        @Override
        public void injectMembers(AnalyticsApi object) {
                this.supertype.injectMembers(object);
        }
}
