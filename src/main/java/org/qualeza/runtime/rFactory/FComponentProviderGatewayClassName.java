/*
 * Holds the text of a className element, one of the two choices a gateway can contain. Every input
 * source ends in setup(Element), and init reads the element's text through
 * URelaxer.getElementPropertyAsString. makeElement writes that text into a new className element
 * through URelaxer.setElementPropertyByString. The text forms pass it through URelaxer.getString
 * and escapeCharData. The static isMatch accepts a className element only when the stack built
 * from it is empty.
 */
package org.qualeza.runtime.rFactory;

public class FComponentProviderGatewayClassName implements java.io.Serializable, org.qualeza.runtime.rFactory.IFComponentProviderGatewayChoice {

	/**
	 * Element text. It stays null until setup or setContent assigns it.
	 */
	private String content_;

	public FComponentProviderGatewayClassName() {
		super();
	}

	/**
	 * Pops this element from the caller's stack, so the stack moves on to the next element.
	 */
	public FComponentProviderGatewayClassName(org.qualeza.runtime.rFactory.RStack stack) {
		super();
		setup(stack);
	}

	public FComponentProviderGatewayClassName(org.w3c.dom.Document doc) {
		super();
		setup(doc.getDocumentElement());
	}

	public FComponentProviderGatewayClassName(org.w3c.dom.Element element) {
		super();
		setup(element);
	}

	public FComponentProviderGatewayClassName(java.io.File file)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(file);
	}

	public FComponentProviderGatewayClassName(java.lang.String uri)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(uri);
	}

	public FComponentProviderGatewayClassName(java.net.URL url)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(url);
	}

	public FComponentProviderGatewayClassName(java.io.InputStream in)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(in);
	}

	public FComponentProviderGatewayClassName(org.xml.sax.InputSource is)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(is);
	}

	public FComponentProviderGatewayClassName(java.io.Reader reader)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(reader);
	}

	public void setup(org.w3c.dom.Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(org.w3c.dom.Element element) {
		init(element);
	}

	/**
	 * Does not check the element's name; callers test it with isMatch or isMatchHungry first.
	 */
	public void setup(org.qualeza.runtime.rFactory.RStack stack) {
		init(stack.popElement());
	}

	private void init(org.w3c.dom.Element element) {
		org.qualeza.runtime.rFactory.RStack stack = new org.qualeza.runtime.rFactory.RStack(element);
		// The value is read from the element itself, not from a child popped off a stack.
		content_ = org.qualeza.runtime.rFactory.URelaxer.getElementPropertyAsString(element);
	}

	public void makeElement(org.w3c.dom.Node parent) {
		org.w3c.dom.Document doc;
		if (parent instanceof org.w3c.dom.Document)
			doc = (org.w3c.dom.Document)parent;
		else
			doc = parent.getOwnerDocument();

		org.w3c.dom.Element element = doc.createElement("className");
		// Uses the two-argument setElementPropertyByString, the counterpart of the single-argument
		// read in init, so reading and writing use the same element.
		org.qualeza.runtime.rFactory.URelaxer.setElementPropertyByString(element,content_);
		parent.appendChild(element);
	}

	public void setup(java.io.File file)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		// Converts the file to a URL and parses it through the URL overload.
		setup(file.toURL());
	}

	public void setup(java.lang.String uri)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		// Parses through UJAXP.getDocument with a second argument of 0 and then continues with the
		// document's root element.
		setup(org.qualeza.runtime.rFactory.UJAXP.getDocument(uri,0));
	}

	public void setup(java.net.URL url)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(org.qualeza.runtime.rFactory.UJAXP.getDocument(url,0));
	}

	public void setup(java.io.InputStream in)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(org.qualeza.runtime.rFactory.UJAXP.getDocument(in,0));
	}

	public void setup(org.xml.sax.InputSource is)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(org.qualeza.runtime.rFactory.UJAXP.getDocument(is,0));
	}

	public void setup(java.io.Reader reader)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(org.qualeza.runtime.rFactory.UJAXP.getDocument(reader,0));
	}

	public org.w3c.dom.Document makeDocument()
	throws
		javax.xml.parsers.ParserConfigurationException {

		// Creates a new document with a className element as its root.
		org.w3c.dom.Document doc = org.qualeza.runtime.rFactory.UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}
 

	public final String getContent() {
		return content_;
	}

	public final void setContent(String content) {
		content_ = content;
	}

	public java.lang.String makeTextDocument() {
		java.lang.StringBuffer buffer = new java.lang.StringBuffer();
		makeTextElement(buffer);
		return new java.lang.String(buffer);
	}

	/**
	 * Writes <className>, the converted text, then </className>. This is the same markup
	 * FComponentProvider writes for its own class name.
	 */
	public void makeTextElement(java.lang.StringBuffer buffer) {

		buffer.append("<className");

		buffer.append(">");

		buffer.append(org.qualeza.runtime.rFactory.URelaxer.escapeCharData(org.qualeza.runtime.rFactory.URelaxer.getString(getContent())));

		buffer.append("</className>");
	}

	/**
	 * Must produce the same text as the StringBuffer version.
	 */
	public void makeTextElement(java.io.PrintWriter buffer) {

		buffer.print("<className");

		buffer.print(">");

		buffer.print(org.qualeza.runtime.rFactory.URelaxer.escapeCharData(org.qualeza.runtime.rFactory.URelaxer.getString(getContent())));

		buffer.print("</className>");
	}


	/**
	 * Falls back to Object.toString if rendering throws, so printing never fails.
	 */
	public java.lang.String toString() {
		try {
			return makeTextDocument();
		} catch (java.lang.Exception exception) {
			return super.toString();
		}
	}

	/**
	 * Accepts only a className element whose derived stack is empty; any element left on that
	 * stack rejects it.
	 */
	public static boolean isMatch(org.w3c.dom.Element element) {

		if (! org.qualeza.runtime.rFactory.URelaxer.isTargetElement(element,"className")) return false;


		org.qualeza.runtime.rFactory.RStack stack = new org.qualeza.runtime.rFactory.RStack(element);

		boolean matched = false;

		if(! stack.isEmptyElement()) return false;


		return true;
	}

	/**
	 * Only peeks; a null top element gives false without touching the stack.
	 */
	public static boolean isMatch(org.qualeza.runtime.rFactory.RStack stack) {
		org.w3c.dom.Element element = stack.peekElement();
		if (element == null) return false;
		return isMatch(element);
	}

	/**
	 * Pops the element only on success. This is how FComponentProviderGateway.isMatch consumes the
	 * choice before it looks for properties.
	 */
	public static boolean isMatchHungry(org.qualeza.runtime.rFactory.RStack stack) {
		org.w3c.dom.Element element = stack.peekElement();
		if (element == null) return false;
		if (isMatch(element)) {
			stack.popElement();
			return true;
		} else {
			return false;
		}
	}

}
