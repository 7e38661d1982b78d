/*
 * Declares a factory that builds the package's D-prefixed types from several kinds of input. Each
 * of 22 return types has eleven overloads. Six of them parse a File, String, URL, InputStream,
 * InputSource or Reader and declare IOException, SAXException and ParserConfigurationException.
 * The no-argument, same-type, Document, Element and RStack overloads declare no checked
 * exceptions. The untyped create overloads return Object and accept the same sources plus any
 * Object. A SAX ErrorHandler, an EntityResolver and a base URI are exposed as properties, and the
 * interface leaves it to implementations whether creation reads them.
 */
package org.qualeza.dialog.rDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

/**
 * An implementing class must define all 260 abstract methods: six property accessors, nine create
 * overloads, 22 types times eleven overloads, and three for DReadAndWrite. Every group lists the
 * 22 types in the same order, so a type added to one group belongs in each of the others to keep
 * the overload set uniform.
 */
public interface IDialogFactory {


    /**
     * Takes a standard SAX ErrorHandler, the callback through which a SAX or DOM parser reports
     * warnings, errors and fatal errors. The interface does not say whether null is accepted.
     */
    void setErrorHandler(org.xml.sax.ErrorHandler eh);

    /**
     * Returns the handler held by the factory; nothing here defines its value before
     * setErrorHandler is called, so callers should allow for null.
     */
    org.xml.sax.ErrorHandler getErrorHandler();

    /**
     * An EntityResolver lets a parser substitute its own input for external entities named by
     * public and system identifier. Only the six parse-based source kinds involve a parser reading
     * input.
     */
    void setEntityResolver(org.xml.sax.EntityResolver eResolver);

    /**
     * Counterpart of setEntityResolver, with the same unspecified initial value.
     */
    org.xml.sax.EntityResolver getEntityResolver();

    /**
     * The base URI is a plain String, and no exception is declared for a malformed value, so
     * nothing at this level checks its form.
     */
    void setBaseUri(String baseUri);

    /**
     * Returns the stored base URI string; the value before any setter call is not specified here.
     */
    String getBaseUri();

