/*
 * Builds every dialog node type from XML sources, from DOM nodes, from an RStack or as a copy, and
 * parses raw sources with a JAXP builder driven by three settings. For each type, a File, String,
 * URL, stream, reader or InputSource goes to a private getDocument, and the parsed Document's root
 * element goes to that type's constructor. The stack, copy and empty forms call constructors
 * directly. The parse settings are plain fields on the one instance that getFactory returns, so a
 * value set by one caller applies to every later parse through it. create(Element) runs the
 * isMatch tests; the typed creators call their constructors without them.
 */
package org.qualeza.dialog.rDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The default IDialogFactory: every D class builds its children and its clone through
 * getFactory(). Sources are parsed here with the error handler and entity resolver this factory
 * holds; a relative system id, and a stream or reader without one, are taken against the base URI.
 * The untyped create picks the class from the root element, trying the types in the order of
 * IDialogFactory, so a "jaxm" element gives DJaxm before DJaxmAction, a "method" DEjbMethod before
 * DGenericMethod and a "param" DEjbParam before DGenericParam.
 */
public class DialogFactory implements IDialogFactory {

    /**
     * Created once at class load. DWrite reaches it for its clone and for its access-method child.
     */
    private static final IDialogFactory defaultFactory_ = new DialogFactory();

    /**
     * Null means the builder keeps its own default handling of errors and warnings.
     */
    private ErrorHandler errorHandler_;
    /**
     * Null leaves entity resolution to the builder's default.
     */
    private EntityResolver entityResolver_;
    /**
     * Null turns off all system-id defaulting and resolution in getDocument.
     */
    private String baseUri_;

    public static IDialogFactory getFactory() {
        return defaultFactory_;
    }

