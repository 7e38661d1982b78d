/*
 * Maps a className element whose text is a single string, and is one of the two IFLogChoice
 * variants that FLog holds as its content. Every input path reaches init, which reads the value
 * from the element it is given, not from a child element. makeElement and the two makeTextElement
 * overloads write that string back as the element's content. isMatch accepts a className element
 * only when RStack reports that it has no child elements.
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

public class FLogClassName implements Serializable, IFLogChoice {

	// constructor
	public FLogClassName() {
		super();
	}
	/**
	 * Built this way, the element at the top of the stack is popped; this is how FLog.init moves
	 * past the choice after its isMatch peek.
	 */
	public FLogClassName(RStack rStack) {
		super();
		
		setup(rStack);
	}
	/**
	 * Only the root element of the document is read.
	 */
	public FLogClassName(Document document) {
		super();
		
		Element element = document.getDocumentElement();
		setup(element);
	}
	public FLogClassName(Element element) {
		super();
		
		setup(element);
	}
	public FLogClassName(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(file);
	}
	public FLogClassName(String uri)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(uri);
	}
	public FLogClassName(URL url)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(url);
	}
	public FLogClassName(InputStream inputStream)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(inputStream);
	}
	public FLogClassName(InputSource inputSource)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(inputSource);
	}
	public FLogClassName(Reader reader)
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
	public void setup(RStack rStack)
	{
		Element element = rStack.popElement();
		init(element);
	}
	private void init(Element element)
	{
		RStack rStack = new RStack(element);
		
		// The value is taken from the className element passed in, not from a child element.
		content_ = URelaxer.getElementPropertyAsString(element);
	}
	public void makeElement(Node node)
	{
		Document document;
		if(node instanceof Document)
			document = (Document)node;
		else
			document = node.getOwnerDocument();
		
		// The element name written here, className, is the same name isMatch requires, so output
		// built here passes isMatch.
		Element element = document.createElement("className");
		
		// Uses the two-argument form, which is given no child name, unlike the id and uri writes
		// in FJdbc and FJms.
		URelaxer.setElementPropertyByString(element, content_);
		
		node.appendChild(element);
	}
	
	public void setup(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
		// File input becomes a URL and follows the URL parsing path.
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
	 * Returns a new document whose root is the className element.
	 */
	public Document makeDocument()
		throws ParserConfigurationException
	{
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}
	
	// content
	
	private String content_;
	
	public final String getContent()
    {
		return content_;
	}
	public final void setContent(String arg)
    {
		content_ = arg;
	}
	
	public String makeTextDocument()
	{
		StringBuffer sBuffer = new StringBuffer();
		makeTextElement(sBuffer);
		return new String(sBuffer);
	}
	/**
	 * With content C, the buffer receives <className>, then the escaped C after
	 * URelaxer.getString, then </className>.
	 */
	public void makeTextElement(StringBuffer sBuffer)
	{
		sBuffer.append("<className");
		sBuffer.append(">");
		sBuffer.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
		sBuffer.append("</className>");
	}
	
	/**
	 * Prints the same sequence as the StringBuffer overload.
	 */
	public void makeTextElement(PrintWriter printWriter)
	{
		printWriter.print("<className");
		printWriter.print(">");
		printWriter.print(URelaxer.escapeCharData(URelaxer.getString(getContent())));
		printWriter.print("</className>");
	}
	
	/**
	 * Any exception from building the text is caught, and the default Object representation is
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
		// Checks the element's name first; a differently named element is rejected without looking
		// at its children.
		if(! URelaxer.isTargetElement(element, "className")) return false;
		
		RStack rStack = new RStack(element);
		
		boolean matched = false;
		// A className element with any child element is rejected, because only text content is
		// expected.
		if(! rStack.isEmptyElement()) return false;
		
		return true;
	}
	
	/**
	 * Peeks only, leaving the stack as it was; an empty stack gives false.
	 */
	public static boolean isMatch(RStack rStack)
	{
		Element element = rStack.peekElement();
		if(element == null) return false;
		else return isMatch(element);
	}
	/**
	 * Pops the className element only on a match; FLog.isMatch relies on this to move on to the
	 * property children.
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
