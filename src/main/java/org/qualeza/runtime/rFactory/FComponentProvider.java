/*
 * Maps a provider element to an object holding a class name, an optional gateway and an ordered
 * list of properties, and writes it back out. All input sources reach init, which reads in a fixed
 * order: the first element as the class name, then a gateway if the next element matches, then
 * properties for as long as they match. makeElement and both makeTextElement variants emit the
 * same order, so a parsed object re-serializes with its sequence intact. The static isMatch
 * methods validate that same sequence without building any objects.
 */
package org.qualeza.runtime.rFactory;

@SuppressWarnings({"rawtypes","unchecked"})
public class FComponentProvider implements java.io.Serializable {

	// Text of the first child read by init. It stays null until init or setClassName assigns it.
	private String className_;
	// Null when no gateway followed the class name. Both serializers then skip it.
	private org.qualeza.runtime.rFactory.FComponentProviderGateway componentProviderGateway_;
	// Raw list of properties kept in document order. The getters cast every entry to FProperty, so
	// only FProperty objects may be added.
	private java.util.List property_ = new java.util.ArrayList();

	public FComponentProvider() {
		super();
	}

	// Pops its own element from the caller's stack, leaving that stack at the element that
	// follows.
	public FComponentProvider(org.qualeza.runtime.rFactory.RStack stack) {
		super();
		setup(stack);
	}

	public FComponentProvider(org.w3c.dom.Document doc) {
		super();
		setup(doc.getDocumentElement());
	}

	public FComponentProvider(org.w3c.dom.Element element) {
		super();
		setup(element);
	}

