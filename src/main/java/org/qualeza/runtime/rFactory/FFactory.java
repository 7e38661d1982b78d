/*
 * Binds a 'factory' element to five ordered lists of child bindings (component, dao, ejb, jdbc,
 * jms) and writes them back out. Every constructor runs this() first so the lists exist, then a
 * setup overload. The File, String, URL, stream, source and reader forms parse to a Document, then
 * pass on its root element to init. init walks the children with an RStack cursor, one group at a
 * time in that fixed order. makeElement and both makeTextElement forms emit the groups in the same
 * order, so a parsed element written out keeps its child order. isMatch checks the same shape
 * without building anything.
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

/**
 * Binding for the 'factory' element: the id-keyed entries of a config, in the order zero or more
 * 'component', 'dao', 'ejb', 'jdbc' and 'jms' children.
 */
public class FFactory implements Serializable {
	
	// This is 'component' element in the XML definition.
	private List component_;
	
	// This is 'dao' element in the XML definition.
	private List dao_;
	
	// This is 'ejb' element in the XML definition.
	private List ejb_;
	
	// This is 'jdbc' element in the XML definition.
	private List jdbc_;
	
	// This is 'jms' element in the XML definition.
	private List jms_;
	
	
	/**
	 * Constructor.
	 */
	public FFactory() {
		super();
		// The lists are created here and never replaced, so every other method may assume they are
		// non-null.
		component_ = new ArrayList();
		dao_ = new ArrayList();
		ejb_ = new ArrayList();
		jdbc_ = new ArrayList();
		jms_ = new ArrayList();
	}

	/**
	 * Constructor.
	 */
	public FFactory(RStack stack) {
		// this() must run before setup: setup goes through init, which calls clear() on each list
		// and would fail on a null field.
		this();
		setup(stack);
	}

	/**
	 * Constructor.
	 */
	public FFactory(Document doc) {
		this();
		setup(doc.getDocumentElement());
	}

	/**
	 * Constructor.
	 */
	public FFactory(Element element) {
		this();
		setup(element);
	}

