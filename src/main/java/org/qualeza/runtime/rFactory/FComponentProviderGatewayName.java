/*
 * Maps a single XML element named "name" to and from a Java object that holds its text content.
 * The constructors and setup overloads that take a file, URI, URL, stream, input source or reader
 * parse the input through UJAXP into a Document. They then narrow it to the root element and reach
 * init, which stores that element's own text in content_. makeElement and makeDocument rebuild a
 * DOM node from content_, and the makeTextElement overloads write the same element as markup text.
 * The static isMatch and isMatchHungry checks let an enclosing parser test, and optionally
 * consume, the next element on an RStack.
 */
package org.qualeza.runtime.rFactory;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FComponentProviderGatewayName implements Serializable , IFComponentProviderGatewayChoice {

	/**
	 * Text of the name element; it stays null until init or setContent assigns it, and it is the
	 * only state every serializer reads.
	 */
	private String content_;
	

	public FComponentProviderGatewayName() {
	}

	public FComponentProviderGatewayName(RStack stack) {
		setup(stack);
	}

	public FComponentProviderGatewayName(org.w3c.dom.Document doc) {
		setup(doc.getDocumentElement());
	}

	public FComponentProviderGatewayName(org.w3c.dom.Element element) {
		setup(element);
	}

	public FComponentProviderGatewayName(File file) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(file);
	}

	public FComponentProviderGatewayName(String uri) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(uri);
	}

	public FComponentProviderGatewayName(URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(url);
	}

	public FComponentProviderGatewayName(InputStream in) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(in);
	}

	public FComponentProviderGatewayName(org.xml.sax.InputSource is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(is);
	}

	public FComponentProviderGatewayName(Reader reader) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(reader);
	}

	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(org.w3c.dom.Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Pops rather than peeks, so the caller's stack moves past the element this object now
		// represents.
		init(stack.popElement());
	}

	private void init(org.w3c.dom.Element element) {
	// setup component.
		RStack stack = new RStack(element);
			// Reads the property from the element itself rather than from a popped child, since
			// the name element is the leaf that carries the value.
			this.content_ = URelaxer.getElementPropertyAsString(element);
	}

	public void makeElement(Node parent) {
		org.w3c.dom.Document doc;
		// A Document has no owner document of its own, so it serves directly as the factory for
		// the new element; any other parent lends its owner document.
		if ( parent instanceof org.w3c.dom.Document ) {
			doc = (org.w3c.dom.Document) parent;
		} else {
			doc = parent.getOwnerDocument();
		}
		org.w3c.dom.Element element = doc.createElement("name");
		URelaxer.setElementPropertyByString(element, this.content_);
		parent.appendChild(element);
	}

	public void setup(File file) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		setup(file.toURL());
	}

	public void setup(String uri) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		setup(UJAXP.getDocument(uri, 0));
	}

	public void setup(URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		setup(UJAXP.getDocument(url, 0));
	}

	public void setup(InputStream in) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		setup(UJAXP.getDocument(in, 0));
	}

	public void setup(org.xml.sax.InputSource is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		setup(UJAXP.getDocument(is, 0));
	}

	public void setup(Reader reader) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 0));
	}

	public org.w3c.dom.Document makeDocument() throws javax.xml.parsers.ParserConfigurationException {
		org.w3c.dom.Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}

	public final String getContent() {
		return this.content_;
	}

	public final void setContent(String content) {
		this.content_ = content;
	}

	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	public void makeTextElement(java.lang.StringBuffer buffer) {
		buffer.append("<name");
		buffer.append(">");
		// The content is escaped as character data, so characters such as < or & in the name
		// cannot break the surrounding markup.
		buffer.append(URelaxer.escapeCharData(URelaxer.getString( getContent() )));
		buffer.append("</name>");
	}

	public void makeTextElement(java.io.PrintWriter buffer) {
		buffer.print("<name");
		buffer.print(">");
		buffer.print(URelaxer.escapeCharData(URelaxer.getString( getContent() )));
		buffer.print("</name>");
	}

	public String toString() {
		// Any exception while building the text falls back to the default Object string instead of
		// escaping toString.
		try {
			return makeTextDocument();
		} catch ( Exception ex ) {
			return super.toString();
		}
	}


	public static boolean isMatch( Element element) {
		// context.
		boolean $match$ = false;

		// check element type.
		if ( URelaxer.isTargetElement( element, "name") == false ) { return false; } 

		RStack $target$ = new RStack( element );

		// check empty.
		$match$ = false;

		// A match needs both the element name test above and an empty RStack built over the
		// element; if either fails, the result is false.
		if ( $target$.isEmptyElement() == false ) return false;
		return true;
	}

	public static boolean isMatch( RStack stack ) {
		// Peeking leaves the stack unchanged when the test fails; a null peek gives false without
		// reaching isMatch(Element).
		Element element = stack.peekElement();
		if ( element == null ) {
			return false;
		} else {
			return isMatch( element );
		}
	}

	public static boolean isMatchHungry( RStack stack ) {
		Element element = stack.peekElement();
		if ( element == null ) {
			return false;

		} else if ( isMatch( element ) ) {
			// Only a successful match pops the element, so callers can try optional or repeated
			// items without losing the next element when it is something else.
			stack.popElement();
			return true;

		} else {
			return false;
		}
	}
}
