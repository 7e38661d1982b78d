/*
 * Maps a log XML element onto one required choice child and a list of property children. The
 * choice is held through IFLogChoice as either an FLogType or an FLogClassName, and the properties
 * are kept as FProperty objects. All input overloads reach init, which peeks with each choice
 * type's isMatch, lets the chosen type's constructor pop its element, and then pops properties
 * while they match. makeElement and both makeTextElement overloads write the choice first and then
 * the properties in list order, the same order isMatch expects. content_ has to be set before any
 * output method is called.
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

public class FLog implements Serializable {

	// constructor
	public FLog() {
		super();
	}
	public FLog(RStack rStack) {
		super();
		
		setup(rStack);
	}
	/**
	 * Only the document's root element is read.
	 */
	public FLog(Document document) {
		super();
		
		Element element = document.getDocumentElement();
		setup(element);
	}
	public FLog(Element element) {
		super();
		
		setup(element);
	}
	public FLog(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(file);
	}
	public FLog(String uri)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(uri);
	}
	public FLog(URL url)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(url);
	}
	public FLog(InputStream inputStream)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(inputStream);
	}
	public FLog(InputSource inputSource)
		throws IOException, SAXException, ParserConfigurationException
	{
		super();
		
		setup(inputSource);
	}
	public FLog(Reader reader)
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
	 * The log element is popped from the caller's stack, so the caller's position moves past it.
	 */
	public void setup(RStack rStack)
	{
		Element element = rStack.popElement();
		init(element);
	}
	private void init(Element element)
	{
		RStack rStack = new RStack(element);
		
        // The choice types are tested with the non-consuming isMatch, and the constructor that
        // takes the stack then pops the matched element. FLogType is tried first, so an element
        // that both types accept becomes an FLogType. If neither type matches, an
        // IllegalArgumentException with no message is thrown and no properties are read.
        if(FLogType.isMatch(rStack))
		    setContent(new FLogType(rStack));
        else if(FLogClassName.isMatch(rStack))
            setContent(new FLogClassName(rStack));
        else
            throw new IllegalArgumentException();
		
		// Clearing first means a repeated setup replaces the earlier properties instead of adding
		// to them.
		property_.clear();
		// Reading stops at the first child that is not a property, and any children after it are
		// left unread here; isMatch, by contrast, rejects such an element.
		while(! rStack.isEmptyElement() && FProperty.isMatch(rStack))
		{ 
			addProperty(new FProperty(rStack));
		}
	}
	public void makeElement(Node node)
	{
		Document document;
		if(node instanceof Document)
			document = (Document)node;
		else
			document = node.getOwnerDocument();
		
		Element element = document.createElement("log");
		
		// When no content has been set, this call throws NullPointerException.
		content_.makeElement(element);
		
		{
			// Properties are appended after the choice child, in list order.
			int length = property_.size();
			for(int i = 0; i < length; i++)
			{
				FProperty value = (FProperty)property_.get(i);
				value.makeElement(element);
			}
		}
		
		node.appendChild(element);
	}
	
	public void setup(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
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
	public Document makeDocument()
		throws ParserConfigurationException
	{
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}
	
	// content
	
	private IFLogChoice content_;
	

	public final  IFLogChoice getContent()
    {
		return content_;
	}
	
	public final  void setContent(IFLogChoice arg)
    {
		content_ = arg;
	}

	/**
	 * Holds only FProperty objects, because every method that adds to it takes an FProperty; the
	 * casts in the accessors rely on this.
	 */
	private List property_;
	
	{
		// The instance initializer runs before any constructor body, so the list already exists
		// when a constructor calls setup and init clears it.
		property_ = new ArrayList();
	}
	
	
	/**
	 * Returns a new array sized to the current count. Replacing entries in the array does not
	 * change the list, but the FProperty objects themselves are shared.
	 */
	public final FProperty[] getProperty()
	{
		FProperty[] array = new FProperty[property_.size()];
		return (FProperty[])property_.toArray(array);
	}
	
	/**
	 * The list is cleared before adding, so a null array throws NullPointerException after the
	 * clear and leaves the list empty.
	 */
	public final void setProperty(FProperty[] array)
	{
		property_.clear();
		for(int i = 0; i < array.length; i++)
			addProperty(array[i]);
	}
	/**
	 * Replaces every existing property with this single one.
	 */
	public final void setProperty(FProperty arg)
	{
		property_.clear();
		addProperty(arg);
	}
	
	public final void addProperty(FProperty arg)
	{
		property_.add(arg);
	}
	
	public final int getPropertyCount()
	{
		return property_.size();
	}
	
	/**
	 * The index must lie in 0 to count-1; otherwise the list throws IndexOutOfBoundsException.
	 */
	public final FProperty getProperty(int index)
	{
		return (FProperty)property_.get(index);
	}
	
	public final void setProperty(int index, FProperty arg)
	{
		property_.set(index, arg);
	}
	
	/**
	 * Inserts at index and shifts later entries up by one. An index equal to the count appends.
	 */
	public final void addProperty(int index, FProperty arg)
	{
		property_.add(index, arg);
	}
	public final void removeProperty(int index)
	{
		property_.remove(index);
	}
	/**
	 * Removes the first entry that equals arg; if there is none, the list is unchanged.
	 */
	public final void removeProperty(FProperty arg)
	{
		property_.remove(arg);
	}
	
	public final void clearProperty()
	{
		property_.clear();
	}
	
	public String makeTextDocument()
	{
		StringBuffer sBuffer = new StringBuffer();
		makeTextElement(sBuffer);
		return new String(sBuffer);
	}
	/**
	 * For a className choice and two properties, the buffer receives <log>, the className text,
	 * the first property's text, the second property's text, and then </log>.
	 */
	public void makeTextElement(StringBuffer sBuffer)
	{
		sBuffer.append("<log");
		sBuffer.append(">");
		
		content_.makeTextElement(sBuffer);
		
		{
			int length = property_.size();
			for(int i = 0; i < length; i++)
			{
				FProperty value = (FProperty)property_.get(i);
				value.makeTextElement(sBuffer);
			}
		}
		
		sBuffer.append("</log>");
	}
	
	/**
	 * Writes in the same order as the StringBuffer overload, so the two must change together.
	 */
	public void makeTextElement(PrintWriter printWriter)
	{
		printWriter.print("<log");
		printWriter.print(">");
		
		content_.makeTextElement(printWriter);
		
		{
			int length = property_.size();
			for(int i = 0; i < length; i++)
			{
				FProperty value = (FProperty)property_.get(i);
				value.makeTextElement(printWriter);
			}
		}
		
		printWriter.print("</log>");
	}
	
	/**
	 * For example, a null content_ makes makeTextElement throw NullPointerException, which is
	 * caught here and turned into the default Object string.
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
		// Accepts a log element whose first child matches FLogType or FLogClassName and is
		// followed by any number of property children and nothing else. The hungry calls pop each
		// matched child, so the emptiness check sees only leftovers.
		if(! URelaxer.isTargetElement(element, "log")) return false;
		
		RStack rStack = new RStack(element);
		
		boolean matched = false;
		{
			if(FLogType.isMatchHungry(rStack))
				matched = true;
            else if(FLogClassName.isMatchHungry(rStack))
                matched = true;
            else
                return false;
		}
		while(! rStack.isEmptyElement() && FProperty.isMatchHungry(rStack)) matched = true;
		// A child that is neither the choice nor a property, or a property placed before the
		// choice, ends up here and rejects the match.
		if(! rStack.isEmptyElement()) return false;
		
		return true;
	}
	
	public static boolean isMatch(RStack rStack)
	{
		Element element = rStack.peekElement();
		if(element == null) return false;
		else return isMatch(element);
	}
	/**
	 * Pops the log element only on a match, so an unmatched stack is left unchanged.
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
