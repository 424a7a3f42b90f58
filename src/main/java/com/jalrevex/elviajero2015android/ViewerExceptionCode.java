package com.jalrevex.elviajero2015android;

/**
 * Numeric codes are grouped in ranges by the comments below. getCode() gives the number, while
 * toString(), used in ViewerException messages, gives the name.
 */
public enum ViewerExceptionCode {
	//10XX Network issues
	NETWORK_UNAVAILABLE(1000),

	//12XX: server response problems
	UNKNOWN_ERROR(1200),
	INVALID_TICKET(1210),

	//14XX: error codes returned from the server
	INVALID_ARGUMENTS(1400),
	NOT_FOUND(1410),
	SERVICE_UNAVAILABLE(1420),
	UNAUTHORIZED(1430),
	INVALID_PURCHASE(1440),
	INVALID_BROKER(1450),
	STORE_DOWN(1460),
	PUBLICATION_CONFIGURATION(1470),
	VERIFICATION_FAILED(1480),
	INVALID_CREDENTIALS(1490),
	
	//16XX: invalid response from the server
	BAD_RESPONSE(1600),
	UNEXPECTED_CONTENT_TYPE(1610),
	
	//18XX: server is down
	INTERNAL_SERVER_ERROR(1800),
	
	
	//18XX: Parsing problems
	PARSE_ERROR(1810),
	
	//20XX: Operation status errors
	DOUBLE_COMPLETION(2000),
	INVALID_OPERATION_STATE(2010),

	//22XX: Download run errors
	APP_VERSION_NOT_SUPPORTED(2200),
	DOWNLOAD_COMPLETE_NOT_ACCEPTED(2210),
	DOWNLOAD_VERIFICATION_FAILED(2220),
	ENTITLEMENT_VERIFICATION_FAILED(2230),
	NOT_ENOUGH_SPACE_TO_DOWNLOAD(2240),
	SD_FILESYSTEM_ERROR(2250),
	EXTERNAL_STORAGE_ERROR(2260),
	FOLIO_FORMAT_VERSION_NOT_SUPPORTED(2270),
	DOWNLOAD_ARTICLE_ASSETS_FAILED(2280),
	
	//24XX: Disk space errors
	NO_FREE_DISK_SPACE(2400),
	
	//24XX: Fulfillment errors
	FULFILLMENT_ERROR(2410),
	
	//24XX: Entitlement errors
	ENTITLEMENT_ERROR(2420),
	
	//26XX: Filesystem and archive manipulation errors
	INTERNAL_FILESYSTEM_EXCEPTION(2600),
	EXTRACTION_EXCEPTION(2610),
	INVALID_MD5(2620),
	
	//28xx: Purchasing Exception
	PURCHASING_EXCEPTION(2800);
	
	private final int _code;

	private ViewerExceptionCode(int code) {
		_code = code;
	}
	
	/**
	 * Returns the numeric value, for example 2620 for INVALID_MD5. Nothing here checks that values
	 * are unique, so keep new codes distinct.
	 */
	public int getCode() {
		return _code;
	}
}
