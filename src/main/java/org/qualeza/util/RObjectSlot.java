package org.qualeza.util;

import javax.xml.parsers.ParserConfigurationException;

import org.qualeza.tabular.ITabular;
import org.w3c.dom.Document;

/**
 * Holds one value of any kind (a Document, a Document[], an ITabular, a String or any other
 * object or array) and the class that documents are read into. An empty slot gives null from
 * every getter. The getters read the value as the kind asked for: objects and tables become
 * documents through URelaxer, and documents become objects of the type when one is set.
 */
public class RObjectSlot {
	private Object value_;
	private Class type_;

	public RObjectSlot() {
	}

	public RObjectSlot(Object pValue) {
		value_ = pValue;
	}

	public RObjectSlot(Object pValue, Class pType) {
		value_ = pValue;
		type_ = pType;
	}

	public Object getValue() {
		return value_;
	}

	public Document getDocument() throws ParserConfigurationException {
		// A null value and a Document pass through unchanged.
		if (value_ == null || value_ instanceof Document) {
			return (Document)value_;
		}
		// Arrays (a Document[] too) and Strings have no single document form, so they give null
		// instead of going through URelaxer.
		if (value_ instanceof Object[] || value_ instanceof String) {
			return null;
		}
		// Anything else, an ITabular included, is turned into a document by URelaxer.
		return URelaxer.makeRelaxerDocument(value_);
	}

	public Document[] getDocuments() throws ParserConfigurationException {
		if (value_ == null || value_ instanceof Document[]) {
			return (Document[])value_;
		}
		// Each element is read as its own slot without a type, so String or array elements give
		// null entries; the result has the same length.
		if (value_ instanceof Object[]) {
			Object[] aObjects = (Object[])value_;
			Document[] aDocs = new Document[aObjects.length];
			for (int i = 0; i < aDocs.length; i++) {
				aDocs[i] = new RObjectSlot(aObjects[i]).getDocument();
			}
			return aDocs;
		}
		// A single value gives a one-element array, or null when it has no document form.
		Document aDoc = getDocument();
		if (aDoc == null) {
			return null;
		}
		return new Document[] { aDoc };
	}

	public Object getRObject() {
		// Documents become objects only when a type is set; otherwise the value comes back
		// unchanged.
		if (type_ != null && value_ instanceof Document) {
			return URelaxer.makeRelaxerObject(type_, (Document)value_);
		}
		return value_;
	}

	public Object[] getRObjects() {
		if (type_ != null && value_ instanceof Document[]) {
			return (Object[])URelaxer.makeRelaxerObject(type_, (Document[])value_);
		}
		// Other arrays, a Document[] without a type included, come back unchanged.
		if (value_ == null || value_ instanceof Object[]) {
			return (Object[])value_;
		}
		// A single value is wrapped after being read through getRObject.
		return new Object[] { getRObject() };
	}

	public ITabular getTabular() {
		if (value_ instanceof ITabular) {
			return (ITabular)value_;
		}
		return null;
	}

	public void setDocument(Document pDoc) {
		value_ = pDoc;
	}

	public void setDocuments(Document[] pDocs) {
		value_ = pDocs;
	}

	public void setRObject(Object pRObject) {
		value_ = pRObject;
	}

	public void setRObjects(Object[] pRObjects) {
		value_ = pRObjects;
	}

	public void setTabular(ITabular pTabular) {
		value_ = pTabular;
	}

	public void setType(Class pType) {
		type_ = pType;
	}
}
