/*
 * Maps a session XML element, carrying one id attribute and no content, to a serializable object
 * that holds the id as a String. The constructors and setup overloads all reach init, either from
 * a parsed Document's root element or from the element popped off an RStack. makeElement and
 * makeTextElement write the id back out. RRRuntime uses the static isMatch methods to test the
 * head of its stack before handing it here.
 */
package org.qualeza.runtime.rRuntime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RRSession implements Serializable {
	/**
	 * Stays null until init or setId assigns it.
	 */
	private String id_;

	public RRSession() {
	}

	public RRSession(RStack tStack) {
		setup(tStack);
	}

	public RRSession(Document tDocument) {
		setup(tDocument.getDocumentElement());
	}

	public RRSession(Element aElement) {
		setup(aElement);
	}

	public RRSession(File tFile) throws IOException, SAXException,
			ParserConfigurationException {
		setup(tFile);
	}

	public RRSession(String aURI) throws IOException, SAXException,
			ParserConfigurationException {
		setup(aURI);
	}

	public RRSession(URL tURL) throws IOException, SAXException,
			ParserConfigurationException {
		setup(tURL);
	}

	public RRSession(InputStream aInputStream) throws IOException,
			SAXException, ParserConfigurationException {
		setup(aInputStream);
	}

	public RRSession(InputSource aInputSource) throws IOException,
			SAXException, ParserConfigurationException {
		setup(aInputSource);
	}

	public RRSession(Reader aReader) throws IOException, SAXException,
			ParserConfigurationException {
		setup(aReader);
	}

	public void setup(Document tDocument) {
		setup(tDocument.getDocumentElement());
	}

	public void setup(Element aElement) {
		init(aElement);
	}

	/**
	 * Reads the element that popElement returns. This is how RRRuntime's init moves past the
	 * session child.
	 */
	public void setup(RStack tStack) {
		init(tStack.popElement());
	}

	/**
	 * Only the id attribute of aElement is read.
	 */
	private void init(Element aElement) {
		RStack tStack = new RStack(aElement);
		id_ = URelaxer.getAttributePropertyAsString(aElement, "id");
	}

	/**
	 * The element is created by aNode's own Document (or by aNode itself when it is a Document) so
	 * that appendChild accepts it. The id attribute is set even when id_ is null, unlike the
	 * optional password in RRPrincipal.
	 */
	public void makeElement(Node aNode) {
		Document tDocument = null;
		if (aNode instanceof Document) {
			tDocument = (Document) aNode;
		} else {
			tDocument = aNode.getOwnerDocument();
		}
		Element tElement = tDocument.createElement("session");
		URelaxer.setAttributePropertyByString(tElement, "id", id_);
		aNode.appendChild(tElement);
	}

	public void setup(File tFile) throws IOException, SAXException,
			ParserConfigurationException {
		setup(tFile.toURL());
	}

	/**
	 * This overload and the stream, source and reader overloads below each parse their input into
	 * a Document with UJAXP.getDocument and then read its root element.
	 */
	public void setup(String aURI) throws IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(aURI, 0));
	}

	public void setup(URL tURL) throws IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(tURL, 0));
	}

	public void setup(InputStream aInputStream) throws IOException,
			SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(aInputStream, 0));
	}

	public void setup(InputSource aInputSource) throws IOException,
			SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(aInputSource, 0));
	}

	public void setup(Reader aReader) throws IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(aReader, 0));
	}

	/**
	 * Gives a new Document whose root element is this session.
	 */
	public Document makeDocument() throws ParserConfigurationException {
		Document tDocument = UJAXP.makeDocument();
		makeElement(tDocument);
		return tDocument;
	}

	public final String getId() {
		return id_;
	}

	public final void setId(String aId) {
		id_ = aId;
	}

	public String makeTextDocument() {
		StringBuffer tStringBuffer = new StringBuffer();
		makeTextElement(tStringBuffer);
		return new String(tStringBuffer);
	}

	/**
	 * Always emits the id attribute between double quotes, after getString and escapeAttrQuot,
	 * giving text of the shape <session id="…"></session> with no content.
	 */
	public void makeTextElement(StringBuffer tStringBuffer) {
		tStringBuffer.append("<session");
		tStringBuffer.append(" id=\"");
		tStringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getId())));
		tStringBuffer.append("\"");
		tStringBuffer.append(">");
		tStringBuffer.append("</session>");
	}

	/**
	 * Same text as the StringBuffer overload, written directly to aPrintWriter.
	 */
	public void makeTextElement(PrintWriter aPrintWriter) {
		aPrintWriter.print("<session");
		aPrintWriter.print(" id=\"");
		aPrintWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getId())));
		aPrintWriter.print("\"");
		aPrintWriter.print(">");
		aPrintWriter.print("</session>");
	}

	public String getIdAsString() {
		return URelaxer.getString(getId());
	}

	public void setIdByString(String aString) {
		setId(aString);
	}

	/**
	 * Falls back to the identity string if makeTextDocument throws.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * Requires the session element name, an id attribute found by hasAttributeHungry, and then
	 * isEmptyElement, all on a fresh stack. The caller's stack is left untouched.
	 */
	public static boolean isMatch(Element aElement) {
		if (false == URelaxer.isTargetElement(aElement, "session"))
			return false;
		RStack tStack = new RStack(aElement);
		boolean mMatch = false;
		if (false == tStack.hasAttributeHungry("id"))
			return false;
		mMatch = true;
		if (false == tStack.isEmptyElement())
			return false;
		return true;
	}

	/**
	 * Peeks only. A null head gives false.
	 */
	public static boolean isMatch(RStack aStack) {
		Element aElement = aStack.peekElement();
		if (null == aElement)
			return false;
		return isMatch(aElement);
	}

	/**
	 * Pops the head only when it matches.
	 */
	public static boolean isMatchHungry(RStack aStack) {
		Element aElement = aStack.peekElement();
		if (null == aElement)
			return false;
		if (true == isMatch(aElement)) {
			aStack.popElement();
			return true;
		}
		return false;
	}
}
