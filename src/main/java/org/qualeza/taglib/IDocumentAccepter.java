package org.qualeza.taglib;

import javax.servlet.jsp.JspTagException;

import org.w3c.dom.Document;

/**
 * Implemented by tags that take documents from their child tags; a child finds the nearest one
 * with findAncestorWithClass and hands its result up.
 */
public interface IDocumentAccepter {
	/**
	 * The nearest accepting ancestor receives a child's finished document.
	 */
	public void acceptDocument(Document doc) throws JspTagException;
	public void acceptDocuments(Document[] docs) throws JspTagException;
	/**
	 * As acceptDocument, with the class the document is meant to be read into.
	 */
	public void acceptDocument(Document doc, Class type) throws JspTagException;
	public void acceptDocuments(Document[] docs, Class type) throws JspTagException;
}
