/*
 * Maps a subject XML element that must wrap a principal child to a serializable object, and
 * delegates that child to RRPrincipal. All input overloads reduce to init on one element, and init
 * builds the RRPrincipal from a fresh RStack over it. makeElement and makeTextElement nest the
 * principal inside a subject element. The static isMatch methods accept the element only when a
 * principal child is consumed and isEmptyElement then holds.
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

public class RRSubject implements Serializable {
	/**
	 * This child is required. The output methods use it without a null check, so it must be set by
	 * parsing or by setPrincipal before makeElement, makeTextElement, makeDocument or
	 * makeTextDocument is called. toString falls back to the identity string when it is null.
	 */
	private RRPrincipal principal_;

	public RRSubject() {
	}

	public RRSubject(RStack tStack) {
		setup(tStack);
	}

	public RRSubject(Document tDocument) {
		setup(tDocument.getDocumentElement());
	}

	public RRSubject(Element aElement) {
		setup(aElement);
	}

	public RRSubject(File tFile) throws IOException, SAXException,
			ParserConfigurationException {
		setup(tFile);
	}

	public RRSubject(String aURI) throws IOException, SAXException,
			ParserConfigurationException {
		setup(aURI);
	}

	public RRSubject(URL tURL) throws IOException, SAXException,
			ParserConfigurationException {
		setup(tURL);
	}

	public RRSubject(InputStream aInputStream) throws IOException,
			SAXException, ParserConfigurationException {
		setup(aInputStream);
	}

	public RRSubject(InputSource aInputSource) throws IOException,
			SAXException, ParserConfigurationException {
		setup(aInputSource);
	}

	public RRSubject(Reader aReader) throws IOException, SAXException,
			ParserConfigurationException {
		setup(aReader);
	}

	public void setup(Document tDocument) {
		setup(tDocument.getDocumentElement());
	}

	public void setup(Element aElement) {
		init(aElement);
	}

	public void setup(RStack tStack) {
		init(tStack.popElement());
	}

	/**
	 * Unlike RRRuntime.init, there is no isMatch guard here. RRPrincipal reads name and password
	 * from whatever element popElement returns.
	 */
	private void init(Element aElement) {
		RStack tStack = new RStack(aElement);
		setPrincipal(new RRPrincipal(tStack));
	}

	/**
	 * The principal element is added under subject before subject is attached to aNode. aNode's
	 * own Document creates the element so that appendChild accepts it.
	 */
	public void makeElement(Node aNode) {
		Document tDocument = null;
		if (aNode instanceof Document) {
			tDocument = (Document) aNode;
		} else {
			tDocument = aNode.getOwnerDocument();
		}
		Element tElement = tDocument.createElement("subject");
		principal_.makeElement(tElement);
		aNode.appendChild(tElement);
	}

	public void setup(File tFile) throws IOException, SAXException,
			ParserConfigurationException {
		setup(tFile.toURL());
	}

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

	public Document makeDocument() throws ParserConfigurationException {
		Document tDocument = UJAXP.makeDocument();
		makeElement(tDocument);
		return tDocument;
	}

	public final RRPrincipal getPrincipal() {
		return principal_;
	}

	public final void setPrincipal(RRPrincipal aPrincipal) {
		principal_ = aPrincipal;
	}

	public String makeTextDocument() {
		StringBuffer tStringBuffer = new StringBuffer();
		makeTextElement(tStringBuffer);
		return new String(tStringBuffer);
	}

	/**
	 * Wraps the principal's text in subject tags and adds nothing else.
	 */
	public void makeTextElement(StringBuffer tStringBuffer) {
		tStringBuffer.append("<subject");
		tStringBuffer.append(">");
		principal_.makeTextElement(tStringBuffer);
		tStringBuffer.append("</subject>");
	}

	public void makeTextElement(PrintWriter aPrintWriter) {
		aPrintWriter.print("<subject");
		aPrintWriter.print(">");
		principal_.makeTextElement(aPrintWriter);
		aPrintWriter.print("</subject>");
	}

	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * Unlike RRRuntime.isMatch, the isMatchHungry result decides the outcome here. A subject
	 * without a leading principal child fails before isEmptyElement is checked.
	 */
	public static boolean isMatch(Element aElement) {
		if (false == URelaxer.isTargetElement(aElement, "subject"))
			return false;
		RStack tStack = new RStack(aElement);
		boolean mMatch = false;
		if (false == RRPrincipal.isMatchHungry(tStack))
			return false;
		mMatch = true;
		if (false == tStack.isEmptyElement())
			return false;
		return true;
	}

	public static boolean isMatch(RStack aStack) {
		Element aElement = aStack.peekElement();
		if (null == aElement)
			return false;
		return isMatch(aElement);
	}

	/**
	 * Pops the head only when it matches, and a null head gives false.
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
