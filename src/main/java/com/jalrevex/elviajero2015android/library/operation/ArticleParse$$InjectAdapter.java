/*
 * Dagger members injector for ArticleParse. It fills the five injected fields, then passes the
 * object to the Operation binding so the superclass's injected members are set too. It cannot
 * create ArticleParse; that is done by its own constructor with an article and a flag, and the
 * object is injected afterwards. attach must run before injectMembers, because attach resolves
 * every binding.
 */
package com.jalrevex.elviajero2015android.library.operation;

import com.jalrevex.elviajero2015android.foliomodel.parser.FolioXmlReader;
import com.jalrevex.elviajero2015android.logging.LoggingService;
import com.jalrevex.elviajero2015android.persistence.PersistenceManager;
import com.jalrevex.elviajero2015android.utils.FileUtils;
import com.jalrevex.elviajero2015android.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ArticleParse>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the {@code @Inject} fields and methods of
   {@code ArticleParse}.
 * </ul>
 */
public final class ArticleParse$$InjectAdapter extends
    Binding<ArticleParse> implements MembersInjector<ArticleParse> {
  /**
   * Members-only binding for Operation, used to inject the fields declared on the superclass.
   */
  private Binding<Operation> supertype;

  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<StreamFactory> _streamFactory;
  private Binding<FileUtils> _fileUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<LoggingService> _loggingService;

  public ArticleParse$$InjectAdapter() {
    // The null provide key means this binding only injects members and never supplies an instance;
    // false means it is not a singleton.
    super(null, "members/com.jalrevex.elviajero2015android.library.operation.ArticleParse", false,
        ArticleParse.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding(
        "com.jalrevex.elviajero2015android.foliomodel.parser.FolioXmlReader", ArticleParse.class);
    _streamFactory = (Binding<StreamFactory>) linker.requestBinding(
        "com.jalrevex.elviajero2015android.utils.factories.StreamFactory", ArticleParse.class);
    _fileUtils = (Binding<FileUtils>) linker.requestBinding(
        "com.jalrevex.elviajero2015android.utils.FileUtils", ArticleParse.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding(
        "com.jalrevex.elviajero2015android.persistence.PersistenceManager", ArticleParse.class);
    _loggingService = (Binding<LoggingService>) linker.requestBinding(
        "com.jalrevex.elviajero2015android.logging.LoggingService", ArticleParse.class);

    // The members/ prefix requests a members-only binding. The first false tells the linker that
    // Operation need not have injectable members of its own.
    supertype = (Binding<Operation>) linker.requestBinding(
        "members/com.jalrevex.elviajero2015android.library.operation.Operation", ArticleParse.class,
        false, true);
  }

  /**
   * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
   */
  @Override
  public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set1) {
    // Every dependency goes in the members set and none in the first set, because this binding
    // never constructs an object.
    set1.add(_folioXmlReader);
    set1.add(_streamFactory);
    set1.add(_fileUtils);
    set1.add(_persistenceManager);
    set1.add(_loggingService);
    set1.add(supertype);
  }

  /**
   * @see dagger.MembersInjector#injectMembers(java.lang.Object)
   */
  @Override
  public void injectMembers(ArticleParse parse) {
    // The subclass fields are set first, then the supertype binding fills the fields of Operation.
    parse._folioXmlReader = _folioXmlReader.get();
    parse._streamFactory = _streamFactory.get();
    parse._fileUtils = _fileUtils.get();
    parse._persistenceManager = _persistenceManager.get();
    parse._loggingService = _loggingService.get();
    supertype.injectMembers(parse);
  }

}
