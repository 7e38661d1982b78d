/*
 * Maps a gateway element to an object holding one choice, either an FComponentProviderGatewayName
 * or an FComponentProviderGatewayClassName, followed by any number of properties. init tests the
 * Name form before the ClassName form and throws IllegalArgumentException when neither matches.
 * The chosen form is stored behind IFComponentProviderGatewayChoice and serialized through it.
 * makeElement and makeTextElement write the choice first and the properties after it, the same
 * order that isMatch demands. FComponentProvider builds this object from its own stack.
 */
package org.qualeza.runtime.rFactory;

@SuppressWarnings({"rawtypes","unchecked"})
public class FComponentProviderGateway implements java.io.Serializable {

	// This choice must be set before serializing, either by setup or by setContent, because
	// makeElement and makeTextElement call it without a null check.
	private org.qualeza.runtime.rFactory.IFComponentProviderGatewayChoice content_;
	// Properties in document order. The getters cast every entry to FProperty.
	private java.util.List property_ = new java.util.ArrayList();

	public FComponentProviderGateway() {
		super();
	}

	public FComponentProviderGateway(org.qualeza.runtime.rFactory.RStack stack) {
		super();
		setup(stack);
	}

	public FComponentProviderGateway(org.w3c.dom.Document doc) {
		super();
		setup(doc.getDocumentElement());
	}

	public FComponentProviderGateway(org.w3c.dom.Element element) {
		super();
		setup(element);
	}

