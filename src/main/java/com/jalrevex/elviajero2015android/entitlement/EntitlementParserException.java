/*
 * Checked exception that wraps the cause of an entitlement parsing failure.
 */
package com.jalrevex.elviajero2015android.entitlement;

public class EntitlementParserException extends Exception
{
	private static final long serialVersionUID = 1L;

	public EntitlementParserException(Throwable ex)
	{
		super(ex);
	}
}
