/*
 * Container contract whose methods carry a leading underscore; implementers supply storage,
 * membership tests, size and enumeration.
 */
package jp.gr.java_conf.ccs2.util;

import java.util.Enumeration;

/**
 * container interface. SVector implements this.
 */
public interface GenericContainer {
	void _addElement(Object item);
	void _removeElement(Object item);
	void _removeAllElements();
	boolean _isEmpty();
	Enumeration _elements();
	int _size();
	boolean _contains(Object elem);
}
