/*
 * Converts a "file" element that carries only a uri attribute to an object and back, and acts as a
 * leaf in the node tree. Parsed sources become a Document through UJAXP and then go through
 * setup(Element) to init, which reads only the attribute. Output goes through makeElement for DOM
 * or through the makeTextElement overloads for text. Because rGetRNodes returns an empty array,
 * eval as written ends with an empty parameter array and returns null.
 */
package org.qualeza.dialog.rDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds one "file" element whose only content is the "uri" attribute. isMatch requires uri and
 * rejects the element if it has any child element.
 */
public class DFile implements Serializable, Cloneable, IREvaluatable, IRNode, IDAccessMethodChoice {

    /**
     * Empty after the no-argument constructor; when it is null, both output paths leave the uri
     * attribute out.
     */
    private String uri_;

    /**
     * Set by a containing node; it is never copied by setup(DFile), so copies start with no
     * parent.
     */
    private IRNode parentRNode_;

    public DFile() {
        uri_ = "";
    }

    public DFile(DFile source) {
        // Copies only the uri; the parent link of the new object stays null.
        setup(source);
    }

    public DFile(RStack stack) {
        // Pops the top element without checking its shape, so callers that need a check run
        // isMatch first.
        setup(stack);
    }

    public DFile(Document doc) {
        setup(doc.getDocumentElement());
    }

    public DFile(Element element) {
        setup(element);
    }

    public DFile(File file)
        throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    public DFile(String uri)
        throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    public DFile(URL url)
        throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    public DFile(InputStream in)
        throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }

    public DFile(InputSource is)
        throws IOException, SAXException, ParserConfigurationException {
        setup(is);
    }

    public DFile(Reader reader)
        throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    public void setup(DFile source) {
        this.setUri(source.getUri());
    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element element) {
        init(element);
    }

    public void setup(RStack stack) {
        init(stack.popElement());
    }

    private void init(Element element) {
        // Only the attribute is read, and any content inside the element is ignored.
        uri_ = URelaxer.getAttributePropertyAsString(element, "uri");
    }

    public Object clone() {
        IDialogFactory factory = DialogFactory.getFactory();
        // The copy comes from the factory, so its concrete type is the one the factory produces.
        return factory.createDFile(this);
    }

    public void makeElement(Node parent) {
        Document doc;
        // A Document has no owner document, so it must create the node itself.
        if (parent instanceof Document)
            doc = (Document)parent;
        else
            doc = parent.getOwnerDocument();
        Element element = doc.createElement("file");
        if (uri_ != null)
            URelaxer.setAttributePropertyByString(element, "uri", uri_);
        parent.appendChild(element);
    }

    public void setup(File file)
        throws IOException, SAXException, ParserConfigurationException {
        // Sends file input down the same parsing path as URL input.
        setup(file.toURL());
    }

    public void setup(String uri)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(uri, 0));
    }

    public void setup(URL url)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    public void setup(InputStream in)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(in, 0));
    }

    public void setup(InputSource is)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(is, 0));
    }

    public void setup(Reader reader)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 0));
    }

    public Document makeDocument()
        throws ParserConfigurationException {
        Document doc = UJAXP.makeDocument();
        // The "file" element becomes the root of the new, empty document.
        makeElement(doc);
        return doc;
    }

    public final String getUri() {
        return uri_;
    }
    public final void setUri(String uri) {
        this.uri_ = uri;
    }

    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    public void makeTextElement(StringBuffer buffer) {
        // The three makeTextElement overloads write identical text and must change together. A uri
        // of "x" gives <file uri="x"></file>, and a null uri gives <file></file>.
        buffer.append("<file");
        if (uri_ != null) {
            buffer.append(" uri=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getUri())));
            buffer.append("\"");
        }
        buffer.append(">");
        buffer.append("</file>");
    }

    public void makeTextElement(Writer buffer)
        throws IOException {
        // Same text as the StringBuffer overload; any IOException from the writer is passed on to
        // the caller.
        buffer.write("<file");
        if (uri_ != null) {
            buffer.write(" uri=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getUri())));
            buffer.write("\"");
        }
        buffer.write(">");
        buffer.write("</file>");
    }

    public void makeTextElement(PrintWriter buffer) {
        // PrintWriter raises no IOException, so write errors show up only through its checkError.
        buffer.print("<file");
        if (uri_ != null) {
            buffer.print(" uri=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getUri())));
            buffer.print("\"");
        }
        buffer.print(">");
        buffer.print("</file>");
    }

    /**
     * Writes nothing, because uri is already written inside makeTextElement.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    public void makeTextAttribute(Writer buffer)
        throws IOException {
    }

    public void makeTextAttribute(PrintWriter buffer) {
    }

    public String getUriAsString() {
        return URelaxer.getString(getUri());
    }

    public void setUriByString(String string) {
        // Unlike setUri, the value passes through URelaxer.getString before it is stored.
        setUri(URelaxer.getString(string));
    }

    public String toString() {
        // Any exception while building the text falls back to Object's default form.
        try {
            return makeTextDocument();
        }
        catch(Exception e) {
        }
        return super.toString();
    }

    public Object eval() {
        return eval(new RSimpleEvaluationContext());
    }

    public Object eval(IREvaluationContext context) {
        // rGetRNodes is always empty here, so the loop does not run and eval receives a
        // zero-length array.
        IRNode[] children = rGetRNodes();
        Object[] params = new Object[children.length];
        for(int i = 0; i < children.length; i++) {
            IRNode child = children[i];
            if (child instanceof IREvaluatable)
                params[i] = ((IREvaluatable)child).eval(context);
            else
                params[i] = child;
        }
        return eval(params, context);
    }

    public Object eval(Object[] params, IREvaluationContext context) {
        // A null or empty array gives null, and a call with [x] returns x; through eval(context)
        // only the empty case occurs.
        if (params == null)
            return null;
        if (params.length == 0)
            return null;
        return params[params.length - 1];
    }

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }
    public final void rSetParentRNode(IRNode parentRNode) {
        this.parentRNode_ = parentRNode;
    }
    public IRNode[] rGetRNodes() {
        // The list is never filled, so the result is always a zero-length array.
        List classNodes = new ArrayList();
        IRNode[] nodes = new IRNode[classNodes.size()];
        return (IRNode[])classNodes.toArray(nodes);
    }

    public static boolean isMatch(Element element) {
        if (! URelaxer.isTargetElement(element, "file"))
            return false;
        RStack target = new RStack(element);
        boolean $match$ = false;
        // Checks uri on a private stack over the element, so the caller's stack is untouched.
        if (! URelaxer.hasAttributeHungry(target, "uri"))
            return false;
        $match$ = true;
        if (! target.isEmptyElement())
            return false;
        return true;
    }

    public static boolean isMatch(RStack stack) {
        // Only peeks, leaving the stack unchanged, and an empty stack gives false.
        Element element = stack.peekElement();
        if (element == null)
            return false;
        return isMatch(element);
    }

    public static boolean isMatchHungry(RStack stack) {
        Element element = stack.peekElement();
        if (element == null)
            return false;
        // The element is popped only on a match, so after a failed test the stack still offers the
        // same element to the next check.
        if (isMatch(element)) {
            stack.popElement();
            return true;
        }
        return false;
    }
}
