/*
 * Maps a jdbc XML element, holding an id child and a uri child, onto two string fields and back.
 * Every constructor and setup overload ends in init. A file becomes a URL; URLs, strings, streams,
 * readers and input sources are parsed by UJAXP into a Document, whose root element is then read.
 * Output goes either to DOM through makeElement and makeDocument or to text through the two
 * makeTextElement overloads, and all of them write id before uri. The static isMatch checks test
 * an element's shape without building an object, and isMatchHungry also advances the caller's
 * stack.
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

public class FJdbc implements Serializable {

	// constructor
	public FJdbc() {
		super();
	}
	public FJdbc(RStack rStack) {
		super();
		
		setup(rStack);
	}
	/**
	 * Only the document's root element is read.
	 */
	public FJdbc(Document document) {
		super();
		
		Element element = document.getDocumentElement();
		setup(element);
	}
	public FJdbc(Element element) {
		super();
		
		setup(element);
	}
	public FJdbc(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(file);
	}
	public FJdbc(String uri)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(uri);
	}
	public FJdbc(URL url)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(url);
	}
	public FJdbc(InputStream inputStream)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(inputStream);
	}
	public FJdbc(InputSource inputSource)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(inputSource);
	}
	public FJdbc(Reader reader)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(reader);
	}
	
	public void setup(Document document)
	{
		Element element = document.getDocumentElement();
		setup(element);
	}
	public void setup(Element element)
	{
		init(element);
	}
	/**
	 * This pops rather than peeks, so afterwards the caller's stack is past the jdbc element; call
	 * isMatch(RStack) first when the element's shape is not yet known.
	 */
	public void setup(RStack rStack)
	{
		Element element = rStack.popElement();
		init(element);
	}
	/**
	 * Children are read by position, not by name: the first popped child becomes id_ and the
	 * second becomes uri_, so children given in the other order would be stored swapped. Only
	 * isMatch checks the id-then-uri order.
	 */
	private void init(Element element)
	{
		RStack rStack = new RStack(element);
		
		id_ = URelaxer.getElementPropertyAsString(rStack.popElement());
		uri_ = URelaxer.getElementPropertyAsString(rStack.popElement());
	}
	/**
	 * The node may be a Document, which receives the new element as its root, or any node inside a
	 * document, which receives it as its last child. The owner document is looked up because DOM
	 * elements are created through a Document.
	 */
	public void makeElement(Node node)
	{
		Document document;
		if(node instanceof Document)
			document = (Document)node;
		else
			document = node.getOwnerDocument();
		
		Element element = document.createElement("jdbc");
		
		URelaxer.setElementPropertyByString(element, "id", id_);
		URelaxer.setElementPropertyByString(element, "uri", uri_);
		
		node.appendChild(element);
	}
	
	public void setup(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
		// The file is turned into a URL so it follows the same parsing path as setup(URL).
		URL url = file.toURL();
		setup(url);
	}
	public void setup(String uri)
		throws IOException, SAXException, ParserConfigurationException
	{
		Document document = UJAXP.getDocument(uri, 0);
		setup(document);
	}
	public void setup(URL url)
		throws IOException, SAXException, ParserConfigurationException
	{
		Document document = UJAXP.getDocument(url, 0);
		setup(document);
	}
	public void setup(InputStream inputStream)
		throws IOException, SAXException, ParserConfigurationException
	{
		Document document = UJAXP.getDocument(inputStream, 0);
		setup(document);
	}
	public void setup(InputSource inputSource)
		throws IOException, SAXException, ParserConfigurationException
	{
		Document document = UJAXP.getDocument(inputSource, 0);
		setup(document);
	}
	public void setup(Reader reader)
		throws IOException, SAXException, ParserConfigurationException
	{
		Document document = UJAXP.getDocument(reader, 0);
		setup(document);
	}
	/**
	 * Returns a new document whose root element is the jdbc element built by makeElement.
	 */
	public Document makeDocument()
		throws ParserConfigurationException
	{
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}
	
	// content
	
	private String id_;
	/**
	 * Both fields stay null until init or a setter assigns them.
	 */
	private String uri_;
	
	public final String getId()
    {
		return id_;
	}
	public final void setId(String arg)
    {
		id_ = arg;
	}
	public final String getUri()
    {
		return uri_;
	}
	public final void setUri(String arg)
    {
		uri_ = arg;
	}
	
	/**
	 * Uses the StringBuffer overload, so the text matches what the PrintWriter overload prints.
	 */
	public String makeTextDocument()
	{
		StringBuffer sBuffer = new StringBuffer();
		makeTextElement(sBuffer);
		return new String(sBuffer);
	}
	/**
	 * For id db1 and uri u1 the buffer receives <jdbc><id>, then the escaped db1, then </id><uri>,
	 * then the escaped u1, then </uri></jdbc>. Each value goes through URelaxer.getString before
	 * it is escaped, and no XML declaration is written.
	 */
	public void makeTextElement(StringBuffer sBuffer)
	{
		sBuffer.append("<jdbc");
		sBuffer.append(">");
		sBuffer.append("<id>");
		sBuffer.append(URelaxer.escapeCharData(URelaxer.getString(getId())));
		sBuffer.append("</id>");
		sBuffer.append("<uri>");
		sBuffer.append(URelaxer.escapeCharData(URelaxer.getString(getUri())));
		sBuffer.append("</uri>");
		sBuffer.append("</jdbc>");
	}
	
	/**
	 * Prints the same sequence as the StringBuffer overload, so a change to the format has to be
	 * made in both.
	 */
	public void makeTextElement(PrintWriter printWriter)
	{
		printWriter.print("<jdbc");
		printWriter.print(">");
		printWriter.print("<id>");
		printWriter.print(URelaxer.escapeCharData(URelaxer.getString(getId())));
		printWriter.print("</id>");
		printWriter.print("<uri>");
		printWriter.print(URelaxer.escapeCharData(URelaxer.getString(getUri())));
		printWriter.print("</uri>");
		printWriter.print("</jdbc>");
	}
	
	/**
	 * Unlike getId, which returns the field as stored, this passes the value through
	 * URelaxer.getString.
	 */
	public String getIdAsString()
	{
		return URelaxer.getString(getId());
	}
	public String getUriAsString()
	{
		return URelaxer.getString(getUri());
	}
	
	/**
	 * Stores the string exactly as given, the same as setId.
	 */
	public void setIdByString(String string)
	{
		setId(string);
	}
	public void setUriByString(String string)
	{
		setUri(string);
	}
	
	/**
	 * Any exception raised while building the text is caught, and the default Object
	 * representation is returned instead.
	 */
	public String toString()
	{
		try
		{
			return makeTextDocument();
		}
		catch(Exception exception)
		{
			return super.toString();
		}
	}
	
	// static
	
	public static boolean isMatch(Element element)
	{
		// A match needs an element named jdbc with exactly two child elements, id and then uri. A
		// missing child, a different name, the wrong order or a third child each give false.
		if(! URelaxer.isTargetElement(element, "jdbc")) return false;
		
		RStack rStack = new RStack(element);
		
		boolean matched = false;
		{
			Element childElement;
			
			childElement = rStack.popElement();
			if(childElement == null) return false;
			if(! URelaxer.isTargetElement(childElement, "id")) return false;
			matched = true;
			
			childElement = rStack.popElement();
			if(childElement == null) return false;
			if(! URelaxer.isTargetElement(childElement, "uri")) return false;
			matched = true;
			
		}
		// Once id and uri have been popped, any child element still on the stack rejects the
		// match.
		if(! rStack.isEmptyElement()) return false;
		
		return true;
	}
	
	/**
	 * Peeks without popping, so the caller's stack is left the same whatever the result. An empty
	 * stack gives false.
	 */
	public static boolean isMatch(RStack rStack)
	{
		Element element = rStack.peekElement();
		if(element == null) return false;
		else return isMatch(element);
	}
	/**
	 * The element is popped only on a match, so a false result leaves the stack unchanged and the
	 * caller can test another type against the same element.
	 */
	public static boolean isMatchHungry(RStack rStack)
	{
		Element element = rStack.peekElement();
		if(element == null) return false;
		else if(isMatch(element))
		{
			rStack.popElement();
			return true;
		}
		else
			return false;
	}
}
