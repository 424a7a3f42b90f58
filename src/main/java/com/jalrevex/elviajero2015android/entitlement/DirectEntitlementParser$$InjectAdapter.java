/*
 * Dagger binding that builds DirectEntitlementParser with its no-argument constructor and then
 * injects the members it inherits from BaseXmlParser. attach must run before get or injectMembers,
 * since both use the supertype binding it resolves.
 */
package com.jalrevex.elviajero2015android.entitlement;

import com.jalrevex.elviajero2015android.utils.BaseXmlParser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Used internally by Dagger to inject dependencies.
 * 
 */
public final class DirectEntitlementParser$$InjectAdapter extends Binding<DirectEntitlementParser> implements MembersInjector<DirectEntitlementParser>, Provider<DirectEntitlementParser> {
  private Binding<BaseXmlParser> supertype;

  public DirectEntitlementParser$$InjectAdapter() {
    super("com.jalrevex.elviajero2015android.entitlement.DirectEntitlementParser", "members/com.jalrevex.elviajero2015android.entitlement.DirectEntitlementParser", true, DirectEntitlementParser.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members-only key asks for BaseXmlParser's injectable fields, not for a constructed
    // instance.
    supertype = (Binding<BaseXmlParser>) linker.requestBinding("members/com.jalrevex.elviajero2015android.utils.BaseXmlParser", DirectEntitlementParser.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed only as a members dependency, because it is never used to construct anything.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DirectEntitlementParser get() {
    DirectEntitlementParser result = new DirectEntitlementParser();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DirectEntitlementParser object) {
    supertype.injectMembers(object);
  }
}
