/*
 * Describes one changed property by its name and new value; createList wraps a single change in a
 * new mutable list, which Folio.change adds to its batch.
 */
package com.jalrevex.elviajero2015android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One changed property of a source object, with its new value.
 */
public class PropertyChange<T> {
	private final String _propertyName;
	private final Object _newValue;

	public PropertyChange(String propertyName, Object newValue) {
		_propertyName = propertyName;
		_newValue = newValue;
	}

	public static <T, V> List<PropertyChange<T>> createList(T source, String propertyName, V oldValue, V newValue) {
		List<PropertyChange<T>> list = new ArrayList<PropertyChange<T>>();
		// Each call yields a list of exactly one change.
		list.add(new PropertyChange<T>(propertyName, newValue));
		return list;
	}

	public String getPropertyName() {
		return _propertyName;
	}

	public Object getNewValue() {
		return _newValue;
	}
}
