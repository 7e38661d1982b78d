/*
 * Binds a "config" XML element to an object that holds an ordered list of FLog entries and an
 * optional FFactory. Every constructor and setup overload ends in init. init walks the element's
 * children through an RStack: it takes FLog children until the first one that does not match, then
 * at most one FFactory. makeElement builds DOM nodes and the two makeTextElement variants build
 * markup text, each writing logs and then the factory, the same order init reads them. Static
 * isMatch checks that an element has exactly this shape, and isMatchHungry also pops the element
 * from the caller's stack when it matches.
 */
package org.qualeza.runtime.rFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class FConfig implements Serializable {
	
	// This is 'log' element in the XML definition.
	private List log_;
	
	// This is 'factory' element in the XML definition.
	private FFactory factory_;
	
	
	/**
	 * Constructor.
	 */
	public FConfig() {
		super();
		// The list starts empty rather than null, so getLogCount, getLog and the writers work on a
		// config that was never parsed.
		log_ = new ArrayList();
	}

	/**
	 * Constructor.
	 */
	public FConfig(RStack stack) {
		this();
		// Goes through setup(RStack), which pops the next element from the caller's stack, so the
		// caller's stack moves forward by one.
		setup(stack);
	}

	/**
	 * Constructor.
	 */
	public FConfig(Document doc) {
		this();
		setup(doc.getDocumentElement());
	}

	/**
	 * Constructor.
	 */
	public FConfig(Element element) {
		this();
		setup(element);
	}

	/**
	 * Constructor.
	 */
	public FConfig(File file)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(file);
	}
	
	/**
	 * Constructor.
	 */
	public FConfig(String uri)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(uri);
	}
	
	/**
	 * Constructor.
	 */
	public FConfig(URL url)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(url);
	}
	
	/**
	 * Constructor.
	 */
	public FConfig(InputStream in)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(in);
	}
	
	/**
	 * Constructor.
	 */
	public FConfig(InputSource is)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(is);
	}
	
	/**
	 * Constructor.
	 */
	public FConfig(Reader reader)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(reader);
	}
	
	/**
	 * Parse.
	 */
	public void setup(Document doc) {
		// Only the root element is parsed; anything outside it in the document is not looked at.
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
		// Pops the element rather than peeking at it, so the caller's stack moves past it before
		// parsing starts. This is the form init itself uses for FLog and FFactory, each time after
		// the matching isMatch check.
		init(stack.popElement());
	}
	
	/**
	 * parse.
	 */
	private void init(Element element) {
		
		// The element's children are consumed from this local stack, so the stack that supplied
		// the element is not touched.
		RStack stack = new RStack(element);
		
		// Clearing first makes a repeated setup replace the logs instead of adding to them.
		// factory_ is not reset, so input with no factory keeps the factory from an earlier setup.
		log_.clear();
		while(!stack.isEmptyElement()) {
			// Reading stops at the first child that is not a log. For log, log, factory, the loop
			// reads two logs and leaves the factory for the step below.
			if (!(FLog.isMatch(stack))) {
				break;
			}
			addLog(new FLog(stack));
		}
		
		// The factory is optional. Children left after it are ignored here; only isMatch rejects
		// them.
		if (FFactory.isMatch(stack)) {
			setFactory(new FFactory(stack));
		}
	}
	
	/**
	 * This method makes element.
	 */
	public void makeElement(Node parent) {
		
		Document doc;
		// The parent may be the Document itself or a node inside one, and createElement must be
		// called on the owning Document.
		if (parent instanceof Document) {
			doc = (Document)parent;
		}
		else {
			doc = parent.getOwnerDocument();
		}
		Element element = doc.createElement("config");
		
		int size = log_.size();
		for(int i = 0; i < size; i ++) {
			FLog value =
				(FLog)log_.get(i);
			value.makeElement(element);
		}
		
		if (factory_ != null) {
			factory_.makeElement(element);
		}
		
		// The element is appended only after its children are built. If the parent is a Document
		// that already has a root element, DOM rejects a second root.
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
		// A new document is made, and the config element becomes its root.
		Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}
	
	
	/**
	 * Returns property 'log'.
	 */
	final public FLog[] getLog() {
		// The array is sized to the list, so toArray fills this array and returns it. Changing the
		// returned array does not change the list, but the FLog objects are shared.
		FLog[] array = new FLog[log_.size()];
		return (FLog[])log_.toArray(array);
	}

	/**
	 * Sets property 'log'.
	 */
	final public void setLog(FLog[] log) {
		// The list is cleared before the array is read, so a null array throws
		// NullPointerException after the old logs are already gone.
		log_.clear();
		for(int i = 0; i < log.length; i ++) {
			addLog(log[i]);
		}
	}
	
	/**
	 * Sets property 'log'.
	 */
	final public void setLog(FLog log) {
		log_.clear();
		addLog(log);
	}

	/**
	 * Adds property 'log'.
	 */
	final public void addLog(FLog log) {
		log_.add(log);
	}

	/**
	 * Returns count of property 'log'.
	 */
	final public int getLogCount() {
		return log_.size();
	}

	/**
	 * Returns property 'log'.
	 */
	final public FLog getLog(int index) {
		return (FLog)log_.get(index);
	}

	/**
	 * Sets property 'log'.
	 */
	final public void setLog(int index, FLog log) {
		// An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
		log_.set(index, log);
	}

	/**
	 * Adds property 'log'.
	 */
	final public void addLog(int index, FLog log) {
		// The index may equal getLogCount(), which appends; a larger index throws
		// IndexOutOfBoundsException.
		log_.add(index, log);
	}

	/**
	 * Removes property 'log'.
	 */
	final public void removeLog(int index) {
		log_.remove(index);
	}

	/**
	 * Removes property 'log'.
	 */
	final public void removeLog(FLog log) {
		// Removes only the first entry equal to log by equals; nothing changes if there is none.
		log_.remove(log);
	}

	/**
	 * Clears property 'log'.
	 */
	final public void clearLog() {
		log_.clear();
	}
	
	
	/**
	 * Returns property 'factory'.
	 */
	final public FFactory getFactory() {
		return factory_;
	}

	/**
	 * Sets property 'factory'.
	 */
	final public void setFactory(FFactory factory) {
		factory_ = factory;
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
		// The output has no XML declaration and no whitespace. Logs are written before the
		// factory, the order init expects.
		buffer.append("<");
		buffer.append("config");
		buffer.append(">");
		
		int size = log_.size();
		for(int i = 0; i < size; i ++) {
			FLog value =
				(FLog)log_.get(i);
			value.makeTextElement(buffer);
		}
		
		if (factory_ != null) {
			factory_.makeTextElement(buffer);
		}
		
		buffer.append("</");
		buffer.append("config");
		buffer.append(">");
	}
	
	
	/**
	 * Makes text element
	 */
	public void makeTextElement(PrintWriter buffer) {
		// Writes the same markup as the StringBuffer variant, but straight to the writer; the two
		// must be kept in step.
		buffer.print("<");
		buffer.print("config");
		buffer.print(">");
		
		int size = log_.size();
		for(int i = 0; i < size; i ++) {
			FLog value =
				(FLog)log_.get(i);
			value.makeTextElement(buffer);
		}
		
		if (factory_ != null) {
			factory_.makeTextElement(buffer);
		}
		
		buffer.print("</");
		buffer.print("config");
		buffer.print(">");
	}
	
	
	/**
	 * Returns the string.
	 */
	public String toString() {
		// Any exception while building the text falls back to Object's default string.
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
		
		// check tag name
		if (!(URelaxer.isTargetElement(element, "config"))) {
			return false;
		}
	
		// Children are consumed greedily: every leading log, then the factory if one is next, and
		// then nothing may be left. For log, log, factory the result is true; for factory, log the
		// factory is consumed, the log remains, and the result is false.
		RStack target = new RStack(element);
	
		while(!target.isEmptyElement()) {
			if (!(FLog.isMatchHungry(target))) {
				break;
			}
		}
	
		// The result is ignored because the factory is optional; only the pop on a match matters.
		FFactory.isMatchHungry(target);
	
		if (!(target.isEmptyElement())) {
			return false;
		}
	
		return true;
	}
	
	/**
	 * Is match
	 */
	public static boolean isMatch(RStack stack) {
		
		// Peeks without popping, so the caller's stack is unchanged whatever the result.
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
			// The element is popped only on a match, so a failed test leaves the stack as it was.
			stack.popElement();
			return true;
		}
		
		return false;
	}
}