    /**
     * The untyped create overloads return Object, so callers must cast to the D type they expect.
     * A wrong cast fails only at run time, with ClassCastException.
     */
    Object create(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    /**
     * String is unrelated to File, URL and the stream types, so a String argument always binds
     * here rather than to create(Object). A literal null passed to create matches several
     * overloads with no most specific one, so it does not compile without a cast.
     */
    Object create(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    /**
     * A java.net.URL binds here. A java.net.URI has no overload of its own and binds to
     * create(Object) instead.
     */
    Object create(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    /**
     * An InputStream supplies bytes, so a parser reading it must work out the character encoding
     * from the data itself.
     */
    Object create(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    /**
     * An InputSource can hold a character stream, a byte stream and a system identifier at once.
     * Standard SAX and DOM parsers read the character stream first, then the byte stream, and use
     * the system identifier only when neither is set.
     */
    Object create(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    /**
     * A Reader supplies characters that are already decoded, so an encoding declaration inside the
     * XML cannot change how its bytes were turned into text.
     */
    Object create(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    /**
     * Overloads are chosen from static types, so this catches every argument whose declared type
     * matches none of the other parameters. For example, a variable declared as Object that holds
     * a File binds here, not to create(File), and so does a java.net.URI.
     */
    Object create(Object o) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    /**
     * Unlike the typed createDX(Document) methods, which declare no checked exceptions, this
     * untyped Document overload declares all three. A caller switching between the two styles
     * changes which exceptions it must handle.
     */
    Object create(org.w3c.dom.Document document) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    /**
     * Declares the same three checked exceptions as create(Document), although an Element is
     * already parsed.
     */
    Object create(org.w3c.dom.Element element) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;


    /**
     * File family, one method per type in the fixed order DDialog to DJaxmAction that every later
     * group repeats. Each method declares IOException, SAXException and
     * ParserConfigurationException, so callers must catch or propagate all three.
     */
    DDialog createDDialog(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSlot createDSlot(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DRead createDRead(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJdbc createDJdbc(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxm createDJaxm(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBean createDBean(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DFile createDFile(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJms createDJms(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DWrite createDWrite(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DReadWrite createDReadWrite(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCommand createDCommand(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbAction createDEjbAction(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbMethod createDEjbMethod(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbParam createDEjbParam(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodIn createDMethodIn(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodOut createDMethodOut(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBeanAction createDBeanAction(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericMethod createDGenericMethod(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericParam createDGenericParam(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSwitch createDSwitch(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCase createDCase(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxmAction createDJaxmAction(File source) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;


    /**
     * String family. A literal null argument matches the File, String, URL, InputStream,
     * InputSource, Reader, DDialog, Document, Element and RStack overloads alike, and with no most
     * specific one the call needs a cast to compile.
     */
    DDialog createDDialog(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSlot createDSlot(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DRead createDRead(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJdbc createDJdbc(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxm createDJaxm(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBean createDBean(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DFile createDFile(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJms createDJms(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DWrite createDWrite(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DReadWrite createDReadWrite(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCommand createDCommand(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbAction createDEjbAction(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbMethod createDEjbMethod(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbParam createDEjbParam(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodIn createDMethodIn(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodOut createDMethodOut(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBeanAction createDBeanAction(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericMethod createDGenericMethod(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericParam createDGenericParam(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSwitch createDSwitch(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCase createDCase(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxmAction createDJaxmAction(String systemId) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;


    /**
     * URL family. The typed families have no Object overload, so a java.net.URI must first be
     * converted with toURL, which can throw MalformedURLException, an IOException subclass.
     */
    DDialog createDDialog(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSlot createDSlot(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DRead createDRead(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJdbc createDJdbc(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxm createDJaxm(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBean createDBean(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DFile createDFile(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJms createDJms(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DWrite createDWrite(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DReadWrite createDReadWrite(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCommand createDCommand(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbAction createDEjbAction(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbMethod createDEjbMethod(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbParam createDEjbParam(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodIn createDMethodIn(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodOut createDMethodOut(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBeanAction createDBeanAction(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericMethod createDGenericMethod(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericParam createDGenericParam(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSwitch createDSwitch(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCase createDCase(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxmAction createDJaxmAction(URL url) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;


    /**
     * InputStream family. As with create(InputStream), any encoding has to be detected from the
     * bytes by whatever parser reads them.
     */
    DDialog createDDialog(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSlot createDSlot(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DRead createDRead(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJdbc createDJdbc(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxm createDJaxm(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBean createDBean(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DFile createDFile(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJms createDJms(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DWrite createDWrite(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DReadWrite createDReadWrite(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCommand createDCommand(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbAction createDEjbAction(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbMethod createDEjbMethod(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbParam createDEjbParam(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodIn createDMethodIn(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodOut createDMethodOut(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBeanAction createDBeanAction(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericMethod createDGenericMethod(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericParam createDGenericParam(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSwitch createDSwitch(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCase createDCase(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxmAction createDJaxmAction(InputStream is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;


    /**
     * InputSource family. With a standard parser the character stream set on the InputSource takes
     * precedence over its byte stream and system identifier.
     */
    DDialog createDDialog(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSlot createDSlot(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DRead createDRead(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJdbc createDJdbc(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxm createDJaxm(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBean createDBean(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DFile createDFile(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJms createDJms(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DWrite createDWrite(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DReadWrite createDReadWrite(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCommand createDCommand(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbAction createDEjbAction(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbMethod createDEjbMethod(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbParam createDEjbParam(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodIn createDMethodIn(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodOut createDMethodOut(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBeanAction createDBeanAction(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericMethod createDGenericMethod(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericParam createDGenericParam(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSwitch createDSwitch(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCase createDCase(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxmAction createDJaxmAction(org.xml.sax.InputSource is) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    /**
     * Reader family. Use it when the XML is already held as characters, for example by wrapping
     * text in a StringReader.
     */
    DDialog createDDialog(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSlot createDSlot(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DRead createDRead(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJdbc createDJdbc(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxm createDJaxm(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBean createDBean(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DFile createDFile(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJms createDJms(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DWrite createDWrite(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DReadWrite createDReadWrite(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCommand createDCommand(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbAction createDEjbAction(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbMethod createDEjbMethod(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DEjbParam createDEjbParam(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodIn createDMethodIn(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DMethodOut createDMethodOut(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DBeanAction createDBeanAction(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericMethod createDGenericMethod(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DGenericParam createDGenericParam(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DSwitch createDSwitch(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DCase createDCase(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    DJaxmAction createDJaxmAction(java.io.Reader reader) throws IOException, org.xml.sax.SAXException, ParserConfigurationException;


    /**
     * The no-argument family takes no source and declares no checked exceptions, so it can be
     * called where IOException, SAX or parser-configuration handling is not in place.
     */
    DDialog createDDialog();

    DSlot createDSlot();

    DRead createDRead();

    DJdbc createDJdbc();

    DJaxm createDJaxm();

    DBean createDBean();

    DFile createDFile();

    DJms createDJms();

    DWrite createDWrite();

    DReadWrite createDReadWrite();

    DCommand createDCommand();

    DEjbAction createDEjbAction();

    DEjbMethod createDEjbMethod();

    DEjbParam createDEjbParam();

    DMethodIn createDMethodIn();

    DMethodOut createDMethodOut();

    DBeanAction createDBeanAction();

    DGenericMethod createDGenericMethod();

    DGenericParam createDGenericParam();

    DSwitch createDSwitch();

    DCase createDCase();

    DJaxmAction createDJaxmAction();

    /**
     * The same-type family takes an existing instance of the returned type. The signature does not
     * say whether the result is a new object or the argument itself, so check the implementation
     * before mutating either.
     */
    DDialog createDDialog(DDialog dDialog);

    DSlot createDSlot(DSlot source);

    DRead createDRead(DRead dRead);

    DJdbc createDJdbc(DJdbc dJdbc);

    DJaxm createDJaxm(DJaxm dJaxm);

    DBean createDBean(DBean dBean);

    DFile createDFile(DFile dFileDialog);

    DJms createDJms(DJms dJms);

    DWrite createDWrite(DWrite dWrite);

    DReadWrite createDReadWrite(DReadWrite dReadWrite);

    DCommand createDCommand(DCommand dCommand);

    DEjbAction createDEjbAction(DEjbAction dEjbAction);

    DEjbMethod createDEjbMethod(DEjbMethod dEjbMethod);

    DEjbParam createDEjbParam(DEjbParam dEjbParam);

    DMethodIn createDMethodIn(DMethodIn dMethodIn);

    DMethodOut createDMethodOut(DMethodOut dMethodOut);

    DBeanAction createDBeanAction(DBeanAction dBeanAction);

    DGenericMethod createDGenericMethod(DGenericMethod dGenericMethod);

    DGenericParam createDGenericParam(DGenericParam dGenericParam);

    DSwitch createDSwitch(DSwitch dValues);

    DCase createDCase(DCase dCase);

    DJaxmAction createDJaxmAction(DJaxmAction dJaxmAction);

    /**
     * The Document family declares no checked exceptions, so any failure raised while reading the
     * already-parsed tree must be an unchecked exception.
     */
    DDialog createDDialog(org.w3c.dom.Document doc);

    DSlot createDSlot(org.w3c.dom.Document doc);

    DRead createDRead(org.w3c.dom.Document doc);

    DJdbc createDJdbc(org.w3c.dom.Document doc);

    DJaxm createDJaxm(org.w3c.dom.Document doc);

    DBean createDBean(org.w3c.dom.Document doc);

    DFile createDFile(org.w3c.dom.Document doc);

    DJms createDJms(org.w3c.dom.Document doc);

    DWrite createDWrite(org.w3c.dom.Document doc);

    DReadWrite createDReadWrite(org.w3c.dom.Document doc);

    DCommand createDCommand(org.w3c.dom.Document doc);

    DEjbAction createDEjbAction(org.w3c.dom.Document doc);

    DEjbMethod createDEjbMethod(org.w3c.dom.Document doc);

    DEjbParam createDEjbParam(org.w3c.dom.Document doc);

    DMethodIn createDMethodIn(org.w3c.dom.Document doc);

    DMethodOut createDMethodOut(org.w3c.dom.Document doc);

    DBeanAction createDBeanAction(org.w3c.dom.Document doc);

    DGenericMethod createDGenericMethod(org.w3c.dom.Document doc);

    DGenericParam createDGenericParam(org.w3c.dom.Document doc);

    DSwitch createDSwitch(org.w3c.dom.Document doc);

    DCase createDCase(org.w3c.dom.Document doc);

    DJaxmAction createDJaxmAction(org.w3c.dom.Document doc);

    /**
     * The Element family allows building from one element inside a larger Document instead of the
     * whole tree. Like the Document family, it declares no checked exceptions.
     */
    DDialog createDDialog(org.w3c.dom.Element dDialog);

    DSlot createDSlot(org.w3c.dom.Element source);

    DRead createDRead(org.w3c.dom.Element dRead);

    DJdbc createDJdbc(org.w3c.dom.Element dJdbc);

    DJaxm createDJaxm(org.w3c.dom.Element dJaxm);

    DBean createDBean(org.w3c.dom.Element dBean);

    DFile createDFile(org.w3c.dom.Element dFileDialog);

    DJms createDJms(org.w3c.dom.Element dJms);

    DWrite createDWrite(org.w3c.dom.Element dWrite);

    DReadWrite createDReadWrite(org.w3c.dom.Element dReadWrite);

    DCommand createDCommand(org.w3c.dom.Element dCommand);

    DEjbAction createDEjbAction(org.w3c.dom.Element dEjbAction);

    DEjbMethod createDEjbMethod(org.w3c.dom.Element dEjbMethod);

    DEjbParam createDEjbParam(org.w3c.dom.Element dEjbParam);

    DMethodIn createDMethodIn(org.w3c.dom.Element dMethodIn);

    DMethodOut createDMethodOut(org.w3c.dom.Element dMethodOut);

    DBeanAction createDBeanAction(org.w3c.dom.Element dBeanAction);

    DGenericMethod createDGenericMethod(org.w3c.dom.Element dGenericMethod);

    DGenericParam createDGenericParam(org.w3c.dom.Element dGenericParam);

    DSwitch createDSwitch(org.w3c.dom.Element dValues);

    DCase createDCase(org.w3c.dom.Element dCase);

    DJaxmAction createDJaxmAction(org.w3c.dom.Element dJaxmAction);

    /**
     * The RStack family declares no checked exceptions. RStack is the only input kind accepted
     * both by these families and by the setup methods of IDEvaluatableChoice and IDSlotChoice.
     */
    DDialog createDDialog(RStack rStack);

    DSlot createDSlot(RStack rStack);

    DRead createDRead(RStack rStack);

    DJdbc createDJdbc(RStack rStack);

    DJaxm createDJaxm(RStack rStack);

    DBean createDBean(RStack rStack);

    DFile createDFile(RStack rStack);

    DJms createDJms(RStack rStack);

    DWrite createDWrite(RStack rStack);

    DReadWrite createDReadWrite(RStack rStack);

    DCommand createDCommand(RStack rStack);

    DEjbAction createDEjbAction(RStack rStack);

    DEjbMethod createDEjbMethod(RStack rStack);

    DEjbParam createDEjbParam(RStack rStack);

    DMethodIn createDMethodIn(RStack rStack);

    DMethodOut createDMethodOut(RStack rStack);

    DBeanAction createDBeanAction(RStack rStack);

    DGenericMethod createDGenericMethod(RStack rStack);

    DGenericParam createDGenericParam(RStack rStack);

    DSwitch createDSwitch(RStack rStack);

    DCase createDCase(RStack rStack);

    DJaxmAction createDJaxmAction(RStack rStack);

    /**
     * DReadAndWrite has only three overloads: this one, an RStack overload and a same-type
     * overload. Unlike DReadWrite, it cannot be built from a file, string, URL, stream, reader or
     * DOM node through the typed methods of this interface.
     */
    DReadAndWrite createDReadAndWrite();

    /**
     * Declares no checked exceptions, like the RStack overloads of the 22 main types.
     */
    DReadAndWrite createDReadAndWrite(RStack rStack);

    /**
     * Takes an existing DReadAndWrite; whether a new object or the argument is returned is not
     * specified here.
     */
    DReadAndWrite createDReadAndWrite(DReadAndWrite dReadAndWrite);
}
