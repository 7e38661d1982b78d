/*
 * Maps a <client> XML element to and from a Java object that holds a class name string and an
 * ordered list of FProperty children. Every input form (file, URL, string, stream, reader,
 * InputSource, DOM document or element, or an RStack placed on the element) goes through setup
 * into init, which walks the element's children with a fresh RStack. makeElement and makeDocument
 * rebuild DOM nodes from the fields. makeTextElement writes the same markup straight into a
 * StringBuffer or PrintWriter. The static isMatch and isMatchHungry tests let a parent check,
 * before constructing, whether the next stacked element has this shape.
 */
package org.qualeza.runtime.rFactory;

/**
 * Binds the &lt;client&gt; element: a &lt;className&gt; child followed by
 * any number of properties.
 */
public class FComponentClient
  implements java.io.Serializable
{
  /**
   * Text of the <className> child; it is null until init or setClassName assigns it.
   */
  private java.lang.String className_;
  /**
   * Properties are kept in document order. init and the bulk setters clear the list before
   * refilling it, so parsing again replaces the entries instead of appending.
   */
  private java.util.List property_ = new java.util.ArrayList();

  public FComponentClient()
  {
  }

  public FComponentClient(RStack r)
  {
    setup(r);
  }

  public FComponentClient(org.w3c.dom.Document domDocument)
  {
    setup(domDocument.getDocumentElement());
  }

  public FComponentClient(org.w3c.dom.Element domElement)
  {
    setup(domElement);
  }

  public FComponentClient(java.io.File input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentClient(java.lang.String input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentClient(java.net.URL input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentClient(java.io.InputStream input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentClient(org.xml.sax.InputSource input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentClient(java.io.Reader input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public void setup(org.w3c.dom.Document domDocument)
  {
    setup(domDocument.getDocumentElement());
  }

  public void setup(org.w3c.dom.Element domElement)
  {
    init(domElement);
  }

  /**
   * Takes this element off the caller's stack before parsing, which is what moves a parent's parse
   * past the <client> child.
   */
  public void setup(RStack r)
  {
    org.w3c.dom.Element element = r.popElement();
    init(element);
  }

  /**
   * Reads the first child as the class name without checking its tag. It then takes FProperty
   * elements one by one while the next child matches. It stops at the first non-property child or
   * when the children run out; unlike isMatch, it does not reject trailing children.
   */
  private void init(org.w3c.dom.Element domElement)
  {
    // A separate stack over this element's own children, so parsing never moves the caller's
    // stack.
    RStack r = new RStack(domElement);

    className_ = URelaxer.getElementPropertyAsString(r.popElement());
    property_.clear();

    // Each FProperty(r) must consume its element from r; if it did not, FProperty.isMatch would
    // keep seeing the same child and the loop would not end.
    while (!r.isEmptyElement() && org.qualeza.runtime.rFactory.FProperty.isMatch(r)) {
      org.qualeza.runtime.rFactory.FProperty property;
      property = new org.qualeza.runtime.rFactory.FProperty(r);
      addProperty(property);
    }
  }

  /**
   * Builds a DOM <client> element and appends it under domParent, which may be a Document or any
   * node inside one.
   */
  public void makeElement(org.w3c.dom.Node domParent)
  {
    org.w3c.dom.Document factory;
    // A Document's owner document is null, so a Document has to act as its own factory; any other
    // node lends its owner document.
    if (domParent instanceof org.w3c.dom.Document) {
      factory = (org.w3c.dom.Document) domParent;
    } else {
      factory = domParent.getOwnerDocument();
    }
    org.w3c.dom.Element domElement = factory.createElement("client");
    // The className child comes first, then the properties in list order, which is the order init
    // and isMatch expect when reading it back.
    URelaxer.setElementPropertyByString(domElement, "className", className_);

    int size = property_.size();
    for (int i = 0; i < size; i++) {
      org.qualeza.runtime.rFactory.FProperty value = (org.qualeza.runtime.rFactory.FProperty)property_.get(i);
      value.makeElement(domElement);
    }

    // Attaching last means domParent gains the element only once all its children are built.
    domParent.appendChild(domElement);
  }

  /**
   * A File becomes a URL and is then parsed; every parsing overload ends in setup(Element) on the
   * document root.
   */
  public void setup(java.io.File input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input.toURL());
  }

  public void setup(java.lang.String input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(input, 0));
  }

  public void setup(java.net.URL input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(input, 0));
  }

  public void setup(java.io.InputStream input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(input, 0));
  }

  public void setup(org.xml.sax.InputSource input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(input, 0));
  }

  public void setup(java.io.Reader input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(input, 0));
  }

  /**
   * Returns a new document whose root is this <client> element.
   */
  public org.w3c.dom.Document makeDocument()
    throws javax.xml.parsers.ParserConfigurationException
  {
    org.w3c.dom.Document domDocument = UJAXP.makeDocument();
    makeElement(domDocument);
    return domDocument;
  }

  public final java.lang.String getClassName()
  {
    return className_;
  }

  public final void setClassName(java.lang.String className)
  {
    className_ = className;
  }

  /**
   * Returns a new array sized to the list, so callers can change the array without touching the
   * stored list; the FProperty objects are shared.
   */
  public final FProperty[] getProperty()
  {
    FProperty[] dummy = new FProperty[property_.size()];
    return (FProperty[])property_.toArray(dummy);
  }

  /**
   * Replaces all properties with the array's entries in order. A null array throws
   * NullPointerException only after the list has been cleared.
   */
  public final void setProperty(FProperty[] property)
  {
    property_.clear();
    for (int i = 0; i < property.length; i++) {
      addProperty(property[i]);
    }
  }

  /**
   * Leaves the list holding exactly this one property.
   */
  public final void setProperty(FProperty property)
  {
    property_.clear();
    addProperty(property);
  }

  public final void addProperty(FProperty property)
  {
    property_.add(property);
  }

  public final int getPropertyCount()
  {
    return property_.size();
  }

  /**
   * Index methods follow ArrayList rules: idx must be 0 to size-1 here and in setProperty(int) and
   * removeProperty(int), and 0 to size in addProperty(int), or IndexOutOfBoundsException is
   * thrown.
   */
  public final FProperty getProperty(int idx)
  {
    return (FProperty)property_.get(idx);
  }

  public final void setProperty(int idx, FProperty property)
  {
    property_.set(idx, property);
  }

  public final void addProperty(int idx, FProperty property)
  {
    property_.add(idx, property);
  }

  public final void removeProperty(int idx)
  {
    property_.remove(idx);
  }

  public final void removeProperty(FProperty property)
  {
    // Removes only the first entry equal to the argument and does nothing if there is none.
    property_.remove(property);
  }

  public final void clearProperty()
  {
    property_.clear();
  }

  public java.lang.String makeTextDocument()
  {
    final StringBuffer sb = new StringBuffer();
    makeTextElement(sb);
    return new java.lang.String(sb);
  }

  /**
   * Text form of makeElement: <client><className>escaped name</className>, then each property's
   * own text, then </client>. The PrintWriter overload prints the same characters.
   */
  public void makeTextElement(final StringBuffer sb)
  {
    sb.append("<client");
    sb.append(">");

    sb.append("<className>");
    sb.append(URelaxer.escapeCharData(URelaxer.getString(getClassName())));
    sb.append("</className>");

    int size = property_.size();
    for (int i = 0; i < size; i++) {
      FProperty value = (FProperty)property_.get(i);
      value.makeTextElement(sb);
    }

    sb.append("</client>");
  }

  public void makeTextElement(java.io.PrintWriter sb)
  {
    sb.print("<client");
    sb.print(">");

    sb.print("<className>");
    sb.print(URelaxer.escapeCharData(URelaxer.getString(getClassName())));
    sb.print("</className>");

    int size = property_.size();
    for (int i = 0; i < size; i++) {
      FProperty value = (FProperty)property_.get(i);
      value.makeTextElement(sb);
    }

    sb.print("</client>");
  }

  public java.lang.String getClassNameAsString()
  {
    return URelaxer.getString(getClassName());
  }

  public void setClassNameByString(java.lang.String str)
  {
    setClassName(str);
  }

  /**
   * Falls back to Object.toString if building the text throws anything.
   */
  public java.lang.String toString()
  {
    try {
      return makeTextDocument();
    } catch (Exception ex) {
      return super.toString();
    }
  }

  /**
   * Checks the whole content model without changing any caller state. The tag must be client and
   * the first child className, followed by zero or more properties and nothing else. Example:
   * className, property, property passes; className, property, x fails because x is left on the
   * stack.
   */
  public static boolean isMatch(org.w3c.dom.Element domElement)
  {
    if (!URelaxer.isTargetElement(domElement, "client"))
      return false;

    RStack r = new RStack(domElement);
    boolean match = false;

    org.w3c.dom.Element e0 = r.popElement();
    if (e0 == null)
      return false;
    if (!URelaxer.isTargetElement(e0, "className"))
      return false;

    match = true;

    // isMatchHungry pops each matching property, so the loop stops at the first non-property child
    // or at the end.
    while (!r.isEmptyElement() && org.qualeza.runtime.rFactory.FProperty.isMatchHungry(r)) {
      match = true;
    } 
    if (!r.isEmptyElement()) {
      return false;
    }
    return true;
  }

  public static boolean isMatch(RStack r)
  {
    // Peeks without popping, so a failed test leaves the stack unchanged. The
    // FComponentClient(RStack) constructor does the pop.
    org.w3c.dom.Element e = r.peekElement();
    if (e == null)
      return false;
    return isMatch(e);
  }

  /**
   * Like isMatch(RStack), but pops the element on success, which lets a parent's matcher step over
   * a repeated or optional <client>.
   */
  public static boolean isMatchHungry(RStack r)
  {
    org.w3c.dom.Element e = r.peekElement();
    if (e == null)
      return false;
    if (isMatch(e)) {
      r.popElement();
      return true;
    }
    return false;
  }

}
