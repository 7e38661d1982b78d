/*
 * Serves as the asoap variant of the component choice and carries no data of its own. As an
 * IFComponentChoice it can be stored as a component's content, and the component delegates writing
 * to it. Constructors forward to setup overloads that all reach init. Parsing therefore only
 * consumes the element, and writing always produces an empty asoap element.
 */
package org.qualeza.runtime.rFactory;

import java.io.File;
import java.io.PrintWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Relaxer Framework.
 * factory for FComponentAsoap.
 */
public class FComponentAsoap implements java.io.Serializable, IFComponentChoice
{

  public FComponentAsoap()
  {
  }

  /**
   * Pops one element from the given stack, which is how a parent parser sharing that stack moves
   * past this element.
   */
  public FComponentAsoap(RStack rStack)
  {
    setup(rStack);
  }

  public FComponentAsoap(Document document)
  {
    setup(document.getDocumentElement());
  }

  public FComponentAsoap(Element element)
  {
    setup(element);
  }

  public FComponentAsoap(File file)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(file);
  }

  public FComponentAsoap(String systemId)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(systemId);
  }

  public FComponentAsoap(java.net.URL url)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(url);
  }

  public FComponentAsoap(java.io.InputStream inputStream)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(inputStream);
  }

  public FComponentAsoap(org.xml.sax.InputSource inputSource)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(inputSource);
  }

  public FComponentAsoap(java.io.Reader reader)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(reader);
  }

  public void setup(Document document)
  {
    setup(document.getDocumentElement());
  }

  public void setup(Element element)
  {
    init(element);
  }

  public void setup(RStack rStack)
  {
    init(rStack.popElement());
  }

  /**
   * Nothing is read from the element and its name is not checked, so setup(Element) accepts any
   * element. The name is checked only by isMatch.
   */
  private void init(Element element)
  {
    RStack rStack = new RStack(element);

  }

  public void makeElement(Node parentNode)
  {
    Document document;
    if (parentNode instanceof Document) {
      document = (Document) parentNode;
    } else {
      document = parentNode.getOwnerDocument();
    }

    // The new element has no attributes and no children and is appended to parentNode.
    Element element = document.createElement("asoap");

    parentNode.appendChild(element);
  }

  public void setup(File file)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    // The file is parsed through its URL. The string, URL, stream, input source and reader
    // overloads all reach setup(Document) by way of UJAXP.getDocument.
    setup(file.toURL());
  }

  public void setup(String systemId)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(systemId, 0));
  }

  public void setup(java.net.URL url)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(url, 0));
  }

  public void setup(java.io.InputStream inputStream)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(inputStream, 0));
  }

  public void setup(org.xml.sax.InputSource inputSource)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(inputSource, 0));
  }

  public void setup(java.io.Reader reader)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(reader, 0));
  }

  public Document makeDocument()
      throws javax.xml.parsers.ParserConfigurationException
  {
    // The asoap element becomes the root of a new document.
    Document document = UJAXP.makeDocument();
    makeElement(document);
    return document;
  }

  public String makeTextDocument()
  {
    // With no state to write, this returns the text "<asoap></asoap>" for every instance.
    StringBuffer stringBuffer = new StringBuffer();
    makeTextElement(stringBuffer);
    return new String(stringBuffer);
  }

  /**
   * Only an opening tag and a closing tag are written, with nothing between them.
   */
  public void makeTextElement(StringBuffer stringBuffer)
  {
    stringBuffer.append("<");
    stringBuffer.append("asoap");
    stringBuffer.append(">");



    stringBuffer.append("</");
    stringBuffer.append("asoap");
    stringBuffer.append(">");
  }

  public void makeTextElement(PrintWriter buffer)
  {
    buffer.print("<");
    buffer.print("asoap");
    buffer.print(">");



    buffer.print("</");
    buffer.print("asoap");
    buffer.print(">");
  }

  public String toString()
  {
    // The fallback to Object.toString is reached only if building the text throws an exception.
    try {
      return makeTextDocument();
    } catch (Exception e) {
      return super.toString();
    }
  }

  /**
   * The result is true only when the element is named asoap and a fresh stack over it reports
   * isEmptyElement. An asoap element holding anything that the stack counts is therefore rejected.
   */
  public static boolean isMatch(Element targetElement)
  {
    if (!URelaxer.isTargetElement(targetElement, "asoap")) {
      return false;
    }

    RStack targetRStack = new RStack(targetElement);

    boolean matched = false;



    if (!targetRStack.isEmptyElement()) {
      return false;
    }

    return true;
  }

  public static boolean isMatch(RStack targetRStack)
  {
    // This peeks without popping. An empty stack gives false.
    Element targetElement = targetRStack.peekElement();
    if (targetElement == null)  {
      return false;
    }

    return isMatch(targetElement);
  }

  public static boolean isMatchHungry(RStack targetRStack)
  {
    // The element is popped only when it matches, so the caller's stack advances only on success.
    Element targetElement = targetRStack.peekElement();
    if (targetElement == null)  {
      return false;
    }
    if (isMatch(targetElement)) {
      targetRStack.popElement();
      return true;
    } else {
      return false;
    }
  }
}