	/**
	 * Constructor.
	 */
	public FFactory(File file)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(file);
	}
	
	/**
	 * Constructor.
	 */
	public FFactory(String uri)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(uri);
	}
	
	/**
	 * Constructor.
	 */
	public FFactory(URL url)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(url);
	}
	
	/**
	 * Constructor.
	 */
	public FFactory(InputStream in)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(in);
	}
	
	/**
	 * Constructor.
	 */
	public FFactory(InputSource is)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(is);
	}
	
	/**
	 * Constructor.
	 */
	public FFactory(Reader reader)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(reader);
	}
	
	/**
	 * Parse.
	 */
	public void setup(Document doc) {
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
		// Takes the top element off the caller's stack, so the caller's cursor moves past this
		// factory element before the next sibling is read.
		init(stack.popElement());
	}
	
	/**
	 * parse.
	 */
	private void init(Element element) {
		
		// The cursor starts at this element's children; each group loop below reads matches until
		// the first child that is not of its kind.
		RStack stack = new RStack(element);
		
		// Clearing first makes a repeated setup replace the earlier content rather than add to it.
		component_.clear();
		while(!stack.isEmptyElement()) {
			// A group ends at the first child that does not match, and later loops never return to
			// an earlier kind: for children component, dao, component, the second component stops
			// every remaining loop and stays unread, because init never checks what is left over
			// (isMatch does).
			if (!(FComponent.isMatch(stack))) {
				break;
			}
			// The loop only moves on if the FComponent constructor takes its element off the
			// stack; otherwise isMatch would see the same top element again on every pass.
			addComponent(new FComponent(stack));
		}
		
		dao_.clear();
		while(!stack.isEmptyElement()) {
			if (!(FDao.isMatch(stack))) {
				break;
			}
			addDao(new FDao(stack));
		}
		
		ejb_.clear();
		while(!stack.isEmptyElement()) {
			if (!(FEjb.isMatch(stack))) {
				break;
			}
			addEjb(new FEjb(stack));
		}
		
		jdbc_.clear();
		while(!stack.isEmptyElement()) {
			if (!(FJdbc.isMatch(stack))) {
				break;
			}
			addJdbc(new FJdbc(stack));
		}
		
		jms_.clear();
		while(!stack.isEmptyElement()) {
			if (!(FJms.isMatch(stack))) {
				break;
			}
			addJms(new FJms(stack));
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
		// Children are added to this element before it is attached to the parent, in the same
		// group order that init reads them.
		Element element = doc.createElement("factory");
		
		int size;
		size = component_.size();
		for(int i = 0; i < size; i ++) {
			FComponent value =
				(FComponent)component_.get(i);
			value.makeElement(element);
		}
		
		size = dao_.size();
		for(int i = 0; i < size; i ++) {
			FDao value =
				(FDao)dao_.get(i);
			value.makeElement(element);
		}
		
		size = ejb_.size();
		for(int i = 0; i < size; i ++) {
			FEjb value =
				(FEjb)ejb_.get(i);
			value.makeElement(element);
		}
		
		size = jdbc_.size();
		for(int i = 0; i < size; i ++) {
			FJdbc value =
				(FJdbc)jdbc_.get(i);
			value.makeElement(element);
		}
		
		size = jms_.size();
		for(int i = 0; i < size; i ++) {
			FJms value =
				(FJms)jms_.get(i);
			value.makeElement(element);
		}
		
		// When parent is a Document, the new element becomes its root element.
		parent.appendChild(element);
	}
	
	/**
	 * parse.
	 */
	public void setup(File file)
	        throws IOException, SAXException, ParserConfigurationException {
		// Goes through the URL overload, so files and URLs are parsed the same way.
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
		// A fresh empty document; makeElement sees a Document and makes 'factory' its root.
		Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}
	
	
	/**
	 * Returns property 'component'.
	 */
	final public FComponent[] getComponent() {
		// toArray fills the presized array and returns it typed as FComponent[]; replacing entries
		// of the array leaves the list as it was, but the FComponent objects themselves are
		// shared.
		FComponent[] array = new FComponent[component_.size()];
		return (FComponent[])component_.toArray(array);
	}

	/**
	 * Sets property 'component'.
	 */
	final public void setComponent(FComponent[] component) {
		// The list is cleared before the array is read, so a null array leaves the list empty and
		// then throws NullPointerException.
		component_.clear();
		for(int i = 0; i < component.length; i ++) {
			addComponent(component[i]);
		}
	}

	/**
	 * Adds property 'component'.
	 */
	final public void addComponent(FComponent component) {
		component_.add(component);
	}

	/**
	 * Returns count of property 'component'.
	 */
	final public int getComponentCount() {
		return component_.size();
	}

	/**
	 * Returns property 'component'.
	 */
	final public FComponent getComponent(int index) {
		// An index outside 0 to getComponentCount()-1 throws IndexOutOfBoundsException from the
		// list.
		return (FComponent)component_.get(index);
	}

	/**
	 * Removes property 'component'.
	 */
	final public void removeComponent(int index) {
		// Later entries shift down by one, so any index held past this one now points one further
		// along.
		component_.remove(index);
	}

	/**
	 * Clears property 'component'.
	 */
	final public void clearComponent() {
		component_.clear();
	}
	
	/**
	 * Returns property 'dao'.
	 */
	final public FDao[] getDao() {
		FDao[] array = new FDao[dao_.size()];
		return (FDao[])dao_.toArray(array);
	}

	/**
	 * Sets property 'dao'.
	 */
	final public void setDao(FDao[] dao) {
		// Same as setComponent: cleared first, so a null array empties the list before it throws.
		dao_.clear();
		for(int i = 0; i < dao.length; i ++) {
			addDao(dao[i]);
		}
	}

	/**
	 * Adds property 'dao'.
	 */
	final public void addDao(FDao dao) {
		dao_.add(dao);
	}

	/**
	 * Returns count of property 'dao'.
	 */
	final public int getDaoCount() {
		return dao_.size();
	}

	/**
	 * Returns property 'dao'.
	 */
	final public FDao getDao(int index) {
		return (FDao)dao_.get(index);
	}

	/**
	 * Removes property 'dao'.
	 */
	final public void removeDao(int index) {
		dao_.remove(index);
	}

	/**
	 * Clears property 'dao'.
	 */
	final public void clearDao() {
		dao_.clear();
	}
	
	/**
	 * Returns property 'ejb'.
	 */
	final public FEjb[] getEjb() {
		FEjb[] array = new FEjb[ejb_.size()];
		return (FEjb[])ejb_.toArray(array);
	}

	/**
	 * Sets property 'ejb'.
	 */
	final public void setEjb(FEjb[] ejb) {
		ejb_.clear();
		for(int i = 0; i < ejb.length; i ++) {
			addEjb(ejb[i]);
		}
	}

	/**
	 * Adds property 'ejb'.
	 */
	final public void addEjb(FEjb ejb) {
		ejb_.add(ejb);
	}

	/**
	 * Returns count of property 'ejb'.
	 */
	final public int getEjbCount() {
		return ejb_.size();
	}

	/**
	 * Returns property 'ejb'.
	 */
	final public FEjb getEjb(int index) {
		return (FEjb)ejb_.get(index);
	}

	/**
	 * Removes property 'ejb'.
	 */
	final public void removeEjb(int index) {
		ejb_.remove(index);
	}

	/**
	 * Clears property 'ejb'.
	 */
	final public void clearEjb() {
		ejb_.clear();
	}
	
	/**
	 * Returns property 'jdbc'.
	 */
	final public FJdbc[] getJdbc() {
		FJdbc[] array = new FJdbc[jdbc_.size()];
		return (FJdbc[])jdbc_.toArray(array);
	}

	/**
	 * Sets property 'jdbc'.
	 */
	final public void setJdbc(FJdbc[] jdbc) {
		jdbc_.clear();
		for(int i = 0; i < jdbc.length; i ++) {
			addJdbc(jdbc[i]);
		}
	}

	/**
	 * Adds property 'jdbc'.
	 */
	final public void addJdbc(FJdbc jdbc) {
		jdbc_.add(jdbc);
	}

	/**
	 * Returns count of property 'jdbc'.
	 */
	final public int getJdbcCount() {
		return jdbc_.size();
	}

	/**
	 * Returns property 'jdbc'.
	 */
	final public FJdbc getJdbc(int index) {
		return (FJdbc)jdbc_.get(index);
	}

	/**
	 * Removes property 'jdbc'.
	 */
	final public void removeJdbc(int index) {
		jdbc_.remove(index);
	}

	/**
	 * Clears property 'jdbc'.
	 */
	final public void clearJdbc() {
		jdbc_.clear();
	}
	
	/**
	 * Returns property 'jms'.
	 */
	final public FJms[] getJms() {
		FJms[] array = new FJms[jms_.size()];
		return (FJms[])jms_.toArray(array);
	}

	/**
	 * Sets property 'jms'.
	 */
	final public void setJms(FJms[] jms) {
		jms_.clear();
		for(int i = 0; i < jms.length; i ++) {
			addJms(jms[i]);
		}
	}

	/**
	 * Adds property 'jms'.
	 */
	final public void addJms(FJms jms) {
		jms_.add(jms);
	}

	/**
	 * Returns count of property 'jms'.
	 */
	final public int getJmsCount() {
		return jms_.size();
	}

	/**
	 * Returns property 'jms'.
	 */
	final public FJms getJms(int index) {
		return (FJms)jms_.get(index);
	}

	/**
	 * Removes property 'jms'.
	 */
	final public void removeJms(int index) {
		jms_.remove(index);
	}

	/**
	 * Clears property 'jms'.
	 */
	final public void clearJms() {
		jms_.clear();
	}

	
	/**
	 * Makes text document
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		// Each child writes its own text form into the same buffer; with all five lists empty the
		// result is <factory></factory>.
		this.makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * Makes text element
	 */
	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<");
		buffer.append("factory");
		buffer.append(">");
		
		int size;
		// Groups are written in the order init reads them, so the text can be parsed back into the
		// same lists.
		size = component_.size();
		for(int i = 0; i < size; i ++) {
			FComponent value =
				(FComponent)component_.get(i);
			value.makeTextElement(buffer);
		}
		
		size = dao_.size();
		for(int i = 0; i < size; i ++) {
			FDao value =
				(FDao)dao_.get(i);
			value.makeTextElement(buffer);
		}
		
		size = ejb_.size();
		for(int i = 0; i < size; i ++) {
			FEjb value =
				(FEjb)ejb_.get(i);
			value.makeTextElement(buffer);
		}
		
		size = jdbc_.size();
		for(int i = 0; i < size; i ++) {
			FJdbc value =
				(FJdbc)jdbc_.get(i);
			value.makeTextElement(buffer);
		}
		
		size = jms_.size();
		for(int i = 0; i < size; i ++) {
			FJms value =
				(FJms)jms_.get(i);
			value.makeTextElement(buffer);
		}
		
		buffer.append("</");
		buffer.append("factory");
		buffer.append(">");
	}
	
	/**
	 * Makes text element
	 */
	public void makeTextElement(PrintWriter buffer) {
		// Gives the same text as the StringBuffer form, printed straight to the writer; nothing
		// here flushes it.
		buffer.print("<");
		buffer.print("factory");
		buffer.print(">");
		
		int size;
		size = component_.size();
		for(int i = 0; i < size; i ++) {
			FComponent value =
				(FComponent)component_.get(i);
			value.makeTextElement(buffer);
		}
		
		size = dao_.size();
		for(int i = 0; i < size; i ++) {
			FDao value =
				(FDao)dao_.get(i);
			value.makeTextElement(buffer);
		}
		
		size = ejb_.size();
		for(int i = 0; i < size; i ++) {
			FEjb value =
				(FEjb)ejb_.get(i);
			value.makeTextElement(buffer);
		}
		
		size = jdbc_.size();
		for(int i = 0; i < size; i ++) {
			FJdbc value =
				(FJdbc)jdbc_.get(i);
			value.makeTextElement(buffer);
		}
		
		size = jms_.size();
		for(int i = 0; i < size; i ++) {
			FJms value =
				(FJms)jms_.get(i);
			value.makeTextElement(buffer);
		}
		
		buffer.print("</");
		buffer.print("factory");
		buffer.print(">");
	}
	
	
	/**
	 * Returns the string.
	 */
	public String toString() {
		// An exception while building the text falls back to Object's class-and-hash form, so it
		// does not escape toString.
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
		if (!(URelaxer.isTargetElement(element, "factory"))) {
			return false;
		}
	
		// Unlike init, this check pops each matched child through the isMatchHungry methods on its
		// own new cursor, building no bindings.
		RStack target = new RStack(element);
	
		while(!target.isEmptyElement()) {
			if (!(FComponent.isMatchHungry(target))) {
				break;
			}
		}
	
		while(!target.isEmptyElement()) {
			if (!(FDao.isMatchHungry(target))) {
				break;
			}
		}
	
		while(!target.isEmptyElement()) {
			if (!(FEjb.isMatchHungry(target))) {
				break;
			}
		}
	
		while(!target.isEmptyElement()) {
			if (!(FJdbc.isMatchHungry(target))) {
				break;
			}
		}
	
		while(!target.isEmptyElement()) {
			if (!(FJms.isMatchHungry(target))) {
				break;
			}
		}
	
		// Anything left means a child out of order or of another kind; for component, dao,
		// component the trailing component remains and the element does not match.
		if (!(target.isEmptyElement())) {
			return false;
		}
	
		return true;
	}
	
	/**
	 * Is match
	 */
	public static boolean isMatch(RStack stack) {
		
		// Only peeks, so the stack is unchanged whether or not the element matches.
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
		
		// The element is popped only on a match, so after a failed check the caller can try
		// another kind on the same top element.
		if (isMatch(element)) {
			stack.popElement();
			return true;
		}
		
		return false;
	}
}
