/*
 * The exception for a manifest that cannot be parsed or read. Every instance carries the
 * PARSE_ERROR code together with its message and cause.
 */
package com.jalrevex.elviajero2015android.foliomodel.parser;

import com.jalrevex.elviajero2015android.ViewerException;
import com.jalrevex.elviajero2015android.ViewerExceptionCode;

/**
 * A folio manifest that cannot be read.
 */
public class FolioReaderException extends ViewerException {
	private static final long serialVersionUID = 1L;

	public FolioReaderException(String message, Throwable cause) {
		super(ViewerExceptionCode.PARSE_ERROR, message, cause);
	}
}
