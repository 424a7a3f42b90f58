/*
 * Dagger binding that fills the injected ThreadUtils field of a JsApiMediator. attach resolves the
 * ThreadUtils binding through the linker and getDependencies reports it as a field dependency.
 * injectMembers then copies that binding's current value into the target, so attach must have run
 * first.
 */
package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator> implements MembersInjector<JsApiMediator> {
  private Binding<ThreadUtils> _threadUtils;

  public JsApiMediator$$InjectAdapter() {
    // A null provide key and a false singleton flag mean only the members key is bound: this
    // adapter can inject an existing mediator but cannot create one.
    super(null, "members/com.jalrevex.elviajero2015android.jsapi.JsApiMediator", false, JsApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils", JsApiMediator.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_threadUtils);
  }

  @Override
  public void injectMembers(JsApiMediator object) {
    object._threadUtils = _threadUtils.get();
  }
}
