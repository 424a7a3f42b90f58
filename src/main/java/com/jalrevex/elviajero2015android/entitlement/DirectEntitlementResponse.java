package com.jalrevex.elviajero2015android.entitlement;

/**
 * Result of a direct entitlement sign-in request.
 * 
 */
public class DirectEntitlementResponse
{
	/**
	 * -1 means no status code was recorded: the request was not made, or the reply had no result
	 * element.
	 */
	public int httpResponseCode = -1;
	public String token = null;
	public String errorCode = null;
}