    //
    // Parser settings
    //
    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler_ = errorHandler;
    }
    public ErrorHandler getErrorHandler() { return errorHandler_; }
    public void setEntityResolver(EntityResolver entityResolver) {
        this.entityResolver_ = entityResolver;
    }
    public EntityResolver getEntityResolver() { return entityResolver_; }
    public void setBaseUri(String baseUri) {
        // Read at the start of each parse, so a change affects only parses started afterwards.
        this.baseUri_ = baseUri;
    }
    public String getBaseUri() { return baseUri_; }

    //
    // Parse
    //
    private Document getDocument(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        // A caller-supplied InputSource is changed in place: when it had no system id, it leaves
        // with the base URI as its id. An id that is already set always wins over the base.
        if (is.getSystemId() == null && baseUri_ != null) {
            is.setSystemId(baseUri_);
        }
        // A new factory and builder are made on every call, so parses share nothing beyond the
        // three fields. Namespace awareness stays at the JAXP default, which is off.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        if (errorHandler_ != null) {
            builder.setErrorHandler(errorHandler_);
        }
        if (entityResolver_ != null) {
            builder.setEntityResolver(entityResolver_);
        }
        // Malformed input surfaces as SAXException and read failures as IOException; nothing here
        // catches either.
        return builder.parse(is);
    }
    private Document getDocument(File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The file's absolute URI becomes the system id, so baseUri_ is never consulted for files.
        return getDocument(new InputSource(file.toURI().toString()));
    }
    private Document getDocument(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        if (baseUri_ != null) {
            // The id is resolved like a link: a base ending in dialogs/main.xml and an id of
            // part.xml give dialogs/part.xml, while an id with its own scheme is kept whole. A
            // base that is not a valid URL throws MalformedURLException, which is an IOException.
            // Without a base, the id reaches the parser untouched.
            systemId = new URL(new URL(baseUri_), systemId).toExternalForm();
        }
        return getDocument(new InputSource(systemId));
    }
    private Document getDocument(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The URL's string form becomes the system id, so the base is not applied. The parser
        // itself opens the location.
        return getDocument(new InputSource(url.toExternalForm()));
    }
    private Document getDocument(InputStream in)
        throws IOException, SAXException, ParserConfigurationException
    {
        // A stream carries no system id, so the base URI, when set, becomes the document's
        // location and relative references inside it are resolved against that.
        return getDocument(new InputSource(in));
    }
    private Document getDocument(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The reader supplies characters that are already decoded, so the parser does no byte
        // decoding of its own.
        return getDocument(new InputSource(reader));
    }

    //
    // Untyped create
    //
    public Object create(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The kind of node returned depends on the root element, and null comes back when no type
        // accepts it.
        return create(getDocument(source));
    }
    public Object create(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The string is always a system id to fetch, never XML text to parse.
        return create(getDocument(systemId));
    }
    public Object create(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return create(getDocument(url));
    }
    public Object create(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return create(getDocument(is));
    }
    public Object create(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return create(getDocument(is));
    }
    public Object create(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return create(getDocument(reader));
    }
    /**
     * Takes any of the sources above, a Document or an Element.
     */
    public Object create(Object o)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The instanceof checks run in this order and the first that holds picks the overload.
        // Null or any other type ends in IllegalArgumentException; for example, create(Object)
        // given an Integer fails with "no dialog source: " followed by the value.
        if (o instanceof File)
            return create((File) o);
        if (o instanceof String)
            return create((String) o);
        if (o instanceof URL)
            return create((URL) o);
        if (o instanceof InputStream)
            return create((InputStream) o);
        if (o instanceof InputSource)
            return create((InputSource) o);
        if (o instanceof Reader)
            return create((Reader) o);
        if (o instanceof Document)
            return create((Document) o);
        if (o instanceof Element)
            return create((Element) o);
        throw new IllegalArgumentException("no dialog source: " + o);
    }
    public Object create(Document doc)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The root element alone decides the type.
        return create(doc.getDocumentElement());
    }
    /**
     * The first type whose isMatch accepts the element wins; null when none does.
     */
    public Object create(Element element)
        throws IOException, SAXException, ParserConfigurationException
    {
        // An empty write element fails DWrite.isMatch and is passed on to the tests after it.
        if (DDialog.isMatch(element))
            return createDDialog(element);
        else if (DSlot.isMatch(element))
            return createDSlot(element);
        else if (DRead.isMatch(element))
            return createDRead(element);
        else if (DJdbc.isMatch(element))
            return createDJdbc(element);
        else if (DJaxm.isMatch(element))
            return createDJaxm(element);
        else if (DBean.isMatch(element))
            return createDBean(element);
        else if (DFile.isMatch(element))
            return createDFile(element);
        else if (DJms.isMatch(element))
            return createDJms(element);
        else if (DWrite.isMatch(element))
            return createDWrite(element);
        else if (DReadWrite.isMatch(element))
            return createDReadWrite(element);
        else if (DCommand.isMatch(element))
            return createDCommand(element);
        else if (DEjbAction.isMatch(element))
            return createDEjbAction(element);
        else if (DEjbMethod.isMatch(element))
            return createDEjbMethod(element);
        else if (DEjbParam.isMatch(element))
            return createDEjbParam(element);
        else if (DMethodIn.isMatch(element))
            return createDMethodIn(element);
        else if (DMethodOut.isMatch(element))
            return createDMethodOut(element);
        else if (DBeanAction.isMatch(element))
            return createDBeanAction(element);
        else if (DGenericMethod.isMatch(element))
            return createDGenericMethod(element);
        else if (DGenericParam.isMatch(element))
            return createDGenericParam(element);
        else if (DSwitch.isMatch(element))
            return createDSwitch(element);
        else if (DCase.isMatch(element))
            return createDCase(element);
        else if (DJaxmAction.isMatch(element))
            return createDJaxmAction(element);
        // No match gives null, unlike create(Object), which throws for an unknown source type;
        // callers must check the result.
        return null;
    }

    //
    // DDialog
    //
    public DDialog createDDialog(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Each source overload parses with the current handler, resolver and base URI, then passes
        // the Document to the Document overload. Changing how a DDialog is built from a Document
        // therefore changes all six source paths at once.
        return createDDialog(getDocument(source));
    }
    public DDialog createDDialog(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        // A relative id such as part.xml is first resolved against baseUri_; with no base, it goes
        // to the parser as given.
        return createDDialog(getDocument(systemId));
    }
    public DDialog createDDialog(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDDialog(getDocument(url));
    }
    public DDialog createDDialog(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDDialog(getDocument(is));
    }
    public DDialog createDDialog(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDDialog(getDocument(is));
    }
    public DDialog createDDialog(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDDialog(getDocument(reader));
    }
    /**
     * Builds an empty node; nothing is parsed.
     */
    public DDialog createDDialog() { return new DDialog(); }
    /**
     * Delegates to the copy constructor; whether children are copied or shared is decided there.
     */
    public DDialog createDDialog(DDialog source) { return new DDialog(source); }
    public DDialog createDDialog(Document doc) { return new DDialog(doc); }
    public DDialog createDDialog(Element element) { return new DDialog(element); }
    /**
     * Reads from the given stack, which the constructor may advance.
     */
    public DDialog createDDialog(RStack stack) { return new DDialog(stack); }

    //
    // DSlot
    //
    public DSlot createDSlot(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        // No isMatch check runs before the constructor, so a file whose root is not a slot element
        // still reaches DSlot's parsing.
        return createDSlot(getDocument(source));
    }
    public DSlot createDSlot(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDSlot(getDocument(systemId));
    }
    public DSlot createDSlot(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Only the URL's string form is used; opening and reading the location is left to the
        // parser.
        return createDSlot(getDocument(url));
    }
    public DSlot createDSlot(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDSlot(getDocument(is));
    }
    public DSlot createDSlot(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDSlot(getDocument(is));
    }
    public DSlot createDSlot(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDSlot(getDocument(reader));
    }
    public DSlot createDSlot() { return new DSlot(); }
    public DSlot createDSlot(DSlot source) { return new DSlot(source); }
    public DSlot createDSlot(Document doc) { return new DSlot(doc); }
    /**
     * The element need not be a document root; any element of a larger tree can be handed in.
     */
    public DSlot createDSlot(Element element) { return new DSlot(element); }
    public DSlot createDSlot(RStack stack) { return new DSlot(stack); }

    //
    // DRead
    //
    public DRead createDRead(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDRead(getDocument(source));
    }
    public DRead createDRead(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Parsed with whatever settings the shared instance holds at this moment.
        return createDRead(getDocument(systemId));
    }
    public DRead createDRead(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDRead(getDocument(url));
    }
    public DRead createDRead(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDRead(getDocument(is));
    }
    public DRead createDRead(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The caller's InputSource is edited in place: when it had no system id, it leaves with
        // the base URI set.
        return createDRead(getDocument(is));
    }
    public DRead createDRead(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDRead(getDocument(reader));
    }
    public DRead createDRead() { return new DRead(); }
    public DRead createDRead(DRead source) { return new DRead(source); }
    public DRead createDRead(Document doc) { return new DRead(doc); }
    public DRead createDRead(Element element) { return new DRead(element); }
    /**
     * For reading a read element inside a parent whose stack is positioned on it.
     */
    public DRead createDRead(RStack stack) { return new DRead(stack); }

    //
    // DJdbc
    //
    public DJdbc createDJdbc(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The file's root goes to DJdbc(Document) whatever its name.
        return createDJdbc(getDocument(source));
    }
    public DJdbc createDJdbc(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJdbc(getDocument(systemId));
    }
    public DJdbc createDJdbc(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJdbc(getDocument(url));
    }
    public DJdbc createDJdbc(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJdbc(getDocument(is));
    }
    public DJdbc createDJdbc(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJdbc(getDocument(is));
    }
    public DJdbc createDJdbc(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJdbc(getDocument(reader));
    }
    public DJdbc createDJdbc() { return new DJdbc(); }
    public DJdbc createDJdbc(DJdbc source) { return new DJdbc(source); }
    public DJdbc createDJdbc(Document doc) { return new DJdbc(doc); }
    public DJdbc createDJdbc(Element element) { return new DJdbc(element); }
    /**
     * DWrite.init calls this overload with the stack it built over a write element, after
     * DJdbc.isMatch has accepted the top child. jdbc is checked first, so it is taken before the
     * other four choices.
     */
    public DJdbc createDJdbc(RStack stack) { return new DJdbc(stack); }

    //
    // DJaxm
    //
    public DJaxm createDJaxm(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJaxm(getDocument(source));
    }
    public DJaxm createDJaxm(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The base URI applies to this string as it does for every family.
        return createDJaxm(getDocument(systemId));
    }
    public DJaxm createDJaxm(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJaxm(getDocument(url));
    }
    public DJaxm createDJaxm(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJaxm(getDocument(is));
    }
    public DJaxm createDJaxm(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJaxm(getDocument(is));
    }
    public DJaxm createDJaxm(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJaxm(getDocument(reader));
    }
    public DJaxm createDJaxm() { return new DJaxm(); }
    public DJaxm createDJaxm(DJaxm source) { return new DJaxm(source); }
    public DJaxm createDJaxm(Document doc) { return new DJaxm(doc); }
    public DJaxm createDJaxm(Element element) { return new DJaxm(element); }
    /**
     * Second choice in DWrite.init, reached when the top child is not jdbc.
     */
    public DJaxm createDJaxm(RStack stack) { return new DJaxm(stack); }

    //
    // DBean
    //
    public DBean createDBean(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDBean(getDocument(source));
    }
    public DBean createDBean(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDBean(getDocument(systemId));
    }
    public DBean createDBean(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDBean(getDocument(url));
    }
    public DBean createDBean(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        // A stream has no system id, so the base URI, when set, is given to the parser as the
        // document's location.
        return createDBean(getDocument(is));
    }
    public DBean createDBean(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDBean(getDocument(is));
    }
    public DBean createDBean(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDBean(getDocument(reader));
    }
    public DBean createDBean() { return new DBean(); }
    public DBean createDBean(DBean source) { return new DBean(source); }
    public DBean createDBean(Document doc) { return new DBean(doc); }
    public DBean createDBean(Element element) { return new DBean(element); }
    /**
     * Third choice in DWrite.init, tried after jdbc and jaxm fail.
     */
    public DBean createDBean(RStack stack) { return new DBean(stack); }

    //
    // DFile
    //
    public DFile createDFile(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The java.io.File parameter is the source to parse; the returned DFile is the node built
        // from its root.
        return createDFile(getDocument(source));
    }
    public DFile createDFile(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDFile(getDocument(systemId));
    }
    public DFile createDFile(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDFile(getDocument(url));
    }
    public DFile createDFile(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDFile(getDocument(is));
    }
    public DFile createDFile(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDFile(getDocument(is));
    }
    public DFile createDFile(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDFile(getDocument(reader));
    }
    public DFile createDFile() { return new DFile(); }
    public DFile createDFile(DFile source) { return new DFile(source); }
    public DFile createDFile(Document doc) { return new DFile(doc); }
    public DFile createDFile(Element element) { return new DFile(element); }
    /**
     * Fourth choice in DWrite.init.
     */
    public DFile createDFile(RStack stack) { return new DFile(stack); }

    //
    // DJms
    //
    public DJms createDJms(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJms(getDocument(source));
    }
    public DJms createDJms(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        // A malformed base or id surfaces as MalformedURLException before any parsing starts.
        return createDJms(getDocument(systemId));
    }
    public DJms createDJms(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJms(getDocument(url));
    }
    public DJms createDJms(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJms(getDocument(is));
    }
    public DJms createDJms(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJms(getDocument(is));
    }
    public DJms createDJms(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJms(getDocument(reader));
    }
    public DJms createDJms() { return new DJms(); }
    public DJms createDJms(DJms source) { return new DJms(source); }
    public DJms createDJms(Document doc) { return new DJms(doc); }
    public DJms createDJms(Element element) { return new DJms(element); }
    /**
     * Last of DWrite.init's five choices; when this also fails, the write node gets no child.
     */
    public DJms createDJms(RStack stack) { return new DJms(stack); }

    //
    // DWrite
    //
    public DWrite createDWrite(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        // A file whose root write element has no recognized child still yields a DWrite, with a
        // null access method, because no isMatch runs on this path.
        return createDWrite(getDocument(source));
    }
    public DWrite createDWrite(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDWrite(getDocument(systemId));
    }
    public DWrite createDWrite(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDWrite(getDocument(url));
    }
    public DWrite createDWrite(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDWrite(getDocument(is));
    }
    public DWrite createDWrite(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDWrite(getDocument(is));
    }
    public DWrite createDWrite(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDWrite(getDocument(reader));
    }
    public DWrite createDWrite() { return new DWrite(); }
    /**
     * Used by DWrite.clone; the result shares the source's access-method object, whose parent link
     * moves to the new node.
     */
    public DWrite createDWrite(DWrite source) { return new DWrite(source); }
    /**
     * Reads the root through DWrite.setup(Element), which does not check the root's tag name.
     */
    public DWrite createDWrite(Document doc) { return new DWrite(doc); }
    public DWrite createDWrite(Element element) { return new DWrite(element); }
    /**
     * DWrite.setup(RStack) pops the top element off this stack, so the caller's stack moves past
     * the write element.
     */
    public DWrite createDWrite(RStack stack) { return new DWrite(stack); }

    //
    // DReadWrite
    //
    public DReadWrite createDReadWrite(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        // In create(Element), DReadWrite is tested after DWrite, so a root reaches
        // DReadWrite.isMatch only once DWrite.isMatch has rejected it.
        return createDReadWrite(getDocument(source));
    }
    public DReadWrite createDReadWrite(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDReadWrite(getDocument(systemId));
    }
    public DReadWrite createDReadWrite(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDReadWrite(getDocument(url));
    }
    public DReadWrite createDReadWrite(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDReadWrite(getDocument(is));
    }
    public DReadWrite createDReadWrite(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDReadWrite(getDocument(is));
    }
    public DReadWrite createDReadWrite(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDReadWrite(getDocument(reader));
    }
    public DReadWrite createDReadWrite() { return new DReadWrite(); }
    public DReadWrite createDReadWrite(DReadWrite source) { return new DReadWrite(source); }
    public DReadWrite createDReadWrite(Document doc) { return new DReadWrite(doc); }
    public DReadWrite createDReadWrite(Element element) { return new DReadWrite(element); }
    public DReadWrite createDReadWrite(RStack stack) { return new DReadWrite(stack); }

    //
    // DCommand
    //
    public DCommand createDCommand(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDCommand(getDocument(source));
    }
    public DCommand createDCommand(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDCommand(getDocument(systemId));
    }
    public DCommand createDCommand(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDCommand(getDocument(url));
    }
    public DCommand createDCommand(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        // A stream is read as bytes, so the parser takes the encoding from the XML declaration or
        // its own detection.
        return createDCommand(getDocument(is));
    }
    public DCommand createDCommand(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDCommand(getDocument(is));
    }
    public DCommand createDCommand(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDCommand(getDocument(reader));
    }
    /**
     * Empty node; no stack or element is involved.
     */
    public DCommand createDCommand() { return new DCommand(); }
    public DCommand createDCommand(DCommand source) { return new DCommand(source); }
    public DCommand createDCommand(Document doc) { return new DCommand(doc); }
    public DCommand createDCommand(Element element) { return new DCommand(element); }
    public DCommand createDCommand(RStack stack) { return new DCommand(stack); }

    //
    // DEjbAction
    //
    public DEjbAction createDEjbAction(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbAction(getDocument(source));
    }
    public DEjbAction createDEjbAction(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbAction(getDocument(systemId));
    }
    public DEjbAction createDEjbAction(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbAction(getDocument(url));
    }
    public DEjbAction createDEjbAction(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbAction(getDocument(is));
    }
    public DEjbAction createDEjbAction(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbAction(getDocument(is));
    }
    public DEjbAction createDEjbAction(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbAction(getDocument(reader));
    }
    public DEjbAction createDEjbAction() { return new DEjbAction(); }
    public DEjbAction createDEjbAction(DEjbAction source) { return new DEjbAction(source); }
    /**
     * Nothing is parsed here, so the handler, resolver and base URI play no part, and no checked
     * exception is declared.
     */
    public DEjbAction createDEjbAction(Document doc) { return new DEjbAction(doc); }
    public DEjbAction createDEjbAction(Element element) { return new DEjbAction(element); }
    public DEjbAction createDEjbAction(RStack stack) { return new DEjbAction(stack); }

    //
    // DEjbMethod
    //
    public DEjbMethod createDEjbMethod(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Exceptions from parsing pass straight through; no family catches or wraps them.
        return createDEjbMethod(getDocument(source));
    }
    public DEjbMethod createDEjbMethod(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbMethod(getDocument(systemId));
    }
    public DEjbMethod createDEjbMethod(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbMethod(getDocument(url));
    }
    public DEjbMethod createDEjbMethod(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbMethod(getDocument(is));
    }
    public DEjbMethod createDEjbMethod(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbMethod(getDocument(is));
    }
    public DEjbMethod createDEjbMethod(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbMethod(getDocument(reader));
    }
    public DEjbMethod createDEjbMethod() { return new DEjbMethod(); }
    public DEjbMethod createDEjbMethod(DEjbMethod source) { return new DEjbMethod(source); }
    public DEjbMethod createDEjbMethod(Document doc) { return new DEjbMethod(doc); }
    public DEjbMethod createDEjbMethod(Element element) { return new DEjbMethod(element); }
    /**
     * The node is built by its own RStack constructor; this factory adds nothing around it.
     */
    public DEjbMethod createDEjbMethod(RStack stack) { return new DEjbMethod(stack); }

    //
    // DEjbParam
    //
    public DEjbParam createDEjbParam(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbParam(getDocument(source));
    }
    public DEjbParam createDEjbParam(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbParam(getDocument(systemId));
    }
    public DEjbParam createDEjbParam(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbParam(getDocument(url));
    }
    public DEjbParam createDEjbParam(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbParam(getDocument(is));
    }
    public DEjbParam createDEjbParam(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        // A system id already set on the InputSource is kept, so the base URI does not override
        // it.
        return createDEjbParam(getDocument(is));
    }
    public DEjbParam createDEjbParam(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDEjbParam(getDocument(reader));
    }
    public DEjbParam createDEjbParam() { return new DEjbParam(); }
    public DEjbParam createDEjbParam(DEjbParam source) { return new DEjbParam(source); }
    public DEjbParam createDEjbParam(Document doc) { return new DEjbParam(doc); }
    public DEjbParam createDEjbParam(Element element) { return new DEjbParam(element); }
    /**
     * The stack form skips any match test, the same as the other typed creators.
     */
    public DEjbParam createDEjbParam(RStack stack) { return new DEjbParam(stack); }

    //
    // DMethodIn
    //
    public DMethodIn createDMethodIn(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDMethodIn(getDocument(source));
    }
    public DMethodIn createDMethodIn(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDMethodIn(getDocument(systemId));
    }
    public DMethodIn createDMethodIn(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDMethodIn(getDocument(url));
    }
    public DMethodIn createDMethodIn(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        // With no base URI set, a stream document gets no system id, and its relative references
        // have nothing to resolve against.
        return createDMethodIn(getDocument(is));
    }
    public DMethodIn createDMethodIn(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDMethodIn(getDocument(is));
    }
    public DMethodIn createDMethodIn(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDMethodIn(getDocument(reader));
    }
    public DMethodIn createDMethodIn() { return new DMethodIn(); }
    public DMethodIn createDMethodIn(DMethodIn source) { return new DMethodIn(source); }
    public DMethodIn createDMethodIn(Document doc) { return new DMethodIn(doc); }
    public DMethodIn createDMethodIn(Element element) { return new DMethodIn(element); }
    public DMethodIn createDMethodIn(RStack stack) { return new DMethodIn(stack); }

    //
    // DMethodOut
    //
    public DMethodOut createDMethodOut(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDMethodOut(getDocument(source));
    }
    public DMethodOut createDMethodOut(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDMethodOut(getDocument(systemId));
    }
    public DMethodOut createDMethodOut(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDMethodOut(getDocument(url));
    }
    public DMethodOut createDMethodOut(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDMethodOut(getDocument(is));
    }
    public DMethodOut createDMethodOut(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDMethodOut(getDocument(is));
    }
    public DMethodOut createDMethodOut(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The reader is read as characters; the base URI still supplies the system id when one is
        // set.
        return createDMethodOut(getDocument(reader));
    }
    public DMethodOut createDMethodOut() { return new DMethodOut(); }
    public DMethodOut createDMethodOut(DMethodOut source) { return new DMethodOut(source); }
    public DMethodOut createDMethodOut(Document doc) { return new DMethodOut(doc); }
    public DMethodOut createDMethodOut(Element element) { return new DMethodOut(element); }
    public DMethodOut createDMethodOut(RStack stack) { return new DMethodOut(stack); }

    //
    // DBeanAction
    //
    public DBeanAction createDBeanAction(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The file's root element goes to DBeanAction(Document) whether or not DBeanAction.isMatch
        // would accept it.
        return createDBeanAction(getDocument(source));
    }
    public DBeanAction createDBeanAction(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDBeanAction(getDocument(systemId));
    }
    public DBeanAction createDBeanAction(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDBeanAction(getDocument(url));
    }
    public DBeanAction createDBeanAction(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDBeanAction(getDocument(is));
    }
    public DBeanAction createDBeanAction(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDBeanAction(getDocument(is));
    }
    public DBeanAction createDBeanAction(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDBeanAction(getDocument(reader));
    }
    public DBeanAction createDBeanAction() { return new DBeanAction(); }
    /**
     * Delegates to the copy constructor, as every copy overload here does.
     */
    public DBeanAction createDBeanAction(DBeanAction source) { return new DBeanAction(source); }
    public DBeanAction createDBeanAction(Document doc) { return new DBeanAction(doc); }
    public DBeanAction createDBeanAction(Element element) { return new DBeanAction(element); }
    public DBeanAction createDBeanAction(RStack stack) { return new DBeanAction(stack); }

    //
    // DGenericMethod
    //
    public DGenericMethod createDGenericMethod(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDGenericMethod(getDocument(source));
    }
    public DGenericMethod createDGenericMethod(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Resolution against the base happens before parsing, so the parser only ever sees the
        // resolved id.
        return createDGenericMethod(getDocument(systemId));
    }
    public DGenericMethod createDGenericMethod(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDGenericMethod(getDocument(url));
    }
    public DGenericMethod createDGenericMethod(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDGenericMethod(getDocument(is));
    }
    public DGenericMethod createDGenericMethod(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDGenericMethod(getDocument(is));
    }
    public DGenericMethod createDGenericMethod(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDGenericMethod(getDocument(reader));
    }
    public DGenericMethod createDGenericMethod() { return new DGenericMethod(); }
    public DGenericMethod createDGenericMethod(DGenericMethod source) { return new DGenericMethod(source); }
    public DGenericMethod createDGenericMethod(Document doc) { return new DGenericMethod(doc); }
    public DGenericMethod createDGenericMethod(Element element) { return new DGenericMethod(element); }
    /**
     * Built from the caller's stack; create(Element) reaches a generic method only after
     * DEjbMethod.isMatch has rejected the element.
     */
    public DGenericMethod createDGenericMethod(RStack stack) { return new DGenericMethod(stack); }

    //
    // DGenericParam
    //
    public DGenericParam createDGenericParam(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDGenericParam(getDocument(source));
    }
    public DGenericParam createDGenericParam(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDGenericParam(getDocument(systemId));
    }
    public DGenericParam createDGenericParam(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDGenericParam(getDocument(url));
    }
    public DGenericParam createDGenericParam(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDGenericParam(getDocument(is));
    }
    public DGenericParam createDGenericParam(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDGenericParam(getDocument(is));
    }
    public DGenericParam createDGenericParam(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDGenericParam(getDocument(reader));
    }
    public DGenericParam createDGenericParam() { return new DGenericParam(); }
    public DGenericParam createDGenericParam(DGenericParam source) { return new DGenericParam(source); }
    /**
     * Takes the document's root element only.
     */
    public DGenericParam createDGenericParam(Document doc) { return new DGenericParam(doc); }
    public DGenericParam createDGenericParam(Element element) { return new DGenericParam(element); }
    public DGenericParam createDGenericParam(RStack stack) { return new DGenericParam(stack); }

    //
    // DSwitch
    //
    public DSwitch createDSwitch(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDSwitch(getDocument(source));
    }
    public DSwitch createDSwitch(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The string is resolved against baseUri_ when one is set, then parsed.
        return createDSwitch(getDocument(systemId));
    }
    public DSwitch createDSwitch(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDSwitch(getDocument(url));
    }
    public DSwitch createDSwitch(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDSwitch(getDocument(is));
    }
    public DSwitch createDSwitch(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDSwitch(getDocument(is));
    }
    public DSwitch createDSwitch(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDSwitch(getDocument(reader));
    }
    public DSwitch createDSwitch() { return new DSwitch(); }
    public DSwitch createDSwitch(DSwitch source) { return new DSwitch(source); }
    public DSwitch createDSwitch(Document doc) { return new DSwitch(doc); }
    public DSwitch createDSwitch(Element element) { return new DSwitch(element); }
    /**
     * Reads from the stack it is given, as the D classes do for their children.
     */
    public DSwitch createDSwitch(RStack stack) { return new DSwitch(stack); }

    //
    // DCase
    //
    public DCase createDCase(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDCase(getDocument(source));
    }
    public DCase createDCase(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDCase(getDocument(systemId));
    }
    public DCase createDCase(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDCase(getDocument(url));
    }
    public DCase createDCase(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDCase(getDocument(is));
    }
    public DCase createDCase(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDCase(getDocument(is));
    }
    public DCase createDCase(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDCase(getDocument(reader));
    }
    public DCase createDCase() { return new DCase(); }
    /**
     * Copy made through DCase's own copy constructor.
     */
    public DCase createDCase(DCase source) { return new DCase(source); }
    public DCase createDCase(Document doc) { return new DCase(doc); }
    public DCase createDCase(Element element) { return new DCase(element); }
    public DCase createDCase(RStack stack) { return new DCase(stack); }

    //
    // DJaxmAction
    //
    public DJaxmAction createDJaxmAction(File source)
        throws IOException, SAXException, ParserConfigurationException
    {
        // The file URI is its own system id, so the base URI plays no part.
        return createDJaxmAction(getDocument(source));
    }
    public DJaxmAction createDJaxmAction(String systemId)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJaxmAction(getDocument(systemId));
    }
    public DJaxmAction createDJaxmAction(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJaxmAction(getDocument(url));
    }
    public DJaxmAction createDJaxmAction(InputStream is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJaxmAction(getDocument(is));
    }
    public DJaxmAction createDJaxmAction(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJaxmAction(getDocument(is));
    }
    public DJaxmAction createDJaxmAction(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        return createDJaxmAction(getDocument(reader));
    }
    public DJaxmAction createDJaxmAction() { return new DJaxmAction(); }
    public DJaxmAction createDJaxmAction(DJaxmAction source) { return new DJaxmAction(source); }
    public DJaxmAction createDJaxmAction(Document doc) { return new DJaxmAction(doc); }
    public DJaxmAction createDJaxmAction(Element element) { return new DJaxmAction(element); }
    /**
     * DJaxmAction is the last type create(Element) tries, so a root reaches it only after every
     * other test has failed.
     */
    public DJaxmAction createDJaxmAction(RStack stack) { return new DJaxmAction(stack); }

    //
    // DReadAndWrite
    //
    public DReadAndWrite createDReadAndWrite() { return new DReadAndWrite(); }
    /**
     * This family has no source, Document or Element overloads and no branch in create(Element),
     * so untyped creation never returns one. It is built empty, as a copy or from a stack only.
     */
    public DReadAndWrite createDReadAndWrite(DReadAndWrite source) { return new DReadAndWrite(source); }
    public DReadAndWrite createDReadAndWrite(RStack stack) { return new DReadAndWrite(stack); }
}
