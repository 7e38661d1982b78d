/*
 * Maps a jms XML element, holding an id child and a uri child, onto two string fields and back.
 * The file, URL, string, stream, reader and input-source overloads all go through UJAXP parsing to
 * a Document. Its root element then reaches init, which fills the fields. DOM output (makeElement,
 * makeDocument) and text output (the two makeTextElement overloads) both write id before uri. The
 * static isMatch methods check the element's layout, and isMatchHungry also pops the checked
 * element from the caller's stack.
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

public class FJms implements Serializable {

	// constructor
	public FJms() {
		super();
	}
	public FJms(RStack rStack) {
		super();
		
		setup(rStack);
	}
	/**
	 * Only the root element of the document is used.
	 */
	public FJms(Document document) {
		super();
		
		Element element = document.getDocumentElement();
		setup(element);
	}
	public FJms(Element element) {
		super();
		
		setup(element);
	}
	public FJms(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(file);
	}
	public FJms(String uri)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(uri);
	}
	public FJms(URL url)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(url);
	}
	public FJms(InputStream inputStream)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(inputStream);
	}
	public FJms(InputSource inputSource)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(inputSource);
	}
	public FJms(Reader reader)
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
	 * The jms element is popped from the caller's stack, so the caller continues with whatever
	 * follows it; isMatch(RStack) can test the element first without consuming it.
	 */
	public void setup(RStack rStack)
	{
		Element element = rStack.popElement();
		init(element);
	}
	/**
	 * The first popped child is taken as id_ and the second as uri_, whatever their names; only
	 * isMatch enforces that they are id and uri in that order.
	 */
	private void init(Element element)
	{
		RStack rStack = new RStack(element);
		
		id_ = URelaxer.getElementPropertyAsString(rStack.popElement());
		uri_ = URelaxer.getElementPropertyAsString(rStack.popElement());
	}
	/**
	 * A Document argument gets the jms element as its root. Any other node gets it as its last
	 * child, created through that node's owner document.
	 */
	public void makeElement(Node node)
	{
		Document document;
		if(node instanceof Document)
			document = (Document)node;
		else
			document = node.getOwnerDocument();
		
		Element element = document.createElement("jms");
		
		URelaxer.setElementPropertyByString(element, "id", id_);
		URelaxer.setElementPropertyByString(element, "uri", uri_);
		
		node.appendChild(element);
	}
	
	public void setup(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
		// The File is converted to a URL and parsed along the URL path.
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
	 * Creates an empty document through UJAXP and makes the jms element its root.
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
	 * Both fields are null until init or a setter fills them.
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
	 * Collects the output of makeTextElement(StringBuffer) and returns it as a String.
	 */
	public String makeTextDocument()
	{
		StringBuffer sBuffer = new StringBuffer();
		makeTextElement(sBuffer);
		return new String(sBuffer);
	}
	/**
	 * With id q1 and uri u1, the buffer receives <jms><id>, the escaped q1, </id><uri>, the
	 * escaped u1, </uri></jms>. No declaration or whitespace is added.
	 */
	public void makeTextElement(StringBuffer sBuffer)
	{
		sBuffer.append("<jms");
		sBuffer.append(">");
		sBuffer.append("<id>");
		sBuffer.append(URelaxer.escapeCharData(URelaxer.getString(getId())));
		sBuffer.append("</id>");
		sBuffer.append("<uri>");
		sBuffer.append(URelaxer.escapeCharData(URelaxer.getString(getUri())));
		sBuffer.append("</uri>");
		sBuffer.append("</jms>");
	}
	
	/**
	 * Mirrors the StringBuffer overload step for step; a format change has to be made in both.
	 */
	public void makeTextElement(PrintWriter printWriter)
	{
		printWriter.print("<jms");
		printWriter.print(">");
		printWriter.print("<id>");
		printWriter.print(URelaxer.escapeCharData(URelaxer.getString(getId())));
		printWriter.print("</id>");
		printWriter.print("<uri>");
		printWriter.print(URelaxer.escapeCharData(URelaxer.getString(getUri())));
		printWriter.print("</uri>");
		printWriter.print("</jms>");
	}
	
	/**
	 * Passes the stored value through URelaxer.getString; getId returns the raw field.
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
	 * Stores the string unchanged, just as setId does.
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
	 * If building the text throws, the exception is swallowed and Object's default string is
	 * returned.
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
		// Matches only an element named jms whose child elements are exactly id followed by uri. A
		// missing, renamed, reordered or extra child gives false.
		if(! URelaxer.isTargetElement(element, "jms")) return false;
		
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
		// Any child element left over after uri causes a rejection.
		if(! rStack.isEmptyElement()) return false;
		
		return true;
	}
	
	/**
	 * Looks at the top of the stack without removing it; an empty stack gives false.
	 */
	public static boolean isMatch(RStack rStack)
	{
		Element element = rStack.peekElement();
		if(element == null) return false;
		else return isMatch(element);
	}
	/**
	 * Consumes the top element only when it matches, so after a false result the stack is
	 * unchanged for the next candidate type.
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
