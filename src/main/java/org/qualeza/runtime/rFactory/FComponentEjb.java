/*
 * Maps an <ejb> XML element to a Java object holding a uri string and up to three optional parts:
 * a client, a server and a provider component, each present at most once. Every input form reaches
 * init through setup. init takes the children in that fixed order, using each part's isMatch test
 * and then its RStack constructor. makeElement, makeDocument and both makeTextElement overloads
 * write the fields back in the same order and skip parts that are null. The static isMatch checks
 * that an element fits this shape without consuming it.
 */
package org.qualeza.runtime.rFactory;

/**
 * Binds the &lt;ejb&gt; element: a &lt;uri&gt; child followed by optional
 * client, server and provider components.
 */
public class FComponentEjb
  implements java.io.Serializable, IFComponentChoice
{
  /**
   * Text of the first child, read as the uri.
   */
  private java.lang.String uri_;
  /**
   * Each optional part is null when absent, and the output methods leave null parts out.
   */
  private FComponentClient componentClient_;
  private FComponentServer componentServer_;
  private FComponentProvider componentProvider_;


  public FComponentEjb()
  {
  }

  public FComponentEjb(RStack r)
  {
    setup(r);
  }

  public FComponentEjb(org.w3c.dom.Document domDocument)
  {
    setup(domDocument.getDocumentElement());
  }

  public FComponentEjb(org.w3c.dom.Element domElement)
  {
    setup(domElement);
  }

  public FComponentEjb(java.io.File input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentEjb(java.lang.String input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentEjb(java.net.URL input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentEjb(java.io.InputStream input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentEjb(org.xml.sax.InputSource input)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(input);
  }

  public FComponentEjb(java.io.Reader input)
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
   * Pops this element from the caller's stack before parsing, so the caller's stack is left past
   * <ejb>.
   */
  public void setup(RStack r)
  {
    org.w3c.dom.Element element = r.popElement();
    init(element);
  }

  /**
   * Reads uri from the first child without checking its tag, then offers the next child to client,
   * server and provider in turn. Each test only peeks and the matching constructor pops, so a
   * missing part passes the same child on to the next test. Parts that are not found keep their
   * old values, so running setup again on a used instance keeps parts from the earlier parse.
   */
  private void init(org.w3c.dom.Element domElement)
  {
    RStack r = new RStack(domElement);

    uri_ = URelaxer.getElementPropertyAsString(r.popElement());

    // Order matters: with children uri, provider, client, the provider is taken and the later
    // client is never read.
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
   * Appends an <ejb> element under domParent. When domParent is itself a Document it serves as the
   * factory, because a Document's owner document is null.
   */
  public void makeElement(org.w3c.dom.Node domParent)
  {
    org.w3c.dom.Document factory;
    if (domParent instanceof org.w3c.dom.Document) {
      factory = (org.w3c.dom.Document) domParent;
    } else {
      factory = domParent.getOwnerDocument();
    }
    org.w3c.dom.Element domElement = factory.createElement("ejb");
    // The uri comes first, then the non-null parts in client, server, provider order, so init and
    // isMatch can read the result back.
    URelaxer.setElementPropertyByString(domElement, "uri", uri_);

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
   * A File is turned into a URL and parsed; all parsing overloads end in setup(Element) on the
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
   * New document whose root is this <ejb> element.
   */
  public org.w3c.dom.Document makeDocument()
    throws javax.xml.parsers.ParserConfigurationException
  {
    org.w3c.dom.Document domDocument = UJAXP.makeDocument();
    makeElement(domDocument);
    return domDocument;
  }

  public final java.lang.String getUri()
  {
    return uri_;
  }

  public final void setUri(java.lang.String uri)
  {
    uri_ = uri;
  }

  public final FComponentClient getComponentClient()
  {
    return componentClient_;
  }

  /**
   * Setters store the reference as given; null drops that part from output.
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
   * Text form of makeElement: <ejb><uri>escaped uri</uri>, then each non-null part's own text,
   * then </ejb>. The PrintWriter overload prints the same characters.
   */
  public void makeTextElement(final StringBuffer sb)
  {
    sb.append("<ejb");
    sb.append(">");

    sb.append("<uri>");
    sb.append(URelaxer.escapeCharData(URelaxer.getString(getUri())));
    sb.append("</uri>");

    if (componentClient_ != null) {
      componentClient_.makeTextElement(sb);
    }
    if (componentServer_ != null) {
      componentServer_.makeTextElement(sb);
    }
    if (componentProvider_ != null) {
      componentProvider_.makeTextElement(sb);
    }

    sb.append("</ejb>");
  }

  public void makeTextElement(java.io.PrintWriter sb)
  {
    sb.print("<ejb");
    sb.print(">");

    sb.print("<uri>");
    sb.print(URelaxer.escapeCharData(URelaxer.getString(getUri())));
    sb.print("</uri>");

    if (componentClient_ != null) {
      componentClient_.makeTextElement(sb);
    }
    if (componentServer_ != null) {
      componentServer_.makeTextElement(sb);
    }
    if (componentProvider_ != null) {
      componentProvider_.makeTextElement(sb);
    }

    sb.print("</ejb>");
  }

  public java.lang.String getUriAsString()
  {
    return URelaxer.getString(getUri());
  }

  public void setUriByString(java.lang.String str)
  {
    setUri(str);
  }

  /**
   * Falls back to Object.toString if building the text throws.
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
   * Validates without touching caller state. The tag must be ejb and the first child uri; each
   * optional part is then consumed at most once in client, server, provider order, and no children
   * may be left. Example: uri, server, provider passes, because the client test fails on server
   * and consumes nothing. uri, provider, client fails because client is still on the stack after
   * the provider step.
   */
  public static boolean isMatch(org.w3c.dom.Element domElement)
  {
    if (!URelaxer.isTargetElement(domElement, "ejb"))
      return false;

    RStack r = new RStack(domElement);
    boolean match = false;

    org.w3c.dom.Element e0 = r.popElement();
    if (e0 == null)
      return false;
    if (!URelaxer.isTargetElement(e0, "uri"))
      return false;

    match = true;

    // Each hungry test pops on success; its result is not needed because every part may be absent.
    if (org.qualeza.runtime.rFactory.FComponentClient.isMatchHungry(r)) {
    }
    match = true;

    if (org.qualeza.runtime.rFactory.FComponentServer.isMatchHungry(r)) {
    }
    match = true;

    if (org.qualeza.runtime.rFactory.FComponentProvider.isMatchHungry(r)) {
    }
    match = true;

    // Any leftover child, whether out of order or repeated, means no match.
    if (!r.isEmptyElement()) {
      return false;
    }
    return true;
  }

  /**
   * Only peeks; FComponentEjb(RStack) does the pop, so a failed test leaves the stack as it was.
   */
  public static boolean isMatch(RStack r)
  {
    org.w3c.dom.Element e = r.peekElement();
    if (e == null)
      return false;
    return isMatch(e);
  }

  /**
   * Pops the element only when it matches, so a parent can skip an optional <ejb> in one step.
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
