/*
 * Maps a component XML element to and from a Java object. The object holds a text id, exactly one
 * content variant and an ordered list of env entries. Every constructor and setup overload funnels
 * into init, which walks an RStack built from the element. Each child factory is handed that same
 * stack, so an element a child consumes is gone before the next check runs. Output takes two
 * forms: makeElement builds DOM nodes, and makeTextElement writes markup text. Both emit id, then
 * content, then the env entries in list order. The static isMatch methods run the same structural
 * test without building any objects.
 */
package org.qualeza.runtime.rFactory;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Relaxer Framework.
 * factory for FComponent.
 */
public class FComponent implements java.io.Serializable
{

  /**
   * id.
   */
  private java.lang.String id_;

  /**
   * content.
   */
  private IFComponentChoice content_;

  /**
   * envEntry.
   */
  private java.util.List envEntry_;

  {
    // An instance initializer runs before every constructor body, so the list already exists when
    // a constructor's setup call reaches init and adds entries.
    this.envEntry_ = new ArrayList();
  }

  public FComponent()
  {
  }

  /**
   * setup pops this component's element from the caller's stack, so the caller's stack then points
   * at whatever follows the component.
   */
  public FComponent(RStack rStack)
  {
    setup(rStack);
  }

  public FComponent(Document document)
  {
    setup(document.getDocumentElement());
  }

  public FComponent(Element element)
  {
    setup(element);
  }

