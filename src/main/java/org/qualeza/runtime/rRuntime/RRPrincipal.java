/*
 * Maps a principal XML element, with a name attribute and an optional password attribute, to a
 * serializable Java object and writes it back out. Every constructor except the empty one, and
 * every setup overload, ends in init, which reads the two attributes from a single element. File,
 * URI, URL, stream, source and reader inputs are first parsed into a Document by UJAXP, and its
 * root element is used; the RStack overload uses the element that popElement returns. Output goes
 * to a DOM node through makeElement or to text through makeTextElement, and makeDocument and
 * makeTextDocument wrap them. The static isMatch methods let a parent test an element, or the head
 * of an RStack, before building from it.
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

/**
 * Both fields are Strings, which keeps the class serializable as it stands. They stay null until
 * parsing or a setter assigns them.
 */
public class RRPrincipal implements Serializable {
	private String name_;
	private String password_;

	public RRPrincipal() {
	}

	/**
	 * setup(RStack) reads the element that popElement returns, so this constructor changes the
	 * caller's stack, whereas isMatch only peeks at it.
	 */
	public RRPrincipal(RStack tStack) {
		setup(tStack);
	}

	public RRPrincipal(Document tDocument) {
		setup(tDocument.getDocumentElement());
	}

	public RRPrincipal(Element aElement) {
		setup(aElement);
	}

	public RRPrincipal(File tFile) throws IOException, SAXException,
			ParserConfigurationException {
		setup(tFile);
	}

	public RRPrincipal(String aURI) throws IOException, SAXException,
			ParserConfigurationException {
		setup(aURI);
	}

	public RRPrincipal(URL tURL) throws IOException, SAXException,
			ParserConfigurationException {
		setup(tURL);
	}

	public RRPrincipal(InputStream aInputStream) throws IOException,
			SAXException, ParserConfigurationException {
		setup(aInputStream);
	}

	public RRPrincipal(InputSource aInputSource) throws IOException,
			SAXException, ParserConfigurationException {
		setup(aInputSource);
	}

	public RRPrincipal(Reader aReader) throws IOException, SAXException,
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
	 * Reads name and password only as attributes of aElement, and reads no child nodes, which fits
	 * isMatch requiring an empty element.
	 */
	private void init(Element aElement) {
		RStack tStack = new RStack(aElement);
		name_ = URelaxer.getAttributePropertyAsString(aElement, "name");
		password_ = URelaxer.getAttributePropertyAsString(aElement, "password");
	}

	/**
	 * The new element must be created by the Document that aNode belongs to, or appendChild would
	 * reject it. A Document has no owner document, so it is used directly.
	 */
	public void makeElement(Node aNode) {
		Document tDocument = null;
		if (aNode instanceof Document) {
			tDocument = (Document) aNode;
		} else {
			tDocument = aNode.getOwnerDocument();
		}
		Element tElement = tDocument.createElement("principal");
		URelaxer.setAttributePropertyByString(tElement, "name", name_);
		// Only the password is optional here. The name attribute is set even when name_ is null,
		// and how a null is written is left to URelaxer.
		if (null != password_) {
			URelaxer.setAttributePropertyByString(tElement, "password",
					password_);
		}
		aNode.appendChild(tElement);
	}

	public void setup(File tFile) throws IOException, SAXException,
			ParserConfigurationException {
		// A File is turned into a URL and parsed through the URL overload, so files and URLs share
		// one parsing path.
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

	/**
	 * Builds a fresh Document whose root is this principal element, because makeElement appends to
	 * whatever node it is given.
	 */
	public Document makeDocument() throws ParserConfigurationException {
		Document tDocument = UJAXP.makeDocument();
		makeElement(tDocument);
		return tDocument;
	}

	public final String getName() {
		return name_;
	}

	public final void setName(String aName) {
		name_ = aName;
	}

	public final String getPassword() {
		return password_;
	}

	public final void setPassword(String aPassword) {
		password_ = aPassword;
	}

	public String makeTextDocument() {
		StringBuffer tStringBuffer = new StringBuffer();
		makeTextElement(tStringBuffer);
		return new String(tStringBuffer);
	}

	/**
	 * Mirrors makeElement. The name is always written and the password only when non-null, and
	 * each value goes through getString and then escapeAttrQuot before being placed between double
	 * quotes. The element always has explicit start and end tags and no content.
	 */
	public void makeTextElement(StringBuffer tStringBuffer) {
		tStringBuffer.append("<principal");
		tStringBuffer.append(" name=\"");
		tStringBuffer
				.append(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
		tStringBuffer.append("\"");
		if (null != password_) {
			tStringBuffer.append(" password=\"");
			tStringBuffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getPassword())));
			tStringBuffer.append("\"");
		}
		tStringBuffer.append(">");
		tStringBuffer.append("</principal>");
	}

	/**
	 * Produces the same text as the StringBuffer overload but writes it straight to aPrintWriter,
	 * so the two must change together.
	 */
	public void makeTextElement(PrintWriter aPrintWriter) {
		aPrintWriter.print("<principal");
		aPrintWriter.print(" name=\"");
		aPrintWriter.print(URelaxer.escapeAttrQuot(URelaxer
				.getString(getName())));
		aPrintWriter.print("\"");
		if (null != password_) {
			aPrintWriter.print(" password=\"");
			aPrintWriter.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getPassword())));
			aPrintWriter.print("\"");
		}
		aPrintWriter.print(">");
		aPrintWriter.print("</principal>");
	}

	public String getNameAsString() {
		return URelaxer.getString(getName());
	}

	public String getPasswordAsString() {
		return URelaxer.getString(getPassword());
	}

	public void setNameByString(String aString) {
		setName(aString);
	}

	public void setPasswordByString(String aString) {
		setPassword(aString);
	}

	/**
	 * If makeTextDocument throws, the Object identity string is returned instead of passing the
	 * exception on.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * Matches only when the element is a principal element, hasAttributeHungry finds name on a
	 * fresh RStack over it, and isEmptyElement then holds. The caller's stack is never touched.
	 */
	public static boolean isMatch(Element aElement) {
		if (false == URelaxer.isTargetElement(aElement, "principal"))
			return false;
		RStack tStack = new RStack(aElement);
		boolean mMatch = false;
		if (false == tStack.hasAttributeHungry("name"))
			return false;
		mMatch = true;
		if (false == tStack.isEmptyElement())
			return false;
		return true;
	}

	/**
	 * Peeks rather than pops, so the stack is unchanged whatever the result. A null head element
	 * gives false.
	 */
	public static boolean isMatch(RStack aStack) {
		Element aElement = aStack.peekElement();
		if (null == aElement)
			return false;
		return isMatch(aElement);
	}

	/**
	 * Pops the head element only when it matches, which lets a parent's isMatch consume this child
	 * and go on to the next.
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
