/*
 * The exception for a failed sign-in or entitlement request. It carries a viewer exception code
 * and a message, with an optional cause.
 */
package com.jalrevex.elviajero2015android.entitlement.exceptions;

import com.jalrevex.elviajero2015android.ViewerException;
import com.jalrevex.elviajero2015android.ViewerExceptionCode;

/**
 * A failed sign-in or entitlement request.
 */
public class EntitlementException extends ViewerException {
	private static final long serialVersionUID = 1L;

	public EntitlementException(ViewerExceptionCode errorCode, String message) {
		super(errorCode, message);
	}

	public EntitlementException(ViewerExceptionCode errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
