/*
 * Serves as the beans variant of the component choice. It holds a required client part and an
 * optional provider part, each handled by its own factory class. init hands one RStack to the
 * client first, then tests whether the provider comes next. makeElement and makeTextElement emit
 * the two parts in that same order, skipping the provider when it is null. isMatch checks the same
 * shape without building objects and also requires that nothing follows.
 */
package org.qualeza.runtime.rFactory;

import java.io.File;
import java.io.PrintWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Relaxer Framework.
 * factory for FComponentBeans.
 */
public class FComponentBeans implements java.io.Serializable, IFComponentChoice
{

  /**
   * componentClient.
   */
  private FComponentClient componentClient_;

  /**
   * componentProvider.
   */
  private FComponentProvider componentProvider_;

  public FComponentBeans()
  {
  }

  /**
   * setup pops the beans element from the caller's stack, so a parent parser sharing that stack
   * moves on to the next element.
   */
  public FComponentBeans(RStack rStack)
  {
    setup(rStack);
  }

  public FComponentBeans(Document document)
  {
    setup(document.getDocumentElement());
  }

  public FComponentBeans(Element element)
  {
    setup(element);
  }

  public FComponentBeans(File file)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(file);
  }

  public FComponentBeans(String systemId)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(systemId);
  }

  public FComponentBeans(java.net.URL url)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(url);
  }

  public FComponentBeans(java.io.InputStream inputStream)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(inputStream);
  }

  public FComponentBeans(org.xml.sax.InputSource inputSource)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(inputSource);
  }

  public FComponentBeans(java.io.Reader reader)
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
   * The client is always built, with no match test first. The provider is built only if the
   * element reached next matches FComponentProvider. On a fresh instance componentProvider_
   * otherwise stays null.
   */
  private void init(Element element)
  {
    RStack rStack = new RStack(element);

    // FComponentClient receives this same stack, so the provider check below runs on whatever
    // position the client leaves behind.
    setComponentClient(new FComponentClient(rStack));

    if (FComponentProvider.isMatch(rStack)) {
      setComponentProvider(new FComponentProvider(rStack));
    }

  }

  public void makeElement(Node parentNode)
  {
    Document document;
    if (parentNode instanceof Document) {
      document = (Document) parentNode;
    } else {
      // A Document has no owner document under DOM, so a Document parent is used directly to
      // create the element.
      document = parentNode.getOwnerDocument();
    }

    Element element = document.createElement("beans");

    // componentClient_ must be set. If it is null, this line throws before anything is appended to
    // parentNode.
    componentClient_.makeElement(element);

    // The provider is optional: it is written only when set, and always after the client, which is
    // the order that init and isMatch expect.
    if (componentProvider_ != null) {
      componentProvider_.makeElement(element);
    }

    parentNode.appendChild(element);
  }

  public void setup(File file)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    // Every parse overload ends in setup(Document), then the document element, then init.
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
    // The beans element becomes the root of a new document.
    Document document = UJAXP.makeDocument();
    makeElement(document);
    return document;
  }

  /**
   * componentClient.
   */
  public final FComponentClient getComponentClient()
  {
    return componentClient_;
  }

  /**
   * componentClient.
   */
  public final void setComponentClient(FComponentClient componentClient)
  {
    componentClient_ = componentClient;
  }

  /**
   * componentProvider.
   */
  public final FComponentProvider getComponentProvider()
  {
    return componentProvider_;
  }

  /**
   * componentProvider.
   */
  public final void setComponentProvider(FComponentProvider componentProvider)
  {
    componentProvider_ = componentProvider;
  }

  public String makeTextDocument()
  {
    StringBuffer stringBuffer = new StringBuffer();
    makeTextElement(stringBuffer);
    return new String(stringBuffer);
  }

  public void makeTextElement(StringBuffer stringBuffer)
  {
    stringBuffer.append("<");
    stringBuffer.append("beans");
    stringBuffer.append(">");


    // The client must not be null here either. Its text is written before any provider text,
    // between the beans tags.
    componentClient_.makeTextElement(stringBuffer);

    if (componentProvider_ != null) {
      componentProvider_.makeTextElement(stringBuffer);
    }


    stringBuffer.append("</");
    stringBuffer.append("beans");
    stringBuffer.append(">");
  }

  public void makeTextElement(PrintWriter buffer)
  {
    buffer.print("<");
    buffer.print("beans");
    buffer.print(">");


    // Writes the same markup as the StringBuffer version to the writer.
    componentClient_.makeTextElement(buffer);

    if (componentProvider_ != null) {
      componentProvider_.makeTextElement(buffer);
    }


    buffer.print("</");
    buffer.print("beans");
    buffer.print(">");
  }

  public String toString()
  {
    // If building the text throws, for example because the client is null, the result falls back
    // to Object.toString.
    try {
      return makeTextDocument();
    } catch (Exception e) {
      return super.toString();
    }
  }

  /**
   * The checks run on a private stack in order: the name must be beans, a client is required, a
   * provider is optional, and nothing may follow. For example, children of client, provider,
   * client fail: the third element is still on the stack after the provider check, so the result
   * is false.
   */
  public static boolean isMatch(Element targetElement)
  {
    if (!URelaxer.isTargetElement(targetElement, "beans")) {
      return false;
    }

    RStack targetRStack = new RStack(targetElement);

    boolean matched = false;

    if (!(FComponentClient.isMatchHungry(targetRStack))) {
      return false;
    }

    matched = true;

    // The result is ignored because the provider is optional. If it does match, the hungry check
    // pops it so that the final emptiness test looks past it.
    FComponentProvider.isMatchHungry(targetRStack);

    matched = true;

    if (!targetRStack.isEmptyElement()) {
      return false;
    }

    return true;
  }

  public static boolean isMatch(RStack targetRStack)
  {
    // This peeks without popping. A null peek means the stack holds no more elements.
    Element targetElement = targetRStack.peekElement();
    if (targetElement == null)  {
      return false;
    }

    return isMatch(targetElement);
  }

  public static boolean isMatchHungry(RStack targetRStack)
  {
    // The element is popped only on a match, which is what lets FComponent.isMatch move past a
    // beans element and continue with the env entries.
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