	public FComponentProviderGateway(java.io.File file)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(file);
	}

	public FComponentProviderGateway(java.lang.String uri)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(uri);
	}

	public FComponentProviderGateway(java.net.URL url)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(url);
	}

	public FComponentProviderGateway(java.io.InputStream in)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(in);
	}

	public FComponentProviderGateway(org.xml.sax.InputSource is)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(is);
	}

	public FComponentProviderGateway(java.io.Reader reader)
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

	// Pops its own element off the caller's stack, advancing that stack by one element.
	public void setup(org.qualeza.runtime.rFactory.RStack stack) {
		init(stack.popElement());
	}

	private void init(org.w3c.dom.Element element) {
		org.qualeza.runtime.rFactory.RStack stack = new org.qualeza.runtime.rFactory.RStack(element);
		// The Name form is tried first, so it wins whenever both tests would accept the first
		// element.
		if(org.qualeza.runtime.rFactory.FComponentProviderGatewayName.isMatch(stack)) {
			content_ = new org.qualeza.runtime.rFactory.FComponentProviderGatewayName(stack);
		}
		else if(org.qualeza.runtime.rFactory.FComponentProviderGatewayClassName.isMatch(stack)) {
			content_ = new org.qualeza.runtime.rFactory.FComponentProviderGatewayClassName(stack);
		}
		else {
			// No recognised choice leads with the first element, so construction fails instead of
			// producing an object with a null choice.
			throw new java.lang.IllegalArgumentException();
		}
		// Clearing makes a repeated setup replace the earlier properties rather than add to them.
		property_.clear();
		// Stops at the first element that is not a property; any remaining elements are not read.
		while(!stack.isEmptyElement() && org.qualeza.runtime.rFactory.FProperty.isMatch(stack)) {
			addProperty(new org.qualeza.runtime.rFactory.FProperty(stack));
		}
	}

	public void makeElement(org.w3c.dom.Node parent) {
		org.w3c.dom.Document doc;
		if (parent instanceof org.w3c.dom.Document)
			doc = (org.w3c.dom.Document)parent;
		else
			doc = parent.getOwnerDocument();

		org.w3c.dom.Element element = doc.createElement("gateway");
		// The choice is written first, so it becomes the element's first child, ahead of the
		// properties.
		content_.makeElement(element);
		for ( int i = 0 , size = property_.size() ; i < size; i++) {
			org.qualeza.runtime.rFactory.FProperty value = (org.qualeza.runtime.rFactory.FProperty)property_.get(i);
			value.makeElement(element);
		}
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

		org.w3c.dom.Document doc = org.qualeza.runtime.rFactory.UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}
 

	public final org.qualeza.runtime.rFactory.IFComponentProviderGatewayChoice getContent() {
		return content_;
	}

	public final void setContent(org.qualeza.runtime.rFactory.IFComponentProviderGatewayChoice content) {
		content_ = content;
	}

	// Returns a new array on each call; the FProperty objects in it are the list's own.
	public final org.qualeza.runtime.rFactory.FProperty[] getProperty() {
		org.qualeza.runtime.rFactory.FProperty[] array = new org.qualeza.runtime.rFactory.FProperty[property_.size()];
		return (org.qualeza.runtime.rFactory.FProperty[])property_.toArray(array);
	}

	// A null array throws NullPointerException after the list has already been cleared.
	public final void setProperty(org.qualeza.runtime.rFactory.FProperty[] property) {
		property_.clear();
		for ( int i = 0 ; i < property.length; i++) {
			addProperty(property[i]);
		}
	}

	public final void setProperty(org.qualeza.runtime.rFactory.FProperty property) {
		property_.clear();
		addProperty(property);
	}

	public final void addProperty(org.qualeza.runtime.rFactory.FProperty property) {
		property_.add(property);
	}

	public final int getPropertyCount() {
		return property_.size();
	}

	public final org.qualeza.runtime.rFactory.FProperty getProperty(int i) {
		return (org.qualeza.runtime.rFactory.FProperty)property_.get(i);
	}

	public final void setProperty(int i,org.qualeza.runtime.rFactory.FProperty property) {
		property_.set(i,property);
	}

	// Inserts at position i; an i equal to the count appends at the end.
	public final void addProperty(int i,org.qualeza.runtime.rFactory.FProperty property) {
		property_.add(i,property);
	}

	public final void removeProperty(int i) {
		property_.remove(i);
	}

	public final void removeProperty(org.qualeza.runtime.rFactory.FProperty property) {
		property_.remove(property);
	}

	public final void clearProperty() {
		property_.clear();
	}

	public java.lang.String makeTextDocument() {
		java.lang.StringBuffer buffer = new java.lang.StringBuffer();
		makeTextElement(buffer);
		return new java.lang.String(buffer);
	}

	public void makeTextElement(java.lang.StringBuffer buffer) {

		buffer.append("<gateway");

		buffer.append(">");

		// Throws NullPointerException when content_ is unset. toString catches that and falls back
		// to Object.toString.
		content_.makeTextElement(buffer);
		for ( int i = 0 , size = property_.size() ; i < size; i++) {
			org.qualeza.runtime.rFactory.FProperty value = (org.qualeza.runtime.rFactory.FProperty)property_.get(i);
			value.makeTextElement(buffer);
		}

		buffer.append("</gateway>");
	}

	// Must stay in step with the StringBuffer version, since both emit the same markup.
	public void makeTextElement(java.io.PrintWriter buffer) {

		buffer.print("<gateway");

		buffer.print(">");

		content_.makeTextElement(buffer);
		for ( int i = 0 , size = property_.size() ; i < size; i++) {
			org.qualeza.runtime.rFactory.FProperty value = (org.qualeza.runtime.rFactory.FProperty)property_.get(i);
			value.makeTextElement(buffer);
		}

		buffer.print("</gateway>");
	}


	public java.lang.String toString() {
		try {
			return makeTextDocument();
		} catch (java.lang.Exception exception) {
			return super.toString();
		}
	}

	// Requires one choice element, then only properties. Each hungry test consumes what it
	// matches; if any element is left unconsumed at the end, the match fails.
	public static boolean isMatch(org.w3c.dom.Element element) {

		if (! org.qualeza.runtime.rFactory.URelaxer.isTargetElement(element,"gateway")) return false;


		org.qualeza.runtime.rFactory.RStack stack = new org.qualeza.runtime.rFactory.RStack(element);

		boolean matched = false;

		if(org.qualeza.runtime.rFactory.FComponentProviderGatewayName.isMatchHungry(stack)){
			
			matched = true;
		}
		else if(org.qualeza.runtime.rFactory.FComponentProviderGatewayClassName.isMatchHungry(stack)){
			
			matched = true;
		}
		else {
			return false;
		}
		while (!stack.isEmptyElement() && org.qualeza.runtime.rFactory.FProperty.isMatchHungry(stack)){
			matched = true;
		}
		// A leftover element, such as a second choice after the properties, makes the whole
		// gateway fail.
		if(! stack.isEmptyElement()) return false;


		return true;
	}

	public static boolean isMatch(org.qualeza.runtime.rFactory.RStack stack) {
		org.w3c.dom.Element element = stack.peekElement();
		if (element == null) return false;
		return isMatch(element);
	}

	// Pops the gateway element only after the whole element has matched.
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
