package com.jalrevex.elviajero2015android.library.operation;

/**
 * What an operation reports to when it starts and when it completes.
 */
public interface OperationOwner {

	void registerOperation(Operation<?> operation);

	void operationComplete(Operation<?> operation);
}
