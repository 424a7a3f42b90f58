package com.jalrevex.elviajero2015android.entitlement;

/**
 * Wraps errors raised while handling direct entitlement XML.
 * 
 */
public class DirectEntitlementParserException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Carries only the cause, so the message and stack come from the wrapped exception.
	 */
	public DirectEntitlementParserException(Throwable ex)
	{
		super(ex);
	}
}