	public FComponentProvider(java.io.File file)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(file);
	}

	public FComponentProvider(java.lang.String uri)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(uri);
	}

	public FComponentProvider(java.net.URL url)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(url);
	}

	public FComponentProvider(java.io.InputStream in)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(in);
	}

	public FComponentProvider(org.xml.sax.InputSource is)
	throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		
		super();
		setup(is);
	}

	public FComponentProvider(java.io.Reader reader)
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

	// Does not check that the top element is a provider, so callers verify it with isMatch first.
	public void setup(org.qualeza.runtime.rFactory.RStack stack) {
		init(stack.popElement());
	}

	private void init(org.w3c.dom.Element element) {
		org.qualeza.runtime.rFactory.RStack stack = new org.qualeza.runtime.rFactory.RStack(element);
		// The first popped element is taken as the class name whatever its tag. Only isMatch
		// checks that it is really className.
		className_ = org.qualeza.runtime.rFactory.URelaxer.getElementPropertyAsString(stack.popElement());
		// The gateway is optional. isMatch(stack) only peeks, and it is the
		// FComponentProviderGateway constructor that pops the element.
		if(org.qualeza.runtime.rFactory.FComponentProviderGateway.isMatch(stack)) {
			setComponentProviderGateway(new org.qualeza.runtime.rFactory.FComponentProviderGateway(stack));
		}
		// Clearing first makes a repeated setup on the same object replace the properties instead
		// of appending to the old ones.
		property_.clear();
		// Reading stops at the first element that is not a property, without raising an error.
		// isMatch, by contrast, rejects such leftovers.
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

		org.w3c.dom.Element element = doc.createElement("provider");
		// The class name is set on the new element through URelaxer before the gateway and
		// properties are added, keeping the order that init reads.
		org.qualeza.runtime.rFactory.URelaxer.setElementPropertyByString(element,"className",className_);
		if ( null != componentProviderGateway_) {
			componentProviderGateway_.makeElement(element);
		}
		// Properties are written in list order, after the gateway.
		for ( int i = 0 , size = property_.size() ; i < size; i++) {
			org.qualeza.runtime.rFactory.FProperty value = (org.qualeza.runtime.rFactory.FProperty)property_.get(i);
			value.makeElement(element);
		}
		// The element is attached only after all its children are built, so the parent receives
		// the complete subtree in one step.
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
 

	public final java.lang.String getClassName() {
		return className_;
	}

	public final void setClassName(java.lang.String className) {
		className_ = className;
	}

	public final org.qualeza.runtime.rFactory.FComponentProviderGateway getComponentProviderGateway() {
		return componentProviderGateway_;
	}

	public final void setComponentProviderGateway(org.qualeza.runtime.rFactory.FComponentProviderGateway componentProviderGateway) {
		componentProviderGateway_ = componentProviderGateway;
	}

	// Each call returns a new array, so editing the array does not change the list. The FProperty
	// objects inside it are shared, not copied.
	public final org.qualeza.runtime.rFactory.FProperty[] getProperty() {
		org.qualeza.runtime.rFactory.FProperty[] array = new org.qualeza.runtime.rFactory.FProperty[property_.size()];
		return (org.qualeza.runtime.rFactory.FProperty[])property_.toArray(array);
	}

	// Replaces the whole list. A null array throws NullPointerException after the list has already
	// been cleared, leaving it empty.
	public final void setProperty(org.qualeza.runtime.rFactory.FProperty[] property) {
		property_.clear();
		for ( int i = 0 ; i < property.length; i++) {
			addProperty(property[i]);
		}
	}

	// Replaces every existing entry with this single property.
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

	// The index must be between 0 and getPropertyCount() minus 1; otherwise the list throws
	// IndexOutOfBoundsException.
	public final org.qualeza.runtime.rFactory.FProperty getProperty(int i) {
		return (org.qualeza.runtime.rFactory.FProperty)property_.get(i);
	}

	public final void setProperty(int i,org.qualeza.runtime.rFactory.FProperty property) {
		property_.set(i,property);
	}

	// Inserts at position i and shifts later entries up. An i equal to the count appends at the
	// end.
	public final void addProperty(int i,org.qualeza.runtime.rFactory.FProperty property) {
		property_.add(i,property);
	}

	public final void removeProperty(int i) {
		property_.remove(i);
	}

	// Removes the first entry that is equal to the argument, if there is one.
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

	// Builds the markup by hand. The className tags are always written, even when the name is
	// null; the gateway is written only when set; every property follows, in order.
	public void makeTextElement(java.lang.StringBuffer buffer) {

		buffer.append("<provider");

		buffer.append(">");

		buffer.append("<className");
		buffer.append(">");
		buffer.append(org.qualeza.runtime.rFactory.URelaxer.escapeCharData(org.qualeza.runtime.rFactory.URelaxer.getString(getClassName())));
		buffer.append("</className>");
		if ( null != componentProviderGateway_) {
			componentProviderGateway_.makeTextElement(buffer);
		}
		for ( int i = 0 , size = property_.size() ; i < size; i++) {
			org.qualeza.runtime.rFactory.FProperty value = (org.qualeza.runtime.rFactory.FProperty)property_.get(i);
			value.makeTextElement(buffer);
		}

		buffer.append("</provider>");
	}

	// Mirrors the StringBuffer version element for element, so both must be kept in step when the
	// output changes.
	public void makeTextElement(java.io.PrintWriter buffer) {

		buffer.print("<provider");

		buffer.print(">");

		buffer.print("<className");
		buffer.print(">");
		buffer.print(org.qualeza.runtime.rFactory.URelaxer.escapeCharData(org.qualeza.runtime.rFactory.URelaxer.getString(getClassName())));
		buffer.print("</className>");
		if ( null != componentProviderGateway_) {
			componentProviderGateway_.makeTextElement(buffer);
		}
		for ( int i = 0 , size = property_.size() ; i < size; i++) {
			org.qualeza.runtime.rFactory.FProperty value = (org.qualeza.runtime.rFactory.FProperty)property_.get(i);
			value.makeTextElement(buffer);
		}

		buffer.print("</provider>");
	}


	public java.lang.String getClassNameAsString() {
		return org.qualeza.runtime.rFactory.URelaxer.getString ( getClassName() );
	}

	public void setClassNameByString(java.lang.String value) {
			setClassName(value);
	}


	public java.lang.String toString() {
		try {
			return makeTextDocument();
		} catch (java.lang.Exception exception) {
			return super.toString();
		}
	}

	// Checks the full child sequence: className first, then an optional gateway, then any number
	// of properties, and nothing else. For example, className, gateway, property passes, while
	// className followed by any unconsumed element fails the final emptiness check.
	public static boolean isMatch(org.w3c.dom.Element element) {

		if (! org.qualeza.runtime.rFactory.URelaxer.isTargetElement(element,"provider")) return false;


		org.qualeza.runtime.rFactory.RStack stack = new org.qualeza.runtime.rFactory.RStack(element);

		boolean matched = false;

		// A null pop, meaning there is no first element, fails the match.
		org.w3c.dom.Element classNameElement = stack.popElement();
		if (classNameElement == null) return false;
		if(!org.qualeza.runtime.rFactory.URelaxer.isTargetElement(classNameElement,"className")){
			return false;
		}

		matched = true;
		// The hungry tests consume whatever they match, so each later test sees the next element.
		if(org.qualeza.runtime.rFactory.FComponentProviderGateway.isMatchHungry(stack)){
			
			matched = true;
		}
		matched = true;
		while (!stack.isEmptyElement() && org.qualeza.runtime.rFactory.FProperty.isMatchHungry(stack)){
			matched = true;
		}
		// Any element still left after the optional parts means the sequence did not fit.
		if(! stack.isEmptyElement()) return false;


		return true;
	}

	public static boolean isMatch(org.qualeza.runtime.rFactory.RStack stack) {
		org.w3c.dom.Element element = stack.peekElement();
		if (element == null) return false;
		return isMatch(element);
	}

	// Pops the provider element only after the whole element has matched.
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
