/*
 * Operation that reads an article's Folio.xml manifest from the article's root directory and
 * updates the article with the parsed descriptor. Its collaborators are injected fields filled by
 * the matching inject adapter, which must run before doWork. A missing manifest or a parse error
 * is reported to the logging service and the debug log, then rethrown so the operation fails.
 */
package com.jalrevex.elviajero2015android.library.operation;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.foliomodel.parser.FolioReaderException;
import com.jalrevex.elviajero2015android.foliomodel.parser.FolioXmlReader;
import com.jalrevex.elviajero2015android.logging.LoggingService;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.vo.ArticleDescriptor;
import com.jalrevex.elviajero2015android.persistence.PersistenceManager;
import com.jalrevex.elviajero2015android.utils.FileUtils;
import com.jalrevex.elviajero2015android.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

public class ArticleParse extends Operation<Void> {

  @Inject FolioXmlReader _folioXmlReader;
  @Inject StreamFactory _streamFactory;
  @Inject FileUtils _fileUtils;
  @Inject
  PersistenceManager _persistenceManager;
  @Inject
  LoggingService _loggingService;

  private Article _article;
  /**
   * Passed unchanged to the XML reader as its binding-side argument.
   */
  boolean _isRightBinding = false;

  public ArticleParse(Article article, boolean isRightBinding) {
    super(true);
    _article = article;
    _isRightBinding = isRightBinding;
    // Registers the article as the owner of this operation.
    setOwner(article);
  }

  @Override
  public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable {
    File manifestFile = null;
    try {
      File pageRoot = _article.getRoot();
      // The manifest path is the article root's absolute path, then the platform separator, then
      // Folio.xml.
      manifestFile = _fileUtils.createFile(pageRoot.getAbsolutePath() + File.separatorChar + "Folio.xml"); //$NON-NLS-1$
      InputStream inputStream = _streamFactory.createFileInputStream(manifestFile);

      ArticleDescriptor articleDescriptor = _folioXmlReader.readArticleFolioXml(inputStream, pageRoot, _isRightBinding);

      // _key is inherited from Operation and passed along with the parsed descriptor.
      _article.updateWith(_key, articleDescriptor);
    }
    catch (FileNotFoundException e) {
      // A missing manifest is reported as missing data, with the issue and article ids. The same
      // exception is then rethrown to the caller.
      _loggingService.createLogBuilder()
              .setIssueId(_article.getFolio().getId())
              .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
              .setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
              .setArticleId(_article.getId())
              .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
              .send();

      DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", manifestFile); //$NON-NLS-1$
      throw e;
    }
    catch (FolioReaderException e) {
      // Parse failures are reported as XML parse errors. Any other throwable leaves doWork without
      // either log entry.
      _loggingService.createLogBuilder()
      .setIssueId(_article.getFolio().getId())
      .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
      .setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
      .setArticleId(_article.getId())
      .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
      .send();

      DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio."); //$NON-NLS-1$
      throw e;
    }
  }
}
