package org.qualeza.taglib;

import javax.servlet.jsp.JspTagException;

/**
 * Implemented by tags that take objects (of any kind) from their child tags; a child finds the
 * nearest one with findAncestorWithClass and hands its result up.
 */
public interface IRObjectAccepter {
	/**
	 * Takes any object, array or not.
	 */
	public void acceptRObject(Object rObject) throws JspTagException;
	/**
	 * As acceptRObject, for several objects handed up at once.
	 */
	public void acceptRObjects(Object[] rObjects) throws JspTagException;
}
