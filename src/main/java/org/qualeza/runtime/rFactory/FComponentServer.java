/*
 * Maps a "server" XML element to and from a Java object: a required className child followed by
 * zero or more property children, kept as a class name string and an ordered list of FProperty
 * values. The constructors and setup overloads turn any file, URI, URL, stream or reader into a
 * Document via UJAXP and reach init with a single element. init reads the children from a private
 * RStack and lets each FProperty consume its own element. The list accessors edit property_
 * directly, and makeElement and both makeTextElement overloads write the properties in list order
 * after className. isMatch accepts exactly this shape, and isMatchHungry lets an enclosing type
 * consume a server element.
 */
package org.qualeza.runtime.rFactory;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FComponentServer implements Serializable {

	private String className_;
	/**
	 * Entries are cast to FProperty wherever they are read, so any other object stored here makes
	 * those casts throw ClassCastException.
	 */
	private List property_ = new ArrayList();// 0..*
	

	public FComponentServer() {
	}

	public FComponentServer(RStack stack) {
		setup(stack);
	}

	public FComponentServer(org.w3c.dom.Document doc) {
		setup(doc.getDocumentElement());
	}

	public FComponentServer(org.w3c.dom.Element element) {
		setup(element);
	}

	public FComponentServer(File file) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(file);
	}

	public FComponentServer(String uri) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(uri);
	}

	public FComponentServer(URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(url);
	}

	public FComponentServer(InputStream in) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(in);
	}

	public FComponentServer(org.xml.sax.InputSource is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(is);
	}

	public FComponentServer(Reader reader) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(reader);
	}

	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(org.w3c.dom.Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Pops the server element, so the caller's stack moves on to the element that follows it.
		init(stack.popElement());
	}

	private void init(org.w3c.dom.Element element) {
	// setup component.
		RStack stack = new RStack(element);
			// The first child is read as the class name without a tag check; only isMatch verifies
			// that it is a className element.
			this.className_ = URelaxer.getElementPropertyAsString(stack.popElement());
			// Clearing first makes a repeated setup on the same object replace the properties
			// instead of appending to those from an earlier parse.
			this.property_.clear();
			while ( stack.isEmptyElement() == false ) {
				// The loop stops at the first child that is not a property and leaves it and
				// everything after it unread; for className, property, property it adds two
				// entries and ends when the stack is empty.
				if ( FProperty.isMatch(stack) ) {
					this.addProperty( new FProperty(stack) );
				} else {
					break;
				}
			}
	}

	public void makeElement(Node parent) {
		org.w3c.dom.Document doc;
		if ( parent instanceof org.w3c.dom.Document ) {
			doc = (org.w3c.dom.Document) parent;
		} else {
			doc = parent.getOwnerDocument();
		}
		org.w3c.dom.Element element = doc.createElement("server");
		URelaxer.setElementPropertyByString(element, "className", this.className_);
		// Properties are appended after the className in list order, the same order init reads
		// them back.
		int size = this.property_.size();
		for ( int index = 0; index < size; index ++ ) {
			FProperty value = (FProperty) this.property_.get(index);
			value.makeElement( element );
		}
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

	public final String getClassName() {
		return this.className_;
	}

	public final void setClassName(String className) {
		this.className_ = className;
	}

	public final FProperty[] getProperty() {
		// The array is sized to the list, so toArray fills and returns it; the caller gets a
		// separate array, and replacing its slots leaves property_ unchanged.
		FProperty array[] = new FProperty[this.property_.size()];
		return (FProperty[]) this.property_.toArray(array);
	}

	/**
	 * Replaces the whole list with the array's entries in order; a null array throws
	 * NullPointerException at property.length after the list has already been cleared.
	 */
	public final void setProperty(FProperty[] property) {
		this.property_.clear();
		for(int i=0; i<property.length; i++) {
			this.addProperty(property[i]);
		}
	}

	/**
	 * Always leaves exactly one entry, even when the argument is null.
	 */
	public final void setProperty(FProperty property) {
		this.property_.clear();
		this.addProperty(property);
	}

	public final void addProperty(FProperty property) {
		this.property_.add(property);
	}

	public final int getPropertyCount() {
		return this.property_.size();
	}

	public final FProperty getProperty(int index) {
		return (FProperty) this.property_.get(index);
	}

	/**
	 * The index must lie from 0 to count minus 1 or the list throws IndexOutOfBoundsException;
	 * addProperty with an index also accepts the count itself, which appends.
	 */
	public final void setProperty(int index, FProperty property) {
		this.property_.set(index, property);
	}

	public final void addProperty(int index, FProperty property) {
		this.property_.add(index, property);
	}

	public final void removeProperty(int index) {
		this.property_.remove(index);
	}

	/**
	 * Removes only the first entry equal to the argument, and does nothing when no entry is equal.
	 */
	public final void removeProperty(FProperty property) {
		this.property_.remove(property);
	}

	public final void clearProperty() {
		this.property_.clear();
	}

	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	public void makeTextElement(java.lang.StringBuffer buffer) {
		buffer.append("<server");
		buffer.append(">");
		buffer.append("<className>");
		buffer.append(URelaxer.escapeCharData(URelaxer.getString( getClassName() )));
		buffer.append("</className>");
		int size = this.property_.size();
		for ( int index = 0; index < size; index ++ ) {
			FProperty value = (FProperty) this.property_.get(index);
			value.makeTextElement( buffer );
		}
		buffer.append("</server>");
	}

	public void makeTextElement(java.io.PrintWriter buffer) {
		buffer.print("<server");
		buffer.print(">");
		buffer.print("<className>");
		buffer.print(URelaxer.escapeCharData(URelaxer.getString( getClassName() )));
		buffer.print("</className>");
		int size = this.property_.size();
		for ( int index = 0; index < size; index ++ ) {
			FProperty value = (FProperty) this.property_.get(index);
			value.makeTextElement( buffer );
		}
		buffer.print("</server>");
	}

	public String getClassNameAsString() {
		return URelaxer.getString( getClassName() );
	}

	public void setClassNameByString(String string) {
		setClassName(string);
	}

	public String toString() {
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
		if ( URelaxer.isTargetElement( element, "server") == false ) { return false; } 

		RStack $target$ = new RStack( element );

		// check element type.
		$match$ = false;
		// After the server tag check, the first child must exist and be a className element,
		// otherwise the match fails at once.
		element = $target$.popElement();
		if ( element == null ) return false;
		if ( URelaxer.isTargetElement( element, "className") == false ) return false;
			// match!
			$match$ = true;

		// zeroOrMore.
		$match$ = true;
		// Properties are consumed hungrily until the first other child: for className, property,
		// foo, the property is consumed, the loop breaks at foo, and the empty check below fails.
		while ( $target$.isEmptyElement() == false ) {
			if ( FProperty.isMatchHungry( $target$ ) ) {

			} else {
				break;

			}
		}

		// check empty.
		$match$ = false;

		// Only a stack emptied by the loop matches, so any trailing non-property child rejects the
		// whole server element.
		if ( $target$.isEmptyElement() == false ) return false;
		return true;
	}

	public static boolean isMatch( RStack stack ) {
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
			// Pops only on a match, so an enclosing type can try server as an optional child
			// without losing its place.
			stack.popElement();
			return true;

		} else {
			return false;
		}
	}
}
