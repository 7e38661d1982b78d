/*
 * Binds a "dao" XML element that holds an id string and one content choice, either an FDaoJdbc or
 * an FDaoXml, kept through IFDaoChoice. Every constructor and setup overload ends in init. init
 * reads the first child as the id and then passes the remaining children to whichever choice
 * matches, trying jdbc before xml. makeElement and the two makeTextElement variants write the id
 * and then the content, the order init reads them. Static isMatch checks the full shape, and
 * isMatchHungry pops the element from the caller's stack only when it matches.
 */
package org.qualeza.runtime.rFactory;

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

public class FDao implements Serializable {
	
	// This is 'id' element in the XML definition.
	private String id_;
	
	// This is the choice content (FDaoJdbc or FDaoXml).
	private IFDaoChoice content_;
	
	
	/**
	 * Constructor.
	 */
	public FDao() {
		super();
	}

	/**
	 * Constructor.
	 */
	public FDao(RStack stack) {
		this();
		setup(stack);
	}

	/**
	 * Constructor.
	 */
	public FDao(Document doc) {
		this();
		setup(doc.getDocumentElement());
	}

	/**
	 * Constructor.
	 */
	public FDao(Element element) {
		this();
		setup(element);
	}

	/**
	 * Constructor.
	 */
	public FDao(File file)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(file);
	}
	
	/**
	 * Constructor.
	 */
	public FDao(String uri)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(uri);
	}
	
	/**
	 * Constructor.
	 */
	public FDao(URL url)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(url);
	}
	
	/**
	 * Constructor.
	 */
	public FDao(InputStream in)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(in);
	}
	
	/**
	 * Constructor.
	 */
	public FDao(InputSource is)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(is);
	}
	
	/**
	 * Constructor.
	 */
	public FDao(Reader reader)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(reader);
	}
	
	/**
	 * Parse.
	 */
	public void setup(Document doc) {
		// Only the root element of the document is parsed.
		setup(doc.getDocumentElement());
	}
	
	/**
	 * Parse.
	 */
	public void setup(Element element) {
		init(element);
	}
	
	/**
	 * Parse.
	 */
	public void setup(RStack stack) {
		// Pops the element from the caller's stack before parsing, so the caller's stack moves
		// past this dao.
		init(stack.popElement());
	}
	
	/**
	 * parse.
	 */
	private void init(Element element) {
		
		// The id and the content are consumed in order from this local stack over the element.
		RStack stack = new RStack(element);
		
		// The first child is read as the id without checking its tag name; only isMatch checks
		// that it is "id".
		id_ = URelaxer.getElementPropertyAsString(stack.popElement());
		
		// jdbc is tried before xml. If neither matches, IllegalArgumentException is thrown with no
		// message, after id_ has already been replaced. The chosen constructor pops its element
		// from this stack.
		if (FDaoJdbc.isMatch(stack)) {
			setContent(new FDaoJdbc(stack));
		}
		else
		if (FDaoXml.isMatch(stack)) {
			setContent(new FDaoXml(stack));
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * This method makes element.
	 */
	public void makeElement(Node parent) {
		
		Document doc;
		if (parent instanceof Document) {
			doc = (Document)parent;
		}
		else {
			doc = parent.getOwnerDocument();
		}
		// Built the same way as in the other classes of this package: the owning Document comes
		// from the parent, or is the parent itself.
		Element element = doc.createElement("dao");
		
		URelaxer.setElementPropertyByString(element,
			"id", id_);
		
		// content_ must already be set. A new FDao() written without setContent throws
		// NullPointerException here, and the same holds in both text writers.
		content_.makeElement(element);
		
		// Appending to a Document that already has a root element is rejected by DOM.
		parent.appendChild(element);
	}
	
	/**
	 * parse.
	 */
	public void setup(File file)
	        throws IOException, SAXException, ParserConfigurationException {
		// A File is turned into a URL and then takes the same path as setup(URL).
		setup(file.toURL());
	}
	
	/**
	 * parse.
	 */
	public void setup(String uri)
	        throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(uri, 0));
	}
	
	/**
	 * parse.
	 */
	public void setup(URL url)
	        throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(url, 0));
	}
	
	/**
	 * parse.
	 */
	public void setup(InputStream in)
	        throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 0));
	}
	
	/**
	 * parse.
	 */
	public void setup(InputSource is)
	        throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(is, 0));
	}
	
	/**
	 * parse.
	 */
	public void setup(Reader reader)
	        throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 0));
	}
	
	/**
	 * This method makes document.
	 */
	public Document makeDocument()
			throws ParserConfigurationException {
		// A new document is made, and the dao element becomes its root.
		Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}
	
	
	/**
	 * Returns property 'id'.
	 */
	final public String getId() {
		return id_;
	}

	/**
	 * Sets property 'id'.
	 */
	final public void setId(String id) {
		id_ = id;
	}
	
	/**
	 * Returns property 'content'.
	 */
	final public IFDaoChoice getContent() {
		return content_;
	}

	/**
	 * Sets property 'content'.
	 */
	final public void setContent(IFDaoChoice content) {
		// Any IFDaoChoice is accepted here, but only FDaoJdbc and FDaoXml are built by init and
		// accepted by isMatch.
		content_ = content;
	}

	
	/**
	 * Makes text document
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		this.makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * Makes text element
	 */
	public void makeTextElement(StringBuffer buffer) {
		// The order id, then content, matches what init and isMatch read.
		buffer.append("<");
		buffer.append("dao");
		buffer.append(">");
		
		buffer.append("<");
		buffer.append("id");
		buffer.append(">");
		// The id passes through URelaxer.getString and escapeCharData before it is written, so the
		// id element is written even when id_ is null.
		buffer.append(URelaxer.escapeCharData(URelaxer.getString(getId())));
		buffer.append("</");
		buffer.append("id");
		buffer.append(">");
		
		content_.makeTextElement(buffer);
		
		buffer.append("</");
		buffer.append("dao");
		buffer.append(">");
	}
	
	/**
	 * Makes text element
	 */
	public void makeTextElement(PrintWriter buffer) {
		// Same markup as the StringBuffer variant, sent to the writer; the two must be kept in
		// step.
		buffer.print("<");
		buffer.print("dao");
		buffer.print(">");
		
		buffer.print("<");
		buffer.print("id");
		buffer.print(">");
		buffer.print(URelaxer.escapeCharData(URelaxer.getString(getId())));
		buffer.print("</");
		buffer.print("id");
		buffer.print(">");
		
		content_.makeTextElement(buffer);
		
		buffer.print("</");
		buffer.print("dao");
		buffer.print(">");
	}
	

	/**
	 * Returns property 'id' for string type.
	 */
	public String getIdAsString() {
		// Applies the same URelaxer.getString conversion the text writers use.
		return URelaxer.getString(getId());
	}
	
	/**
	 * Sets property 'id' for string type.
	 */
	public void setIdByString(String string) {
		setId(string);
	}
	
	
	/**
	 * Returns the string.
	 */
	public String toString() {
		// Any exception while building the text, including a missing content, falls back to
		// Object's default string.
		try {
			return makeTextDocument();
		}
		catch(Exception e) {
			return super.toString();
		}
	}
	
	/**
	 * Is match
	 */
	public static boolean isMatch(Element element) {
		
		Element child;
		
		// check tag name
		if (!(URelaxer.isTargetElement(element, "dao"))) {
			return false;
		}

		// Children are checked in order: an "id" first, then exactly one jdbc or xml, then nothing
		// else. For id, jdbc, xml the jdbc is consumed, the xml is left over, and the result is
		// false.
		RStack target = new RStack(element);

		child = target.popElement();
		if (child == null) {
			return false;
		}

		if (!(URelaxer.isTargetElement(child, "id"))) {
			return false;
		}

		// The branches are empty because each hungry call pops the matched choice; the check below
		// then sees only what follows it.
		if (FDaoJdbc.isMatchHungry(target)) {
			
		}
		else
		if (FDaoXml.isMatchHungry(target)) {
			
		}
		else {
			return false;
		}

		if (!(target.isEmptyElement())) {
			return false;
		}

		return true;
	}
	
	/**
	 * Is match
	 */
	public static boolean isMatch(RStack stack) {
		
		// Peeks without popping, so the caller's stack is unchanged.
		Element element = stack.peekElement();
		if (element == null) {
			return false;
		}
		
		return isMatch(element);
	}
	
	/**
	 * Is match hungry
	 */
	public static boolean isMatchHungry(RStack stack) {
		
		Element element = stack.peekElement();
		if (element == null) {
			return false;
		}
		
		if (isMatch(element)) {
			// Popped only on a match, so a failed test leaves the caller's stack as it was.
			stack.popElement();
			return true;
		}
		
		return false;
	}
}
