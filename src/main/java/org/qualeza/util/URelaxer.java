/*
 * Reflection helpers that convert between DOM documents and objects with a public Document or
 * Element constructor and makeDocument or makeElement methods. A root that is the list element in
 * RELAXER_CONTAINER_NS is read as a collection: each child element becomes one array item. Any
 * other root builds a single object. Going the other way, arrays become such a list document
 * through one makeElement call per item, and single objects use makeDocument. Reflection failures
 * are rethrown as IllegalArgumentException.
 */
package org.qualeza.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.qualeza.xml.UDOM;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class URelaxer {
	
	public static final String RELAXER_CONTAINER_NS = "http://www.qualeza.org/xml";
	public static final String RELAXER_CONTAINER_LIST = "list";
	/**
	 * Signature of the constructor used to build one object from a whole document.
	 */
	private static Class[] constructorParams__ = { Document.class };
	private static Class[] noParams__ = new Class[] { };
	
	public static boolean isRelaxerObject(Object object) {
		return isRelaxerType(object.getClass());
	}
	
	public static boolean isRelaxerType(Class type) {
		try {
			// A missing public Document constructor or no-argument makeDocument throws
			// NoSuchMethodException, which is caught below, so the result is false.
			if (type.getConstructor(constructorParams__) == null) {
				return false;
			}		
			
			if (type.getMethod("makeDocument", noParams__) != null) {
				return true;  
			}	
		} 
		catch (NoSuchMethodException e) {
		}
		return false;
	}
	
	public static Object makeRelaxerObject(Class type, Document doc) {
		Element root = doc.getDocumentElement();
		// A root in the container namespace must be the list element, and any other local name
		// there throws UnsupportedOperationException. A root in another namespace, or in none,
		// builds a single object.
		if (RELAXER_CONTAINER_NS.equals(root.getNamespaceURI())) {
			if (RELAXER_CONTAINER_LIST.equals(root.getLocalName())) {
				return _makeRelaxerObjectAsArray(type, doc);
			}
			throw new UnsupportedOperationException();
		}
		else {
			return _makeRelaxerObjectAsObject(type, doc);
		}
	}
	
	private static Object _makeRelaxerObjectAsObject(Class type, Document doc) {
		try {
			Constructor constructor = type.getConstructor(constructorParams__);
			Object[] params = new Object[] { doc, };
			return constructor.newInstance(params);
		}
		catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no relaxer document (NoSuchMethod): " + type);
		}
		catch (IllegalAccessException e) {
			throw new IllegalArgumentException("no relaxer document (IllegalAccess): " + type);
		}
		catch (InstantiationException e) {
			throw new IllegalArgumentException("no relaxer document (Instantiation): " + type);
		}
		catch (InvocationTargetException e) {
			// The constructor's own exception is unwrapped so that its text appears in the
			// message.
			Throwable target = e.getTargetException();
			throw new IllegalArgumentException("no relaxer document (" + target.toString() + "): " + type);
		}		
	}
	
	private static Object _makeRelaxerObjectAsArray(Class type, Document doc) {
		Element root = doc.getDocumentElement();
		Element[] elements = UDOM.getElements(root);
		return _makeRelaxerObjectAsArray(type, elements);
	}
		
	private static Object _makeRelaxerObjectAsArray(Class type, Element elements[]) {
		// The component type is type itself, so for type Foo and three child elements the result
		// is a Foo[3]. Each item needs a public Foo(Element) constructor, and the first failure
		// aborts the whole array.
		Object array = Array.newInstance(type, elements.length);
		for (int i=0; i<elements.length; i++) {
			try {
				Class[] types = { org.w3c.dom.Element.class, };
				Constructor constructor = type.getConstructor(types);
				Object[] params = new Object[] { elements[i], };
				Object value = constructor.newInstance(params);
				Array.set(array, i, value);
			} 
			catch (NoSuchMethodException e) {
				throw new IllegalArgumentException("no relaxer document : " + elements[i]);
			}
			catch (IllegalAccessException e) {
				throw new IllegalArgumentException("no relaxer document : " + elements[i]);
			}
			catch (InstantiationException e) {
				throw new IllegalArgumentException("no relaxer document : " + elements[i]);
			}
			catch (InvocationTargetException e) {
				throw new IllegalArgumentException("no relaxer document : " + elements[i]);
			}
		}
		return array;
	}
	
	public static Object makeRelaxerObject(Class type, Document[] docs) {
		// Only each document's root element is used, so items are built through the Element
		// constructor, not the Document one.
		Element[] elements = new Element[docs.length];
		for (int i=0; i<docs.length; i++) {
			elements[i] = docs[i].getDocumentElement();
		}
		return _makeRelaxerObjectAsArray(type, elements);
	}
	
    /**
     * An array needs no conversion and is handed back as the same reference.
     */
    public static Object makeRelaxerObject(Object[] objects) {
        return objects;
    }
	
	/**
	 * Unlike makeRelaxerObject, a single-object root is wrapped in a one-element array, so both
	 * non-throwing paths return an array.
	 */
	public static Object makeRelaxerObjects(Class type, Document doc) {
		Element root = doc.getDocumentElement();
		if (RELAXER_CONTAINER_NS.equals(root.getNamespaceURI())) {
			if (RELAXER_CONTAINER_LIST.equals(root.getLocalName())) {
				return _makeRelaxerObjectAsArray(type, doc);
			}
			throw new UnsupportedOperationException();
		}
		else {
			Object array = Array.newInstance(type, 1);
			Array.set(array, 0, _makeRelaxerObjectAsObject(type, doc));
			return array;
		}
	}
	
	/**
	 * An array value is returned as is; a String value, for example, becomes a String[1] holding
	 * it.
	 */
	public static Object makeRelaxerObjects(Object value){
		Class type = value.getClass();
		if (type.isArray()){
			return value;
		}
		else {
			Object array = Array.newInstance(type, 1);
			Array.set(array, 0, value);
			return array;
		}
	}

	public static Document makeRelaxerDocument(Object value){
		return makeRelaxerDocument(value.getClass(), value);
	}
	
	public static Document makeRelaxerDocument(Class type, Object value){
		if (type.isArray()){
			return _makeRelaxerDocumentByArray(type, value);
		}
		else {
			return _makeRelaxerDocumentByObject(type, value);
		}
	}	
	
	private static Document _makeRelaxerDocumentByObject(Class type, Object value) {
		try {
			Method method = type.getMethod("makeDocument", noParams__);
			Object[] params = new Object[] { };
			// The cast requires makeDocument to return a DOM Document; any other type throws
			// ClassCastException.
			return (org.w3c.dom.Document) method.invoke(value, params);
		} 
		catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no relaxer object : " + value);
		}
		catch (IllegalAccessException e) {
			throw new IllegalArgumentException("no relaxer object : " + value);
		}
		catch (InvocationTargetException e) {
			throw new IllegalArgumentException("no relaxer object : " + value);
		}
	}
	
	private static Document _makeRelaxerDocumentByArray(Class arrayType, Object array) {
		Document doc = _makeNewDocument();
		Element root = doc.createElementNS(RELAXER_CONTAINER_NS, RELAXER_CONTAINER_LIST);
        doc.appendChild(root);

        // makeElement is looked up on the component type, not on each item's runtime class. Every
        // call receives the list root as its parent node.
        Class type = arrayType.getComponentType();
		int size = Array.getLength(array);
		Class[] types = new Class[] { org.w3c.dom.Node.class, };
		Object[] params = new Object[] { root, };
		for (int i=0; i<size; i++) {
			Object value = Array.get(array, i);
			try {
				Method method = type.getMethod("makeElement", types);
				method.invoke(value, params);
			} 
			catch (NoSuchMethodException e) {
				throw new IllegalArgumentException("no relaxer object : " + value);
			}
			catch (IllegalAccessException e) {
				throw new IllegalArgumentException("no relaxer object : " + value);
			}
			catch (InvocationTargetException e) {
				throw new IllegalArgumentException("no relaxer object : " + value);
			}
		}
		
		return doc;
	}
	
	public static Document makeRelaxerDocuments(Object value){
		return makeRelaxerDocuments(value.getClass(), value);
	}
	
	public static Document makeRelaxerDocuments(Class type, Object value){
		if (type.isArray()){
			return _makeRelaxerDocumentByArray(type, value);
		}
		else {
			// A single object first becomes its own document; then that document's root is moved
			// under a new list element.
			return makeRelaxerDocuments(_makeRelaxerDocumentByObject(type, value));
		}
	}
	
	public static Document makeRelaxerDocuments(Document doc) {
	    Element element = doc.getDocumentElement();
	    Element list = doc.createElementNS(RELAXER_CONTAINER_NS, RELAXER_CONTAINER_LIST);
	    // Appending the old root to the list detaches it from the document, leaving the document
	    // with no root element so the list can become the new one. Swapping these two appends
	    // would fail, because a document holds only one root element.
	    list.appendChild(element);
	    doc.appendChild(list);
	    return doc;
	}
	
	private static Document _makeNewDocument() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.newDocument();
		} 
		catch (ParserConfigurationException e) {
			// A failed default builder setup surfaces as an unchecked InternalError, so callers
			// never handle the checked exception.
			throw new InternalError();
		}
	}
}
