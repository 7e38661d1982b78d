/*
 * Maps a runtime XML element, holding an optional principal child followed by an optional session
 * child, to a serializable object, and delegates each child to RRPrincipal or RRSession. All input
 * overloads reduce to init on one element. init builds a fresh RStack over that element and lets
 * each child class take the next element in turn. makeElement and makeTextElement nest whichever
 * children are non-null inside a runtime element, principal first. The static isMatch methods
 * check the same child order without building any objects.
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

public class RRRuntime implements Serializable {
	/**
	 * Either field may be null, and a null child is left out of both output forms.
	 */
	private RRPrincipal principal_;
	private RRSession session_;

	public RRRuntime() {
	}

	public RRRuntime(RStack tStack) {
		setup(tStack);
	}

	public RRRuntime(Document tDocument) {
		setup(tDocument.getDocumentElement());
	}

	public RRRuntime(Element aElement) {
		setup(aElement);
	}

	public RRRuntime(File tFile) throws IOException, SAXException,
			ParserConfigurationException {
		setup(tFile);
	}

	public RRRuntime(String aURI) throws IOException, SAXException,
			ParserConfigurationException {
		setup(aURI);
	}

	public RRRuntime(URL tURL) throws IOException, SAXException,
			ParserConfigurationException {
		setup(tURL);
	}

	public RRRuntime(InputStream aInputStream) throws IOException,
			SAXException, ParserConfigurationException {
		setup(aInputStream);
	}

	public RRRuntime(InputSource aInputSource) throws IOException,
			SAXException, ParserConfigurationException {
		setup(aInputSource);
	}

	public RRRuntime(Reader aReader) throws IOException, SAXException,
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

	private void init(Element aElement) {
		RStack tStack = new RStack(aElement);
		// Principal is tried first. If it matches, new RRPrincipal(tStack) pops it through
		// setup(RStack), so the session check that follows looks at the element after it.
		if (true == RRPrincipal.isMatch(tStack)) {
			setPrincipal(new RRPrincipal(tStack));
		}
		if (true == RRSession.isMatch(tStack)) {
			setSession(new RRSession(tStack));
		}
	}

	/**
	 * Children are added to the new runtime element before it is attached to aNode, in
	 * principal-then-session order, the same order that init and isMatch read.
	 */
	public void makeElement(Node aNode) {
		Document tDocument = null;
		if (aNode instanceof Document) {
			tDocument = (Document) aNode;
		} else {
			tDocument = aNode.getOwnerDocument();
		}
		Element tElement = tDocument.createElement("runtime");
		if (null != principal_) {
			principal_.makeElement(tElement);
		}
		if (null != session_) {
			session_.makeElement(tElement);
		}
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

	public final RRSession getSession() {
		return session_;
	}

	public final void setSession(RRSession aSession) {
		session_ = aSession;
	}

	public String makeTextDocument() {
		StringBuffer tStringBuffer = new StringBuffer();
		makeTextElement(tStringBuffer);
		return new String(tStringBuffer);
	}

	/**
	 * Wraps the children's own text in runtime tags. With both children null, the result is an
	 * empty runtime element that still has start and end tags.
	 */
	public void makeTextElement(StringBuffer tStringBuffer) {
		tStringBuffer.append("<runtime");
		tStringBuffer.append(">");
		if (null != principal_) {
			principal_.makeTextElement(tStringBuffer);
		}
		if (null != session_) {
			session_.makeTextElement(tStringBuffer);
		}
		tStringBuffer.append("</runtime>");
	}

	public void makeTextElement(PrintWriter aPrintWriter) {
		aPrintWriter.print("<runtime");
		aPrintWriter.print(">");
		if (null != principal_) {
			principal_.makeTextElement(aPrintWriter);
		}
		if (null != session_) {
			session_.makeTextElement(aPrintWriter);
		}
		aPrintWriter.print("</runtime>");
	}

	/**
	 * If text building throws, the identity string is returned instead.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * Both children are optional. The results of the two isMatchHungry calls are discarded, so
	 * each call only consumes a matching child, principal before session, and isEmptyElement
	 * decides the outcome. For example, with only a session inside, the principal step pops
	 * nothing, the session step pops the session, and the element then passes or fails on
	 * isEmptyElement.
	 */
	public static boolean isMatch(Element aElement) {
		if (false == URelaxer.isTargetElement(aElement, "runtime"))
			return false;
		RStack tStack = new RStack(aElement);
		boolean mMatch = false;
		if (true == RRPrincipal.isMatchHungry(tStack))
			;
		mMatch = true;
		if (true == RRSession.isMatchHungry(tStack))
			;
		mMatch = true;
		if (false == tStack.isEmptyElement())
			return false;
		return true;
	}

	/**
	 * Only peeks, so a parent can test the head without moving its stack. A null head gives false.
	 */
	public static boolean isMatch(RStack aStack) {
		Element aElement = aStack.peekElement();
		if (null == aElement)
			return false;
		return isMatch(aElement);
	}

	/**
	 * Pops only on a match and leaves the stack as it was otherwise.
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
