/*
 * Dagger binding that builds FolioViewGestureDetector through its constructor. attach asks the
 * linker for Context and FolioViewGestureListener bindings, getDependencies reports them to the
 * graph, and get builds the detector from their values, so attach must run before get.
 */
package com.jalrevex.elviajero2015android.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * The type Folio view gesture detector$$ inject adapter.
 */
public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector>
        implements Provider<FolioViewGestureDetector> {
    private Binding<Context> context;
    private Binding<FolioViewGestureListener> listener;

    /**
     * ctor
     */
    public FolioViewGestureDetector$$InjectAdapter() {
        // The true flag marks the binding as a singleton, matching the @Singleton on the detector
        // class.
        super("com.jalrevex.elviajero2015android.folioview.gesture.FolioViewGestureDetector",
                "members/com.jalrevex.elviajero2015android.folioview.gesture.FolioViewGestureDetector", true,
                FolioViewGestureDetector.class);
    }

    /**
     * attach
     *
     * @param linker linker
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context",
                FolioViewGestureDetector.class);
        listener = (Binding<FolioViewGestureListener>) linker.requestBinding(
                "com.jalrevex.elviajero2015android.folioview.gesture.FolioViewGestureListener",
                FolioViewGestureDetector.class);
    }

    /**
     * getDependencies
     *
     * @param getBindings           get bindings
     * @param injectMembersBindings inject members bindings
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are constructor dependencies, so only getBindings is filled and
        // injectMembersBindings stays empty.
        getBindings.add(context);
        getBindings.add(listener);
    }

    /**
     * get
     *
     * @return folio view gesture detector
     */
    @Override
    public FolioViewGestureDetector get() {
        // Each call constructs a new detector, and its constructor throws IllegalArgumentException
        // if the listener binding yields null.
        return new FolioViewGestureDetector(context.get(), listener.get());
    }

}
