/*
 * Holds one entitlement's four string fields with value semantics: equals, hashCode and toString
 * all use the same four fields, and any of them may be null.
 */
package com.jalrevex.elviajero2015android.entitlement;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * A single entitlement granted to a subscriber.
 * 
 */
public class Entitlement
{
	public String productId = null;
	public String type = null;
	public String subscriberId = null;
	public String subscriberType = null;
	
	@Override
	public String toString()
	{
		return MoreObjects.toStringHelper(this)
			.add("productId", productId)
			.add("type", type)
			.add("subscriberId", subscriberId)
			.add("subscriberType", subscriberType)
			.toString();
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(productId, type, subscriberId, subscriberType);
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean isEqual = false;
		// A null or non-Entitlement argument yields false; instanceof also lets subclass instances
		// compare equal on the four fields.
		if (obj instanceof Entitlement)
		{
			Entitlement object = (Entitlement)obj;
			isEqual = Objects.equal(productId, object.productId) && 
				Objects.equal(type, object.type) && 
				Objects.equal(subscriberId, object.subscriberId) &&
				Objects.equal(subscriberType, object.subscriberType);
		}
		return isEqual;
	}

}
