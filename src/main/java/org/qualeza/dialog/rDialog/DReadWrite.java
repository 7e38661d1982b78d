/*
 * Models a "readWrite" element whose single child is one of the jdbc, jaxm, bean, file or jms
 * access methods, and converts it between DOM, text and object form. Parsing constructors and
 * setup overloads all arrive at init, which picks the first matching alternative, builds it
 * through the dialog factory and attaches it with setAccessMethod. DOM and text output write the
 * "readWrite" wrapper and delegate the inner content to that child. The static isMatch methods
 * check the same alternatives in the same order without building objects. Evaluating the node
 * evaluates its child and returns that value, or null when no child is set.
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

public class DReadWrite implements
    Serializable,
    Cloneable,
    IREvaluatable,
    IRNode,
    IDSlotChoice
{
    /**
     * The single access-method child, or null; each assignment goes through setAccessMethod so the
     * child's parent pointer points here.
     */
    private IDAccessMethodChoice accessMethod_;
    /**
     * Enclosing node's back-pointer; it is not part of the XML and is not copied by
     * setup(DReadWrite).
     */
    private IRNode parentRNode_;

    //
    // Constructors
    //
    public DReadWrite() {
    }
    public DReadWrite(DReadWrite source) {
        setup(source);
    }
    public DReadWrite(RStack stack) {
        setup(stack);
    }
    public DReadWrite(Document doc) {
        setup(doc.getDocumentElement());
    }
    public DReadWrite(Element element) {
        setup(element);
    }
    public DReadWrite(File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(file);
    }
    public DReadWrite(String uri)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(uri);
    }
    public DReadWrite(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(url);
    }
    public DReadWrite(InputStream in)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(in);
    }
    public DReadWrite(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(is);
    }
    public DReadWrite(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(reader);
    }

    //
    // Setup
    //
    public void setup(DReadWrite source) {
        // The source's access method is cloned, and setAccessMethod makes this node the clone's
        // parent.
        setAccessMethod(source.getAccessMethod() == null ? null : (IDAccessMethodChoice)source.getAccessMethod().clone());
    }
    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }
    public void setup(Element element) {
        init(element);
    }
    public void setup(RStack stack) {
        // popElement removes this element from the caller's stack before init reads it, so the
        // caller continues with the following element.
        init(stack.popElement());
    }
    private void init(Element element) {
        // The first of jdbc, jaxm, bean, file and jms whose isMatch accepts the top of the stack
        // is built; with no match the field is left unchanged.
        IDialogFactory factory = DialogFactory.getFactory();
        // Built from this element; the isMatch calls only peek at it, and the factory create call
        // for the winning alternative receives it.
        RStack stack = new RStack(element);

        // Match (element "jdbc")
        if (DJdbc.isMatch(stack)) {
            setAccessMethod(factory.createDJdbc(stack));
        }
        // Match (element "jaxm")
        else if (DJaxm.isMatch(stack)) {
            setAccessMethod(factory.createDJaxm(stack));
        }
        // Match (element "bean")
        else if (DBean.isMatch(stack)) {
            setAccessMethod(factory.createDBean(stack));
        }
        // Match (element "file")
        else if (DFile.isMatch(stack)) {
            setAccessMethod(factory.createDFile(stack));
        }
        // Match (element "jms")
        else if (DJms.isMatch(stack)) {
            setAccessMethod(factory.createDJms(stack));
        }
    }

    //
    // To element
    //
    public Object clone() {
        IDialogFactory factory = DialogFactory.getFactory();
        // clone goes through the factory's copy construction, so the result holds a clone of the
        // access-method child.
        return factory.createDReadWrite(this);
    }
    public void makeElement(Node parent) {
        Document doc;
        // A Document parent gets the element as a direct child; for any other parent, the owner
        // document creates the element.
        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        Element element = doc.createElement("readWrite");

        if (this.accessMethod_ != null) {
            // The child adds its own element beneath the new one before the new element is
            // appended to parent.
            this.accessMethod_.makeElement(element);
        }
        parent.appendChild(element);
    }
    public void setup(File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Goes through the file's URL, so file input is parsed exactly like URL input.
        setup(file.toURL());
    }
    public void setup(String uri)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Parses with UJAXP, then setup(Document) continues with the document element.
        setup(UJAXP.getDocument(uri, 0));
    }
    public void setup(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(url, 0));
    }
    public void setup(InputStream in)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(in, 0));
    }
    public void setup(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(is, 0));
    }
    public void setup(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(reader, 0));
    }
    public Document makeDocument()
        throws ParserConfigurationException
    {
        // Creates a new document with the "readWrite" element as its root.
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    //
    // Getter/Setter
    //
    public final IDAccessMethodChoice getAccessMethod() { return accessMethod_; }
    public final void setAccessMethod(IDAccessMethodChoice accessMethod) {
        this.accessMethod_ = accessMethod;
        // A null argument only clears the field; a non-null child gets this node as its parent,
        // which is how the clone made in setup(DReadWrite) is attached.
        if (accessMethod != null) {
            accessMethod.rSetParentRNode(this);
        }
    }

    //
    // To string
    //
    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }
    public void makeTextElement(StringBuffer buffer) {
        // Child attribute text goes inside the open tag, before >, and child element text goes
        // between the tags; with no child the output is <readWrite></readWrite>.
        buffer.append("<readWrite");
        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextAttribute(buffer);
        }
        buffer.append(">");

        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextElement(buffer);
        }
        buffer.append("</readWrite>");
    }
    public void makeTextAttribute(StringBuffer buffer) {
    }
    public void makeTextElement(Writer buffer)
        throws IOException
    {
        // Same sequence as the StringBuffer version; IOExceptions from the writer propagate.
        buffer.write("<readWrite");
        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextAttribute(buffer);
        }
        buffer.write(">");

        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextElement(buffer);
        }
        buffer.write("</readWrite>");
    }
    public void makeTextAttribute(Writer buffer)
        throws IOException
    {
    }
    public void makeTextElement(PrintWriter buffer) {
        // PrintWriter methods never throw IOException, so this overload declares none.
        buffer.print("<readWrite");
        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextAttribute(buffer);
        }
        buffer.print(">");

        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextElement(buffer);
        }
        buffer.print("</readWrite>");
    }
    public void makeTextAttribute(PrintWriter buffer) {
    }

    //
    // To string
    //
    public String toString() {
        try {
            // Falls back to Object's toString if any exception occurs while building the text.
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }

    //
    // Evaluate
    //
    public Object eval() {
        return eval(new RSimpleEvaluationContext());
    }
    public Object eval(IREvaluationContext context) {
        // rGetRNodes yields at most the access method, so params has length 0 or 1 and holds that
        // child's evaluated value.
        IRNode[] children = rGetRNodes();
        Object[] params = new Object [children.length];
        for (int i = 0; i < children.length; i += 1) {
            IRNode child = children[i];
            // A child that is not IREvaluatable is passed through as the node itself.
            if (child instanceof IREvaluatable) {
                params[i] = ((IREvaluatable) child).eval(context);
            } else {
                params[i] = child;
            }
        }
        return eval(params, context);
    }
    public Object eval(Object[] params, IREvaluationContext context) {
        // Returns the last parameter: for {v} the result is v, and null or empty params give null.
        if (params == null)
            return null;
        if (params.length == 0)
            return null;
        return params[params.length - 1];
    }

    //
    // Accessor
    //
    public final IRNode rGetParentRNode() { return parentRNode_; }
    public final void rSetParentRNode(IRNode parentRNode) {
        this.parentRNode_ = parentRNode;
    }
    public IRNode[] rGetRNodes() {
        List classNodes = new ArrayList();
        // Only a non-null child is listed, so callers walking the tree never see a null entry.
        if (accessMethod_ != null) {
            classNodes.add(accessMethod_);
        }
        IRNode[] nodes = new IRNode [classNodes.size()];
        return (IRNode[]) classNodes.toArray(nodes);
    }

    //
    // Match
    //
    public static boolean isMatch(Element element) {
        if (!URelaxer.isTargetElement(element, "readWrite"))
            return false;
        // The test runs on its own stack; each isMatchHungry below pops a child only when it
        // matches, leaving it for the next alternative otherwise.
        RStack target = new RStack(element);

        boolean $match$ = false;

        // Match element "jdbc"
        if (DJdbc.isMatchHungry(target)) {
            $match$ = true;
        }

        // Match element "jaxm"
        else if (DJaxm.isMatchHungry(target)) {
            $match$ = true;
        }

        // Match element "bean"
        else if (DBean.isMatchHungry(target)) {
            $match$ = true;
        }

        // Match element "file"
        else if (DFile.isMatchHungry(target)) {
            $match$ = true;
        }

        // Match element "jms"
        else if (DJms.isMatchHungry(target)) {
            $match$ = true;
        } else {
            // None of the five access methods matched, so the element is rejected.
            return false;
        }

        // Match empty element
        if (!target.isEmptyElement())
            return false;

        // Reached only when one access method matched and the stack left after it passed
        // isEmptyElement.
        return true;
    }
    public static boolean isMatch(RStack stack) {
        // Peeks, so the caller's stack is not changed; an empty stack, seen as a null top, gives
        // false.
        Element element = stack.peekElement();
        if (element == null) return false;
        return isMatch(element);
    }
    public static boolean isMatchHungry(RStack stack) {
        Element element = stack.peekElement();
        if (element == null) return false;
        if (isMatch(element)) {
            // Pops only after a successful match, so a failed test leaves the stack intact for
            // other alternatives.
            stack.popElement();
            return true;
        }
        return false;
    }
}
