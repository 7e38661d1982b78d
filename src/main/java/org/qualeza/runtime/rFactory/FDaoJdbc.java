/*
 * Binds a "jdbc" XML element with three required string children, className, uri and table,
 * followed by optional username, password and driver, always in that order. It is one of the two
 * content choices an FDao holds through IFDaoChoice. init reads the children in order into six
 * string fields. makeElement and the two makeTextElement variants write all six back: the required
 * fields with no null check, the optional ones only when they are non-null. Static isMatch checks
 * names, order and that nothing follows, and isMatchHungry pops the element from the caller's
 * stack only when it matches.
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

public class FDaoJdbc implements Serializable, IFDaoChoice {
	
	// This is 'className' element in the XML definition.
	private String className_;
	
	// This is 'uri' element in the XML definition.
	private String uri_;
	
	// This is 'table' element in the XML definition.
	private String table_;
	
	// This is 'username' element in the XML definition.
	private String username_;
	
	// This is 'password' element in the XML definition.
	private String password_;
	
	// This is 'driver' element in the XML definition.
	private String driver_;
	
	
	/**
	 * Constructor.
	 */
	public FDaoJdbc() {
		// A new instance has every field null. Writing it still produces the three required
		// elements and none of the optional ones.
		super();
	}

	/**
	 * Constructor.
	 */
	public FDaoJdbc(RStack stack) {
		this();
		setup(stack);
	}

	/**
	 * Constructor.
	 */
	public FDaoJdbc(Document doc) {
		this();
		setup(doc.getDocumentElement());
	}

	/**
	 * Constructor.
	 */
	public FDaoJdbc(Element element) {
		this();
		setup(element);
	}

	/**
	 * Constructor.
	 */
	public FDaoJdbc(File file)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(file);
	}
	
	/**
	 * Constructor.
	 */
	public FDaoJdbc(String uri)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(uri);
	}
	
	/**
	 * Constructor.
	 */
	public FDaoJdbc(URL url)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(url);
	}
	
	/**
	 * Constructor.
	 */
	public FDaoJdbc(InputStream in)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(in);
	}
	
	/**
	 * Constructor.
	 */
	public FDaoJdbc(InputSource is)
	        throws IOException, SAXException, ParserConfigurationException {
		this();
		setup(is);
	}
	
	/**
	 * Constructor.
	 */
	public FDaoJdbc(Reader reader)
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
		// past this jdbc element; FDao.init uses this form after FDaoJdbc.isMatch has succeeded.
		init(stack.popElement());
	}
	
	/**
	 * parse.
	 */
	private void init(Element element) {
		
		// The children are consumed in order from this local stack over the element, leaving the
		// caller's stack alone.
		RStack stack = new RStack(element);
		
		// The three required values are taken by position with no check of tag names. Correct
		// names are assured only when isMatch has passed first, as it has in FDao.init.
		className_ = URelaxer.getElementPropertyAsString(stack.popElement());
		uri_ = URelaxer.getElementPropertyAsString(stack.popElement());
		table_ = URelaxer.getElementPropertyAsString(stack.popElement());
		// Unlike the required three, the optional values are read with their tag name given. The
		// order username, password, driver must match isMatch and the writers.
		username_ = URelaxer.getElementPropertyAsStringByStack(stack, "username");
		password_ = URelaxer.getElementPropertyAsStringByStack(stack, "password");
		// Children left after driver are not looked at here; only isMatch rejects them.
		driver_ = URelaxer.getElementPropertyAsStringByStack(stack, "driver");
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
		// The owning Document comes from the parent, or is the parent itself, because
		// createElement must be called on it.
		Element element = doc.createElement("jdbc");
		
		// The required fields are written with no null check, unlike the optional three below.
		URelaxer.setElementPropertyByString(element,
			"className", className_);
		
		URelaxer.setElementPropertyByString(element,
			"uri", uri_);
		
		URelaxer.setElementPropertyByString(element,
			"table", table_);
		
		// An optional field that is null gets no element at all, so an element that was absent
		// when read stays absent when written back.
		if (username_ != null) {
			URelaxer.setElementPropertyByString(element,
				"username", username_);
		}
		
		if (password_ != null) {
			URelaxer.setElementPropertyByString(element,
				"password", password_);
		}
		
		if (driver_ != null) {
			URelaxer.setElementPropertyByString(element,
				"driver", driver_);
		}
		
		// Appended after all children are added. Appending to a Document that already has a root
		// element is rejected by DOM.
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
		// A new document is made, and the jdbc element becomes its root.
		Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}
	
	
	/**
	 * Returns property 'className'.
	 */
	final public String getClassName() {
		return className_;
	}

	/**
	 * Sets property 'className'.
	 */
	final public void setClassName(String className) {
		className_ = className;
	}
	
	/**
	 * Returns property 'uri'.
	 */
	final public String getUri() {
		return uri_;
	}

	/**
	 * Sets property 'uri'.
	 */
	final public void setUri(String uri) {
		uri_ = uri;
	}
	
	/**
	 * Returns property 'table'.
	 */
	final public String getTable() {
		return table_;
	}

	/**
	 * Sets property 'table'.
	 */
	final public void setTable(String table) {
		table_ = table;
	}
	
	/**
	 * Returns property 'username'.
	 */
	final public String getUsername() {
		return username_;
	}

	/**
	 * Sets property 'username'.
	 */
	final public void setUsername(String username) {
		// Setting null makes makeElement and both text writers leave the username element out.
		username_ = username;
	}
	
	/**
	 * Returns property 'password'.
	 */
	final public String getPassword() {
		return password_;
	}

	/**
	 * Sets property 'password'.
	 */
	final public void setPassword(String password) {
		// Setting null makes the writers leave the password element out; any other value is
		// written as it is.
		password_ = password;
	}
	
	/**
	 * Returns property 'driver'.
	 */
	final public String getDriver() {
		return driver_;
	}

	/**
	 * Sets property 'driver'.
	 */
	final public void setDriver(String driver) {
		// Setting null makes the writers leave the driver element out.
		driver_ = driver;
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
		// The field order is className, uri, table, then the optional three. This is the order
		// init reads and isMatch requires, so the text can be parsed back in.
		buffer.append("<");
		buffer.append("jdbc");
		buffer.append(">");
		
		buffer.append("<");
		buffer.append("className");
		buffer.append(">");
		// Each required value goes through URelaxer.getString and escapeCharData, so the element
		// is written even when the field is null.
		buffer.append(URelaxer.escapeCharData(URelaxer.getString(getClassName())));
		buffer.append("</");
		buffer.append("className");
		buffer.append(">");
		
		buffer.append("<");
		buffer.append("uri");
		buffer.append(">");
		buffer.append(URelaxer.escapeCharData(URelaxer.getString(getUri())));
		buffer.append("</");
		buffer.append("uri");
		buffer.append(">");
		
		buffer.append("<");
		buffer.append("table");
		buffer.append(">");
		buffer.append(URelaxer.escapeCharData(URelaxer.getString(getTable())));
		buffer.append("</");
		buffer.append("table");
		buffer.append(">");
		
		// The optional fields are tested directly on the field, the same test makeElement uses, so
		// the DOM and text outputs always hold the same elements.
		if (username_ != null) {
			buffer.append("<");
			buffer.append("username");
			buffer.append(">");
			buffer.append(URelaxer.escapeCharData(URelaxer.getString(getUsername())));
			buffer.append("</");
			buffer.append("username");
			buffer.append(">");
		}
		
		if (password_ != null) {
			buffer.append("<");
			buffer.append("password");
			buffer.append(">");
			buffer.append(URelaxer.escapeCharData(URelaxer.getString(getPassword())));
			buffer.append("</");
			buffer.append("password");
			buffer.append(">");
		}
		
		if (driver_ != null) {
			buffer.append("<");
			buffer.append("driver");
			buffer.append(">");
			buffer.append(URelaxer.escapeCharData(URelaxer.getString(getDriver())));
			buffer.append("</");
			buffer.append("driver");
			buffer.append(">");
		}
		
		buffer.append("</");
		buffer.append("jdbc");
		buffer.append(">");
	}
	
	/**
	 * Makes text element
	 */
	public void makeTextElement(PrintWriter buffer) {
		// Writes the same sequence as the StringBuffer variant, directly to the writer. A field
		// added to one variant must be added to the other and to makeElement.
		buffer.print("<");
		buffer.print("jdbc");
		buffer.print(">");
		
		buffer.print("<");
		buffer.print("className");
		buffer.print(">");
		buffer.print(URelaxer.escapeCharData(URelaxer.getString(getClassName())));
		buffer.print("</");
		buffer.print("className");
		buffer.print(">");
		
		buffer.print("<");
		buffer.print("uri");
		buffer.print(">");
		buffer.print(URelaxer.escapeCharData(URelaxer.getString(getUri())));
		buffer.print("</");
		buffer.print("uri");
		buffer.print(">");
		
		buffer.print("<");
		buffer.print("table");
		buffer.print(">");
		buffer.print(URelaxer.escapeCharData(URelaxer.getString(getTable())));
		buffer.print("</");
		buffer.print("table");
		buffer.print(">");
		
		// The null tests match the StringBuffer variant, so both outputs leave out the same
		// optional elements.
		if (username_ != null) {
			buffer.print("<");
			buffer.print("username");
			buffer.print(">");
			buffer.print(URelaxer.escapeCharData(URelaxer.getString(getUsername())));
			buffer.print("</");
			buffer.print("username");
			buffer.print(">");
		}
		
		if (password_ != null) {
			buffer.print("<");
			buffer.print("password");
			buffer.print(">");
			buffer.print(URelaxer.escapeCharData(URelaxer.getString(getPassword())));
			buffer.print("</");
			buffer.print("password");
			buffer.print(">");
		}
		
		if (driver_ != null) {
			buffer.print("<");
			buffer.print("driver");
			buffer.print(">");
			buffer.print(URelaxer.escapeCharData(URelaxer.getString(getDriver())));
			buffer.print("</");
			buffer.print("driver");
			buffer.print(">");
		}
		
		buffer.print("</");
		buffer.print("jdbc");
		buffer.print(">");
	}
	

	/**
	 * Returns property 'className' for string type.
	 */
	public String getClassNameAsString() {
		// The AsString getters apply the same URelaxer.getString conversion the text writers use
		// before escaping.
		return URelaxer.getString(getClassName());
	}
	
	/**
	 * Returns property 'uri' for string type.
	 */
	public String getUriAsString() {
		return URelaxer.getString(getUri());
	}
	
	/**
	 * Returns property 'table' for string type.
	 */
	public String getTableAsString() {
		return URelaxer.getString(getTable());
	}
	
	/**
	 * Returns property 'username' for string type.
	 */
	public String getUsernameAsString() {
		return URelaxer.getString(getUsername());
	}
	
	/**
	 * Returns property 'password' for string type.
	 */
	public String getPasswordAsString() {
		return URelaxer.getString(getPassword());
	}
	
	/**
	 * Returns property 'driver' for string type.
	 */
	public String getDriverAsString() {
		return URelaxer.getString(getDriver());
	}
	
	/**
	 * Sets property 'className' for string type.
	 */
	public void setClassNameByString(String string) {
		// The ByString setters pass the string through unchanged, so they behave exactly like the
		// plain setters, including treating null as an absent optional field.
		setClassName(string);
	}
	
	/**
	 * Sets property 'uri' for string type.
	 */
	public void setUriByString(String string) {
		setUri(string);
	}
	
	/**
	 * Sets property 'table' for string type.
	 */
	public void setTableByString(String string) {
		setTable(string);
	}
	
	/**
	 * Sets property 'username' for string type.
	 */
	public void setUsernameByString(String string) {
		setUsername(string);
	}
	
	/**
	 * Sets property 'password' for string type.
	 */
	public void setPasswordByString(String string) {
		setPassword(string);
	}
	
	/**
	 * Sets property 'driver' for string type.
	 */
	public void setDriverByString(String string) {
		setDriver(string);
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
		
		Element child;
		
		// check tag name
		if (!(URelaxer.isTargetElement(element, "jdbc"))) {
			return false;
		}

		// Each child is checked against the expected name in a fixed order, and any missing or
		// misnamed required child fails at once.
		RStack target = new RStack(element);

		child = target.popElement();
		if (child == null) {
			return false;
		}

		if (!(URelaxer.isTargetElement(child, "className"))) {
			return false;
		}

		child = target.popElement();
		if (child == null) {
			return false;
		}

		if (!(URelaxer.isTargetElement(child, "uri"))) {
			return false;
		}

		child = target.popElement();
		if (child == null) {
			return false;
		}

		if (!(URelaxer.isTargetElement(child, "table"))) {
			return false;
		}

		// Each optional child is popped only if the next element has its name; otherwise the check
		// moves to the next optional name. For children driver then username after table, the
		// driver is popped, the username is left over, and the result is false because of the
		// check below.
		child = target.peekElement();
		if (child != null &&
		        URelaxer.isTargetElement(child, "username")) {
			child = target.popElement();
		}

		child = target.peekElement();
		if (child != null &&
		        URelaxer.isTargetElement(child, "password")) {
			child = target.popElement();
		}

		child = target.peekElement();
		if (child != null &&
		        URelaxer.isTargetElement(child, "driver")) {
			child = target.popElement();
		}

		// Any child left after the optional ones, such as a second driver or an unknown tag, makes
		// the match fail.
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
			// Popped only on a match, which lets FDao.isMatch try FDaoXml on the same element when
			// this check fails.
			stack.popElement();
			return true;
		}
		
		return false;
	}
}
