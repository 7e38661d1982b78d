/*
 * Exposes Vector's add, remove, clear, emptiness, enumeration, size and containment operations
 * under underscore-prefixed names, so that a Vector can be used wherever a GenericContainer is
 * expected.
 */
package jp.gr.java_conf.ccs2.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * this class has GenericContainer interface.
 */
public class SVector extends Vector implements GenericContainer {
	public void _addElement(Object item) {
		super.addElement(item);
	}

	public void _removeElement(Object item) {
		// Only the first element equal to item is removed, and an item that is absent is ignored.
		super.removeElement(item);
	}

	public void _removeAllElements() {
		super.removeAllElements();
	}

	public boolean _isEmpty() {
		return super.isEmpty();
	}

	public Enumeration _elements() {
		return super.elements();
	}

	public int _size() {
		return super.size();
	}

	public boolean _contains(Object elem) {
		return super.contains(elem);
	}

}
