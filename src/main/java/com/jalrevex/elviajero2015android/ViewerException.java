package com.jalrevex.elviajero2015android;

/**
 * Root Viewer exception class. Some barnacles for distinguishing failure types.
 */
public abstract class ViewerException extends Exception {
	private static final long serialVersionUID = 1L;
	private final ViewerExceptionCode _errorCode;
	/**
	 * Defaults to false and is set only by the constructors that take the flag. Being public, it
	 * can also be changed after construction.
	 */
	public boolean temporary = false;
	
	/**
	 * The code's enum name is appended to the message. For example, "Download failed" with
	 * NETWORK_UNAVAILABLE becomes "Download failed (Code NETWORK_UNAVAILABLE)".
	 */
	public ViewerException(ViewerExceptionCode errorCode, String message) {
		super(message + " (Code " + errorCode + ")");
		_errorCode = errorCode;
	}
	
	public ViewerException(ViewerExceptionCode errorCode, String message, Throwable cause){
		super(message + " (Code " + errorCode + ")", cause);
		_errorCode = errorCode;
	}
	
	public ViewerException(ViewerExceptionCode errorCode, String message, Throwable cause, boolean temporary){
		super(message + " (Code " + errorCode + ")", cause);
		_errorCode = errorCode;
		this.temporary = temporary;
	}
	
	public ViewerException(ViewerExceptionCode errorCode, String message, boolean temporary){
		super(message + " (Code " + errorCode + ")");
		_errorCode = errorCode;
		this.temporary = temporary;
	}
	
	public ViewerExceptionCode getErrorCode() {
		return _errorCode;
	}

	/**
	 * Null means no user-facing text is available. Callers must handle that case.
	 */
	public String getUserFacingErrorMessage() {
		// Subclasses may choose to provide a user-appropriate message that we display in the UI.
		return null;
	}
		
}
