// Stands in for the back end of client-event reports: each report is written to the log on send().
package com.jalrevex.elviajero2015android.logging;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds and sends client-event reports.
 */
@Singleton
public class LoggingService {

	/**
	 * The kind of event a report describes; a builder left without one prints null in its place.
	 */
	public enum ClientEvent {
		VIEWER_ARTICLE_ERROR
	}

	public enum ClientEventErrorType {
		MISSING_DATA,
		XML_PARSE
	}

	public enum ClientEventUnderlyingReason {
		CANNOT_LOAD_ARTICLE
	}

	@Inject
	public LoggingService() { }

	/**
	 * Each call returns a fresh builder, so reports never share fields.
	 */
	public LogBuilder createLogBuilder() {
		return new LogBuilder();
	}

	/**
	 * Every setter returns the builder so calls can chain, and any field left unset prints as null
	 * in send().
	 */
	public static class LogBuilder {
		private String _issueId;
		private String _articleId;
		private ClientEvent _clientEvent;
		private ClientEventErrorType _clientEventErrorType;
		private ClientEventUnderlyingReason _clientEventUnderlyingReason;

		/**
		 * Package-private, so code in other packages can get a builder only through
		 * createLogBuilder().
		 */
		LogBuilder() { }

		public LogBuilder setIssueId(String issueId) {
			_issueId = issueId;
			return this;
		}

		public LogBuilder setArticleId(String articleId) {
			_articleId = articleId;
			return this;
		}

		public LogBuilder setClientEvent(ClientEvent clientEvent) {
			_clientEvent = clientEvent;
			return this;
		}

		public LogBuilder setClientEventErrorType(ClientEventErrorType clientEventErrorType) {
			_clientEventErrorType = clientEventErrorType;
			return this;
		}

		public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason clientEventUnderlyingReason) {
			_clientEventUnderlyingReason = clientEventUnderlyingReason;
			return this;
		}

		/**
		 * Each call writes one line with the event, the error type, the reason in parentheses,
		 * then the issue and article ids. The builder is left unchanged and can send again.
		 */
		public void send() {
			DpsLog.i(DpsLogCategory.LOGGING, "%s %s (%s) issue %s article %s", _clientEvent, _clientEventErrorType,
					_clientEventUnderlyingReason, _issueId, _articleId);
		}
	}
}
