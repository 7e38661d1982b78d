/*
 * Walks an array, the first part of an array, or a single object in order. It keeps a cursor that
 * setHeadPosition rewinds, so the same elements can be read again.
 */
package jp.gr.java_conf.ccs2.util;

import java.util.Enumeration;

/**
 * SimpleEnumeration is an implementation of Enumeration.
 */
public class SimpleEnumeration implements Enumeration {

	int count = 0;
	Object[] objects;
	int length = 0;
	
	public SimpleEnumeration(Object objects[]) {
		if (objects == null) {
			System.out.println("no objects. in SimpleEnumeration.");
		}
		this.objects = objects;
		this.length = objects.length;
	}
	
	public SimpleEnumeration(Object objects[], int length) {
		if (objects == null) {
			System.out.println("no objects. in SimpleEnumeration.");
		}
		this.objects = objects;
		// length may be smaller than the array, which limits the enumeration to the first length
		// slots.
		this.length = length;
	}
	
	public SimpleEnumeration(Object object) {
		if (object == null) {
			System.out.println("no objects. in SimpleEnumeration.");
		}
		this.objects = new Object[1];
		this.objects[0] = object;
		this.length = 1;
	}

	public Object nextElement() {
		// count is advanced before the read, so after each call it equals the number of elements
		// returned so far.
		count++;
		return objects[count-1];
	}

	public boolean hasMoreElements() {
		// hasMoreElements compares against length, not the array size.
		if (count >= length) {
			return false;
		} else {
			return true;
		}
	}
	
	public void setHeadPosition() {
		count = 0;
	}

}
