/*
 * Stand-in for ksoap2's SoapObject, which no registry here serves: a named element in a namespace
 * holding ordered properties, as a request body or a response body.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	private final String namespace;
	private final String name;
	private final List<String> propertyNames = new ArrayList<String>();
	private final List<Object> propertyValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return propertyValues.get(index);
	}

	public int getPropertyCount() {
		return propertyValues.size();
	}

	public String getPropertyName(int index) {
		return propertyNames.get(index);
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}
}