  public FComponent(File file)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(file);
  }

  public FComponent(String systemId)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(systemId);
  }

  public FComponent(java.net.URL url)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(url);
  }

  public FComponent(java.io.InputStream inputStream)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(inputStream);
  }

  public FComponent(org.xml.sax.InputSource inputSource)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    setup(inputSource);
  }

  public FComponent(java.io.Reader reader)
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
   * Parsing follows a fixed order: the first popped element is read as the id text, then one
   * content variant, then env entries. The id element's name is not checked here, although isMatch
   * requires it to be id. If no variant matches, an IllegalArgumentException is thrown after id_
   * has already been assigned.
   */
  private void init(Element element)
  {
    RStack rStack = new RStack(element);

    id_ = URelaxer.getElementPropertyAsString(rStack.popElement());

    // The variants are tried in this order and the first match wins. Each variant's constructor
    // pops its element from this same rStack, so the env-entry loop below starts at the element
    // after the content.
    if (FComponentRmi.isMatch(rStack)) {
      setContent(new FComponentRmi(rStack));

    } else if (FComponentIiop.isMatch(rStack)) {
      setContent(new FComponentIiop(rStack));

    } else if (FComponentEjb.isMatch(rStack)) {
      setContent(new FComponentEjb(rStack));

    } else if (FComponentBeans.isMatch(rStack)) {
      setContent(new FComponentBeans(rStack));

    } else if (FComponentAsoap.isMatch(rStack)) {
      setContent(new FComponentAsoap(rStack));

    } else if (FComponentJaxm.isMatch(rStack)) {
      setContent(new FComponentJaxm(rStack));

    } else {
      throw new IllegalArgumentException();
    }

    // Clearing first means that calling setup again on the same object replaces the entries from
    // an earlier parse rather than adding to them.
    envEntry_.clear();
    // The loop stops at the end of the stack or at the first element that is not an env entry.
    // Anything after that point is left unread here, whereas isMatch would reject such an element.
    while (!rStack.isEmptyElement()) {
      if (!FEnvEntry.isMatch(rStack)) break;
      addEnvEntry(new FEnvEntry(rStack));
    }

  }

  public void makeElement(Node parentNode)
  {
    Document document;
    // Under DOM, getOwnerDocument returns null for a Document node, so a Document parent must be
    // used directly to create the new element.
    if (parentNode instanceof Document) {
      document = (Document) parentNode;
    } else {
      document = parentNode.getOwnerDocument();
    }

    Element element = document.createElement("component");
    URelaxer.setElementPropertyByString(element, "id", id_);
    // content_ must be set before this call. If it is null, this line throws, and nothing has been
    // appended to parentNode yet, because appending happens last.
    content_.makeElement(element);

    FEnvEntry tmpEnvEntry;
    for (int i = 0, len = envEntry_.size(); i < len; i++) {
      tmpEnvEntry = (FEnvEntry)envEntry_.get(i);
      tmpEnvEntry.makeElement(element);
    }

    parentNode.appendChild(element);
  }

  public void setup(File file)
      throws java.io.IOException
             , org.xml.sax.SAXException
             , javax.xml.parsers.ParserConfigurationException
  {
    // A file is turned into a URL and parsed through the URL path. Every parse overload ends in
    // setup(Document), which goes to the document element and then to init.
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
    // The component element becomes the root of a new, otherwise empty document.
    Document document = UJAXP.makeDocument();
    makeElement(document);
    return document;
  }

  /**
   * id.
   */
  public final java.lang.String getId()
  {
    return id_;
  }

  /**
   * id.
   */
  public final void setId(java.lang.String id)
  {
    id_ = id;
  }

  /**
   * content.
   */
  public final IFComponentChoice getContent()
  {
    return content_;
  }

  /**
   * content.
   */
  public final void setContent(IFComponentChoice content)
  {
    content_ = content;
  }

  /**
   * envEntry.
   */
  public final FEnvEntry[] getEnvEntry()
  {
    // Because the array passed in has exactly the list's size, toArray fills and returns that same
    // array. A new array is built on each call, so changing it does not change the list, though
    // the entry objects themselves are shared.
    FEnvEntry[] result = new FEnvEntry[envEntry_.size()];
    result = (FEnvEntry[])envEntry_.toArray(result);
    return result;
  }

  /**
   * envEntry.
   */
  public final void setEnvEntry(FEnvEntry[] envEntry)
  {
    // The list is rebuilt in array order. A null array throws on length only after the list has
    // already been cleared.
    envEntry_.clear();
    for (int i = 0, len = envEntry.length; i < len; i++) {
      addEnvEntry(envEntry[i]);
    }
  }

  /**
   * envEntry.
   */
  public final void setEnvEntry(FEnvEntry envEntry)
  {
    envEntry_.clear();
    // The given entry becomes the only entry.
    addEnvEntry(envEntry);
  }

  /**
   * envEntry.
   */
  public final void addEnvEntry(FEnvEntry envEntry)
  {
    envEntry_.add(envEntry);
  }

  /**
   * envEntry.
   */
  public final int getEnvEntryCount()
  {
    return envEntry_.size();
  }

  /**
   * envEntry.
   */
  public final FEnvEntry getEnvEntry(int index)
  {
    // The index must lie between 0 and count minus 1, otherwise the list throws
    // IndexOutOfBoundsException. The same holds for the indexed set and remove; the indexed add
    // also accepts an index equal to the count, which appends.
    return (FEnvEntry)envEntry_.get(index);
  }

  /**
   * envEntry.
   */
  public final void setEnvEntry(int index, FEnvEntry envEntry)
  {
    envEntry_.set(index, envEntry);
  }

  /**
   * envEntry.
   */
  public final void addEnvEntry(int index, FEnvEntry envEntry)
  {
    envEntry_.add(index, envEntry);
  }

  /**
   * envEntry.
   */
  public final void removeEnvEntry(int index)
  {
    envEntry_.remove(index);
  }

  /**
   * envEntry.
   */
  public final void removeEnvEntry(FEnvEntry envEntry)
  {
    // Removes the first entry that is equal under equals. Nothing happens if there is no such
    // entry.
    envEntry_.remove(envEntry);
  }

  /**
   * envEntry.
   */
  public final void clearEnvEntry()
  {
    envEntry_.clear();
  }

  public String makeTextDocument()
  {
    StringBuffer stringBuffer = new StringBuffer();
    makeTextElement(stringBuffer);
    return new String(stringBuffer);
  }

  /**
   * In text form the id is written as an id child element, with its content passed through
   * getString and then escapeCharData. No XML declaration or attributes are written, and content_
   * must not be null.
   */
  public void makeTextElement(StringBuffer stringBuffer)
  {
    stringBuffer.append("<");
    stringBuffer.append("component");
    stringBuffer.append(">");

    stringBuffer.append("<");
    stringBuffer.append("id");
    stringBuffer.append(">");

    stringBuffer.append(URelaxer.escapeCharData(URelaxer.getString(getId())));

    stringBuffer.append("</");
    stringBuffer.append("id");
    stringBuffer.append(">");


    content_.makeTextElement(stringBuffer);


    FEnvEntry tmpEnvEntry;
    for (int i = 0, len = envEntry_.size(); i < len; i++) {
      tmpEnvEntry = (FEnvEntry)envEntry_.get(i);
      tmpEnvEntry.makeTextElement(stringBuffer);
    }


    stringBuffer.append("</");
    stringBuffer.append("component");
    stringBuffer.append(">");
  }

  /**
   * Writes the same markup as the StringBuffer version, in the same order, directly to the writer.
   */
  public void makeTextElement(PrintWriter buffer)
  {
    buffer.print("<");
    buffer.print("component");
    buffer.print(">");

    buffer.print("<");
    buffer.print("id");
    buffer.print(">");

    buffer.print(URelaxer.escapeCharData(URelaxer.getString(getId())));

    buffer.print("</");
    buffer.print("id");
    buffer.print(">");


    content_.makeTextElement(buffer);


    FEnvEntry tmpEnvEntry;
    for (int i = 0, len = envEntry_.size(); i < len; i++) {
      tmpEnvEntry = (FEnvEntry)envEntry_.get(i);
      tmpEnvEntry.makeTextElement(buffer);
    }


    buffer.print("</");
    buffer.print("component");
    buffer.print(">");
  }

  /**
   * id.
   */
  public String getIdAsString()
  {
    return URelaxer.getString(getId());
  }

  /**
   * id.
   */
  public void setIdByString(String string)
  {
    setId(string);
  }

  /**
   * Any exception while building the text, such as a null content_, falls back to Object.toString,
   * so toString itself does not throw.
   */
  public String toString()
  {
    try {
      return makeTextDocument();
    } catch (Exception e) {
      return super.toString();
    }
  }

  /**
   * Checks structure on a private stack, so the caller's stack is untouched. The element must be
   * named component, have an id first, then one variant, then any number of env entries, and then
   * nothing else. For example, with children id, then a matching variant, then a further element
   * that is not an env entry, the entry loop breaks, the stack is not empty, and the result is
   * false.
   */
  public static boolean isMatch(Element targetElement)
  {
    if (!URelaxer.isTargetElement(targetElement, "component")) {
      return false;
    }

    RStack targetRStack = new RStack(targetElement);

    boolean matched = false;

    {
      Element idElement = targetRStack.popElement();
      if (idElement == null)  {
        return false;
      }

      if (!((URelaxer.isTargetElement(idElement, "id")))) {
        return false;
      }

      matched = true;
    }

    // Each hungry check pops the element it matches, using the same variant order as init, so the
    // entry loop sees the element that follows.
    if (FComponentRmi.isMatchHungry(targetRStack)) {
      matched = true;

    } else if (FComponentIiop.isMatchHungry(targetRStack)) {
      matched = true;

    } else if (FComponentEjb.isMatchHungry(targetRStack)) {
      matched = true;

    } else if (FComponentBeans.isMatchHungry(targetRStack)) {
      matched = true;

    } else if (FComponentAsoap.isMatchHungry(targetRStack)) {
      matched = true;

    } else if (FComponentJaxm.isMatchHungry(targetRStack)) {
      matched = true;

    } else {
      return false;
    }

    while (!targetRStack.isEmptyElement()) {
      if (!FEnvEntry.isMatchHungry(targetRStack)) break;
      matched = true;
    }

    if (!targetRStack.isEmptyElement()) {
      return false;
    }

    return true;
  }

  public static boolean isMatch(RStack targetRStack)
  {
    // This only peeks, so the stack does not move. A null peek means no element is left, which
    // gives false.
    Element targetElement = targetRStack.peekElement();
    if (targetElement == null)  {
      return false;
    }

    return isMatch(targetElement);
  }

  /**
   * The element is popped only on success, so a failed check leaves the stack where it was for the
   * next candidate. This is how the chained checks in the isMatch methods step through the
   * children.
   */
  public static boolean isMatchHungry(RStack targetRStack)
  {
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
