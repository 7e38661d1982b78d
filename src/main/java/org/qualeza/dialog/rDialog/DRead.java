/*
 * Models a "read" element whose single child is one of five access methods (jdbc, jaxm, bean, file
 * or jms), and converts it between DOM, text and object form. Every parsing constructor and setup
 * overload ends in init, which builds the child through the dialog factory and links it back to
 * this node with setAccessMethod. makeElement and the makeTextElement overloads write the "read"
 * wrapper and let the child write its own content. The static isMatch methods test an element
 * against the same five alternatives, in the same order as init, without building objects.
 * Evaluation returns the child's evaluated value, or null when there is no child.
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

public class DRead implements
    Serializable,
    Cloneable,
    IREvaluatable,
    IRNode,
    IDSlotChoice
{
    /**
     * The single access-method child; it is null when nothing matched or was set, and
     * setAccessMethod keeps the child's parent pointer on this node.
     */
    private IDAccessMethodChoice accessMethod_;
    /**
     * Back-pointer to the enclosing node, set by that node's setter; setup(DRead) does not copy
     * it.
     */
    private IRNode parentRNode_;

    //
    // Constructors
    //
    public DRead() {
    }
    public DRead(DRead source) {
        setup(source);
    }
    public DRead(RStack stack) {
        setup(stack);
    }
    public DRead(Document doc) {
        setup(doc.getDocumentElement());
    }
    public DRead(Element element) {
        setup(element);
    }
    public DRead(File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(file);
    }
    public DRead(String uri)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(uri);
    }
    public DRead(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(url);
    }
    public DRead(InputStream in)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(in);
    }
    public DRead(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(is);
    }
    public DRead(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(reader);
    }

    //
    // Setup
    //
    public void setup(DRead source) {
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
        // Pops this element from the caller's stack; its content is then read from a separate
        // stack that init builds.
        init(stack.popElement());
    }
    private void init(Element element) {
        // Alternatives are tried in the order jdbc, jaxm, bean, file, jms, and the first match
        // wins, which is the order isMatch uses. If none matches, accessMethod_ keeps its previous
        // value, which is null for a new node.
        IDialogFactory factory = DialogFactory.getFactory();
        // A stack built from this element: the isMatch tests only peek at its top, and the chosen
        // factory call receives the stack itself.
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
        // Passes this node as the source to the factory, so the copy is built by createDRead,
        // whose source setup clones the child.
        return factory.createDRead(this);
    }
    public void makeElement(Node parent) {
        Document doc;
        // With a Document parent the "read" element becomes that document's child; otherwise the
        // parent's owner document creates it.
        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        Element element = doc.createElement("read");

        if (this.accessMethod_ != null) {
            // The child appends its own element under the new "read" element before that element
            // is attached to parent.
            this.accessMethod_.makeElement(element);
        }
        parent.appendChild(element);
    }
    public void setup(File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Converts the file to a URL and follows the URL path.
        setup(file.toURL());
    }
    public void setup(String uri)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Parses with UJAXP, then setup(Document) hands the document element to init.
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
        // Builds a new document whose root is the "read" element.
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
        // Setting a child also sets its back-pointer, so rGetParentRNode on the child returns this
        // node. A null argument clears the field and nothing else.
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
        // The child writes its attribute text inside the open tag, before the closing >, and then
        // its element text as content. With a null child both calls are skipped and the output is
        // <read></read>.
        buffer.append("<read");
        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextAttribute(buffer);
        }
        buffer.append(">");

        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextElement(buffer);
        }
        buffer.append("</read>");
    }
    public void makeTextAttribute(StringBuffer buffer) {
    }
    public void makeTextElement(Writer buffer)
        throws IOException
    {
        // Same order as the StringBuffer version; IOExceptions from the writer or from the child
        // propagate.
        buffer.write("<read");
        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextAttribute(buffer);
        }
        buffer.write(">");

        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextElement(buffer);
        }
        buffer.write("</read>");
    }
    public void makeTextAttribute(Writer buffer)
        throws IOException
    {
    }
    public void makeTextElement(PrintWriter buffer) {
        // PrintWriter swallows I/O errors, so this overload declares no IOException.
        buffer.print("<read");
        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextAttribute(buffer);
        }
        buffer.print(">");

        if (this.accessMethod_ != null) {
            this.accessMethod_.makeTextElement(buffer);
        }
        buffer.print("</read>");
    }
    public void makeTextAttribute(PrintWriter buffer) {
    }

    //
    // To string
    //
    public String toString() {
        try {
            // Any exception during text building falls back to Object's toString.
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
        // Holds at most one entry, the access method; with a jdbc child, params becomes a
        // one-element array holding that child's eval(context) result.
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
        // Returns the last parameter, which here is the single child's value; null or empty params
        // give null.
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
        // Only a non-null access method is added, so the array length is 0 or 1.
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
        if (!URelaxer.isTargetElement(element, "read"))
            return false;
        // Each isMatchHungry call below pops the child only on a match, so a failed alternative
        // leaves the stack for the next one. Exactly one of the five must match; otherwise the
        // result is false.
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
            return false;
        }

        // Match empty element
        if (!target.isEmptyElement())
            return false;

        // Reached only when one alternative matched and the stack left after that child passed
        // isEmptyElement.
        return true;
    }
    public static boolean isMatch(RStack stack) {
        // Peeks, so a caller's stack is left as it was; a null top gives false.
        Element element = stack.peekElement();
        if (element == null) return false;
        return isMatch(element);
    }
    public static boolean isMatchHungry(RStack stack) {
        Element element = stack.peekElement();
        if (element == null) return false;
        if (isMatch(element)) {
            // Pops only on success, so a caller such as a parent's isMatch chain can try other
            // alternatives after a failure.
            stack.popElement();
            return true;
        }
        return false;
    }
}
