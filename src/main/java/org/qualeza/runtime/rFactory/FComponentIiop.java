/*
 * Maps an <iiop> XML element to a Java object holding a name string plus optional client, server
 * and provider components, each allowed once and in that order. Input from files, URLs, strings,
 * streams, readers, DOM nodes or a parent's RStack is funnelled through setup into init. init
 * reads the name and then lets each component's isMatch test and RStack constructor claim the next
 * child. The DOM and text writers emit the same sequence and leave out null components. The static
 * matchers check this shape so a parent can decide whether to build one.
 */
package org.qualeza.runtime.rFactory;

/**
 * Binds the &lt;iiop&gt; element: a &lt;name&gt; child followed by optional
 * client, server and provider components.
 */
public class FComponentIiop
  implements java.io.Serializable, IFComponentChoice
{
  /**
   * Text of the first child, read as the name.
   */
  private java.lang.String name_;
  /**
   * The client, server and provider components are each null when absent and are then omitted from
   * output.
   */
  private FComponentClient componentClient_;
  private FComponentServer componentServer_;
  private FComponentProvider componentProvider_;


  public FComponentIiop()
  {
  }

  public FComponentIiop(RStack r)
  {
    setup(r);
  }

  public FComponentIiop(org.w3c.dom.Document domDocument)
  {
    setup(domDocument.getDocumentElement());
  }

  public FComponentIiop(org.w3c.dom.Element domElement)
  {
    setup(domElement);
  }

  public FComponentIiop(java.io.File input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentIiop(java.lang.String input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentIiop(java.net.URL input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentIiop(java.io.InputStream input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentIiop(org.xml.sax.InputSource input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentIiop(java.io.Reader input)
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
   * Removes this element from the caller's stack first, so the caller continues with whatever
   * follows <iiop>.
   */
  public void setup(RStack r)
  {
    org.w3c.dom.Element element = r.popElement();
    init(element);
  }

  /**
   * The first child is read as the name with no tag check. The remaining children are offered to
   * client, then server, then provider. Since each test peeks and only the constructor pops, an
   * absent component hands the same child to the next test. Components that do not match keep
   * their previous values across repeated setup calls.
   */
  private void init(org.w3c.dom.Element domElement)
  {
    RStack r = new RStack(domElement);

    name_ = URelaxer.getElementPropertyAsString(r.popElement());

    // With children name, server, client, the client test fails on server, the server is taken,
    // and the trailing client is never read.
    if (org.qualeza.runtime.rFactory.FComponentClient.isMatch(r)) {
      setComponentClient(new org.qualeza.runtime.rFactory.FComponentClient(r));
    }

    if (org.qualeza.runtime.rFactory.FComponentServer.isMatch(r)) {
      setComponentServer(new org.qualeza.runtime.rFactory.FComponentServer(r));
    }

    if (org.qualeza.runtime.rFactory.FComponentProvider.isMatch(r)) {
      setComponentProvider(new org.qualeza.runtime.rFactory.FComponentProvider(r));
    }
  }

  /**
   * Appends an <iiop> element under domParent. A Document parent acts as its own factory because
   * its owner document is null.
   */
  public void makeElement(org.w3c.dom.Node domParent)
  {
    org.w3c.dom.Document factory;
    if (domParent instanceof org.w3c.dom.Document) {
      factory = (org.w3c.dom.Document) domParent;
    } else {
      factory = domParent.getOwnerDocument();
    }
    org.w3c.dom.Element domElement = factory.createElement("iiop");
    // Writes name, then the non-null components in client, server, provider order, the same order
    // init and isMatch expect.
    URelaxer.setElementPropertyByString(domElement, "name", name_);

    if (componentClient_ != null) {
      componentClient_.makeElement(domElement);
    }
    if (componentServer_ != null) {
      componentServer_.makeElement(domElement);
    }
    if (componentProvider_ != null) {
      componentProvider_.makeElement(domElement);
    }

    domParent.appendChild(domElement);
  }

  /**
   * A File is converted to a URL and parsed; every parsing overload finishes in setup(Element) on
   * the root.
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
   * Returns a new document with this <iiop> element as its root.
   */
  public org.w3c.dom.Document makeDocument()
    throws javax.xml.parsers.ParserConfigurationException
  {
    org.w3c.dom.Document domDocument = UJAXP.makeDocument();
    makeElement(domDocument);
    return domDocument;
  }

  public final java.lang.String getName()
  {
    return name_;
  }

  public final void setName(java.lang.String name)
  {
    name_ = name;
  }

  public final FComponentClient getComponentClient()
  {
    return componentClient_;
  }

  /**
   * Stores the reference as given; passing null removes that component from output.
   */
  public final void setComponentClient(FComponentClient componentClient)
  {
    componentClient_ = componentClient;
  }

  public final FComponentServer getComponentServer()
  {
    return componentServer_;
  }

  public final void setComponentServer(FComponentServer componentServer)
  {
    componentServer_ = componentServer;
  }

  public final FComponentProvider getComponentProvider()
  {
    return componentProvider_;
  }

  public final void setComponentProvider(FComponentProvider componentProvider)
  {
    componentProvider_ = componentProvider;
  }

  public java.lang.String makeTextDocument()
  {
    final StringBuffer sb = new StringBuffer();
    makeTextElement(sb);
    return new java.lang.String(sb);
  }

  /**
   * Text counterpart of makeElement: <iiop><name>escaped name</name>, each non-null component's
   * own text, then </iiop>. The PrintWriter overload prints the same characters.
   */
  public void makeTextElement(final StringBuffer sb)
  {
    sb.append("<iiop");
    sb.append(">");

    sb.append("<name>");
    sb.append(URelaxer.escapeCharData(URelaxer.getString(getName())));
    sb.append("</name>");

    if (componentClient_ != null) {
      componentClient_.makeTextElement(sb);
    }
    if (componentServer_ != null) {
      componentServer_.makeTextElement(sb);
    }
    if (componentProvider_ != null) {
      componentProvider_.makeTextElement(sb);
    }

    sb.append("</iiop>");
  }

  public void makeTextElement(java.io.PrintWriter sb)
  {
    sb.print("<iiop");
    sb.print(">");

    sb.print("<name>");
    sb.print(URelaxer.escapeCharData(URelaxer.getString(getName())));
    sb.print("</name>");

    if (componentClient_ != null) {
      componentClient_.makeTextElement(sb);
    }
    if (componentServer_ != null) {
      componentServer_.makeTextElement(sb);
    }
    if (componentProvider_ != null) {
      componentProvider_.makeTextElement(sb);
    }

    sb.print("</iiop>");
  }

  public java.lang.String getNameAsString()
  {
    return URelaxer.getString(getName());
  }

  public void setNameByString(java.lang.String str)
  {
    setName(str);
  }

  /**
   * Uses Object.toString if building the text throws.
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
   * Checks the content model without changing caller state. The tag must be iiop and the first
   * child name; client, server and provider are then each consumed at most once in that order, and
   * no children may remain. Example: name, client, provider passes. name, client, client fails
   * because the second client is still on the stack when the server and provider tests are done.
   */
  public static boolean isMatch(org.w3c.dom.Element domElement)
  {
    if (!URelaxer.isTargetElement(domElement, "iiop"))
      return false;

    RStack r = new RStack(domElement);
    boolean match = false;

    org.w3c.dom.Element e0 = r.popElement();
    if (e0 == null)
      return false;
    if (!URelaxer.isTargetElement(e0, "name"))
      return false;

    match = true;

    // The hungry tests pop on success; their results are ignored because every component is
    // optional.
    if (org.qualeza.runtime.rFactory.FComponentClient.isMatchHungry(r)) {
    }
    match = true;

    if (org.qualeza.runtime.rFactory.FComponentServer.isMatchHungry(r)) {
    }
    match = true;

    if (org.qualeza.runtime.rFactory.FComponentProvider.isMatchHungry(r)) {
    }
    match = true;

    // A leftover child, whether out of order or repeated, rejects the element.
    if (!r.isEmptyElement()) {
      return false;
    }
    return true;
  }

  /**
   * Peeks without popping; FComponentIiop(RStack) does the pop, so a failed test leaves the stack
   * unchanged.
   */
  public static boolean isMatch(RStack r)
  {
    org.w3c.dom.Element e = r.peekElement();
    if (e == null)
      return false;
    return isMatch(e);
  }

  /**
   * Pops the element only on a match, which lets a parent skip an optional <iiop> in one step.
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
