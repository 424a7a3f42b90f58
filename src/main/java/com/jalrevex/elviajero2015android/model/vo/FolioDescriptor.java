package com.jalrevex.elviajero2015android.model.vo;

import java.util.Date;

/**
 * Values for a folio from a server. A field left null means "leave unchanged".
 */
public class FolioDescriptor {
	public String id;
	public String productId;
	public String magazineTitle;
	public String folioNumber;
	public Date date;
	public String price;
	public Boolean isFree;
	public Boolean isStage;
	public String entitlementType;
	public String subscriberId;
	public String subscriberType;
	/**
	 * False once the library server no longer lists the folio.
	 */
	public Boolean shouldPersist;
}
