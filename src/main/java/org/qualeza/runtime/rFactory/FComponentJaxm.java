/*
 * Binds an empty jaxm element to an object that serves as one IFComponentChoice option. Every
 * input form (document, element, stack, file, URI string, URL, stream, SAX input source or reader)
 * ends in setup(Element) and init. makeElement and both makeTextElement variants write an empty
 * jaxm element back, as DOM or as text. The class has no fields, so every instance renders
 * identical output. The static isMatch tests an element, and isMatchHungry also pops it from a
 * stack when it matches.
 */
package org.qualeza.runtime.rFactory;

public class FComponentJaxm implements java.io.Serializable, org.qualeza.runtime.rFactory.IFComponentChoice {
	public FComponentJaxm() {
		super();
	}

	/**
	 * setup pops the next element off the caller's stack, so that stack moves past this element.
	 */
	public FComponentJaxm(org.qualeza.runtime.rFactory.RStack stack) {
		super();
		setup(stack);
	}

	public FComponentJaxm(org.w3c.dom.Document doc) {
		super();
		setup(doc.getDocumentElement());
	}

	public FComponentJaxm(org.w3c.dom.Element element) {
		super();
		setup(element);
	}

	/**
	 * Each parsing constructor delegates to the matching setup overload. A read or parse failure
	 * surfaces as one of the declared exceptions, and no object is produced.
	 */
	public FComponentJaxm(java.io.File file)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(file);
	}

	public FComponentJaxm(java.lang.String uri)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(uri);
	}

	public FComponentJaxm(java.net.URL url)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(url);
	}

	public FComponentJaxm(java.io.InputStream in)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(in);
	}

	public FComponentJaxm(org.xml.sax.InputSource is)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(is);
	}

	public FComponentJaxm(java.io.Reader reader)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(reader);
	}

	/**
	 * Only the document's root element is used.
	 */
	public void setup(org.w3c.dom.Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(org.w3c.dom.Element element) {
		init(element);
	}

	/**
	 * Consumes the top element without checking its name, so callers test it first with isMatch.
	 */
	public void setup(org.qualeza.runtime.rFactory.RStack stack) {
		init(stack.popElement());
	}

	private void init(org.w3c.dom.Element element) {
		org.qualeza.runtime.rFactory.RStack stack = new org.qualeza.runtime.rFactory.RStack(element);
	}

	/**
	 * A Document parent creates the element itself; any other node uses its owner document. The
	 * new element is then appended as the parent's last child.
	 */
	public void makeElement(org.w3c.dom.Node parent) {
		org.w3c.dom.Document doc;
		if (parent instanceof org.w3c.dom.Document)
			doc = (org.w3c.dom.Document)parent;
		else
			doc = parent.getOwnerDocument();

		org.w3c.dom.Element element = doc.createElement("jaxm");
		parent.appendChild(element);
	}

	/**
	 * Converts the file to a URL and parses it through the URL overload.
	 */
	public void setup(java.io.File file)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(file.toURL());
	}

	/**
	 * Every source overload parses through UJAXP.getDocument with a second argument of 0 and then
	 * continues in the Document overload.
	 */
	public void setup(java.lang.String uri)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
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

	/**
	 * Creates a fresh document through UJAXP and attaches this object's element to it as the root.
	 */
	public org.w3c.dom.Document makeDocument()
	throws
		javax.xml.parsers.ParserConfigurationException {

		org.w3c.dom.Document doc = org.qualeza.runtime.rFactory.UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}
 

	public java.lang.String makeTextDocument() {
		java.lang.StringBuffer buffer = new java.lang.StringBuffer();
		makeTextElement(buffer);
		return new java.lang.String(buffer);
	}

	/**
	 * Writes separate open and close tags, <jaxm></jaxm>, rather than a self-closing tag.
	 */
	public void makeTextElement(java.lang.StringBuffer buffer) {

		buffer.append("<jaxm");

		buffer.append(">");

		buffer.append("</jaxm>");
	}

	/**
	 * Produces the same text as the StringBuffer version, but sends it to a writer.
	 */
	public void makeTextElement(java.io.PrintWriter buffer) {

		buffer.print("<jaxm");

		buffer.print(">");

		buffer.print("</jaxm>");
	}


	/**
	 * If rendering throws, this falls back to Object.toString, so printing the object never
	 * propagates an exception.
	 */
	public java.lang.String toString() {
		try {
			return makeTextDocument();
		} catch (java.lang.Exception exception) {
			return super.toString();
		}
	}

	/**
	 * Accepts only an element named jaxm whose derived stack reports empty. Any other element, or
	 * a jaxm whose stack is not empty, gives false.
	 */
	public static boolean isMatch(org.w3c.dom.Element element) {

		if (! org.qualeza.runtime.rFactory.URelaxer.isTargetElement(element,"jaxm")) return false;


		org.qualeza.runtime.rFactory.RStack stack = new org.qualeza.runtime.rFactory.RStack(element);

		boolean matched = false;

		if(! stack.isEmptyElement()) return false;


		return true;
	}

	/**
	 * Only peeks, so the stack is not consumed. A null peek, meaning nothing is left, gives false.
	 */
	public static boolean isMatch(org.qualeza.runtime.rFactory.RStack stack) {
		org.w3c.dom.Element element = stack.peekElement();
		if (element == null) return false;
		return isMatch(element);
	}

	/**
	 * Pops the element only on success, so callers can test candidates in sequence. On failure the
	 * stack is left exactly as it was.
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
