/*
 * Maps an "rmi" XML element to and from a Java object: a required name child followed by optional
 * client, server and provider children, in that order. The constructors and setup overloads parse
 * any file, URI, URL, stream or reader through UJAXP, then reach init with a single element. init
 * walks that element's children on a private RStack and hands the stack to each child type so it
 * can consume its own element. makeElement and the makeTextElement overloads write the children
 * back in the same order that isMatch requires, so serialized output matches again. Enclosing
 * types use isMatch and isMatchHungry to test for and consume an rmi element.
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

public class FComponentRmi implements Serializable , IFComponentChoice {

	private String name_;
	/**
	 * Each of the three child fields is null when its element is absent; both serializers skip a
	 * null child instead of writing an empty element.
	 */
	private FComponentClient componentClient_;
	private FComponentServer componentServer_;
	private FComponentProvider componentProvider_;
	

	public FComponentRmi() {
	}

	public FComponentRmi(RStack stack) {
		setup(stack);
	}

	public FComponentRmi(org.w3c.dom.Document doc) {
		setup(doc.getDocumentElement());
	}

	public FComponentRmi(org.w3c.dom.Element element) {
		setup(element);
	}

	public FComponentRmi(File file) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(file);
	}

	public FComponentRmi(String uri) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(uri);
	}

	public FComponentRmi(URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(url);
	}

	public FComponentRmi(InputStream in) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(in);
	}

	public FComponentRmi(org.xml.sax.InputSource is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(is);
	}

	public FComponentRmi(Reader reader) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException  {
		setup(reader);
	}

	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(org.w3c.dom.Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Pops the rmi element off the caller's stack, so the caller continues with the element
		// after it.
		init(stack.popElement());
	}

	private void init(org.w3c.dom.Element element) {
	// setup component.
		RStack stack = new RStack(element);
			// The first child is read as the name without a tag check; only isMatch verifies that
			// this child is a name element.
			this.name_ = URelaxer.getElementPropertyAsString(stack.popElement());
		// Each check only peeks at the next child, and the matching constructor pops it, so
		// children are read strictly in client, server, provider order. A child that does not
		// match at its turn is left unread, and init never checks that the stack ends empty.
		if ( FComponentClient.isMatch(stack) ) {
			this.setComponentClient( new FComponentClient(stack) );
		}
		if ( FComponentServer.isMatch(stack) ) {
			this.setComponentServer( new FComponentServer(stack) );
		}
		if ( FComponentProvider.isMatch(stack) ) {
			this.setComponentProvider( new FComponentProvider(stack) );
		}
	}

	public void makeElement(Node parent) {
		org.w3c.dom.Document doc;
		if ( parent instanceof org.w3c.dom.Document ) {
			doc = (org.w3c.dom.Document) parent;
		} else {
			doc = parent.getOwnerDocument();
		}
		org.w3c.dom.Element element = doc.createElement("rmi");
		// The name goes first, then client, server and provider, mirroring the order init reads
		// and isMatch accepts.
		URelaxer.setElementPropertyByString(element, "name", this.name_);
		if ( this.componentClient_ != null ) {
			this.componentClient_.makeElement( element );
		}
		if ( this.componentServer_ != null ) {
			this.componentServer_.makeElement( element );
		}
		if ( this.componentProvider_ != null ) {
			this.componentProvider_.makeElement( element );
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

	public final String getName() {
		return this.name_;
	}

	public final void setName(String name) {
		this.name_ = name;
	}

	public final FComponentClient getComponentClient() {
		return this.componentClient_;
	}

	public final void setComponentClient(FComponentClient componentClient) {
		this.componentClient_ = componentClient;
	}

	public final FComponentServer getComponentServer() {
		return this.componentServer_;
	}

	public final void setComponentServer(FComponentServer componentServer) {
		this.componentServer_ = componentServer;
	}

	public final FComponentProvider getComponentProvider() {
		return this.componentProvider_;
	}

	public final void setComponentProvider(FComponentProvider componentProvider) {
		this.componentProvider_ = componentProvider;
	}

	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	public void makeTextElement(java.lang.StringBuffer buffer) {
		buffer.append("<rmi");
		buffer.append(">");
		buffer.append("<name>");
		// Routing the name through URelaxer.getString before escaping matches getNameAsString, so
		// the text output and that accessor render the name the same way.
		buffer.append(URelaxer.escapeCharData(URelaxer.getString( getName() )));
		buffer.append("</name>");
		if ( this.componentClient_ != null ) {
			this.componentClient_.makeTextElement( buffer );
		}
		if ( this.componentServer_ != null ) {
			this.componentServer_.makeTextElement( buffer );
		}
		if ( this.componentProvider_ != null ) {
			this.componentProvider_.makeTextElement( buffer );
		}
		buffer.append("</rmi>");
	}

	/**
	 * Writes the same markup as the StringBuffer overload, but prints it to the writer piece by
	 * piece instead of building a string.
	 */
	public void makeTextElement(java.io.PrintWriter buffer) {
		buffer.print("<rmi");
		buffer.print(">");
		buffer.print("<name>");
		buffer.print(URelaxer.escapeCharData(URelaxer.getString( getName() )));
		buffer.print("</name>");
		if ( this.componentClient_ != null ) {
			this.componentClient_.makeTextElement( buffer );
		}
		if ( this.componentServer_ != null ) {
			this.componentServer_.makeTextElement( buffer );
		}
		if ( this.componentProvider_ != null ) {
			this.componentProvider_.makeTextElement( buffer );
		}
		buffer.print("</rmi>");
	}

	public String getNameAsString() {
		return URelaxer.getString( getName() );
	}

	public void setNameByString(String string) {
		setName(string);
	}

	public String toString() {
		try {
			// If building the text throws, this falls back to the default Object string.
			return makeTextDocument();
		} catch ( Exception ex ) {
			return super.toString();
		}
	}

	public static boolean isMatch( Element element) {
		// context.
		boolean $match$ = false;

		// check element type.
		if ( URelaxer.isTargetElement( element, "rmi") == false ) { return false; } 

		RStack $target$ = new RStack( element );

		// check element type.
		$match$ = false;
		// After the rmi tag check, the first child must exist and be a name element; an rmi
		// element with no children, or one starting with anything else, does not match.
		element = $target$.popElement();
		if ( element == null ) return false;
		if ( URelaxer.isTargetElement( element, "name") == false ) return false;
			// match!
			$match$ = true;

		// optional client.
			$match$ = true;
			// The three optional children are consumed hungrily in client, server, provider order
			// and their results are ignored, so a missing child is allowed but an out-of-order or
			// repeated one stays on the stack.
			if ( FComponentClient.isMatchHungry( $target$ ) ) {
			} else {
			}

		// optional server.
			$match$ = true;
			if ( FComponentServer.isMatchHungry( $target$ ) ) {
			} else {
			}

		// optional provider.
			$match$ = true;
			if ( FComponentProvider.isMatchHungry( $target$ ) ) {
			} else {
			}

		// check empty.
		$match$ = false;

		// Any child left over after the optional ones fails the match: for name, server, server,
		// the first server is consumed, the provider check fails on the second, and the stack is
		// not empty.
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
			// Consumes the rmi element only when it matches, so an enclosing isMatch can treat rmi
			// as optional.
			stack.popElement();
			return true;

		} else {
			return false;
		}
	}
}
