/*
 * Represents an empty "out" element carrying one slot attribute, and converts it between DOM, text
 * and object form. The parsing constructors and setup overloads (file, URI, URL, stream, input
 * source, reader) parse a document and end in init, which reads the slot from the element.
 * setup(RStack) instead takes the next element from a shared stack. makeElement, makeDocument and
 * the three makeTextElement overloads write the same markup back out. The static isMatch methods
 * test an element without building anything, and evaluation yields null because the node has no
 * children.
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

public class DMethodOut implements
    Serializable,
    Cloneable,
    IREvaluatable,
    IRNode
{
    /**
     * Slot attribute value; when it is null the attribute is left out of both DOM and text output.
     */
    private String slot_;
    /**
     * Back-pointer that an enclosing node sets through rSetParentRNode; it is neither written to
     * XML nor copied by setup(DMethodOut).
     */
    private IRNode parentRNode_;

    //
    // Constructors
    //
    public DMethodOut() {
        // Starts non-null, so a default-built node always emits the slot attribute from
        // makeElement and from the text writers.
        slot_ = "";
    }
    public DMethodOut(DMethodOut source) {
        setup(source);
    }
    public DMethodOut(RStack stack) {
        setup(stack);
    }
    public DMethodOut(Document doc) {
        setup(doc.getDocumentElement());
    }
    public DMethodOut(Element element) {
        setup(element);
    }
    public DMethodOut(File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(file);
    }
    public DMethodOut(String uri)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(uri);
    }
    public DMethodOut(URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(url);
    }
    public DMethodOut(InputStream in)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(in);
    }
    public DMethodOut(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(is);
    }
    public DMethodOut(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(reader);
    }

    //
    // Setup
    //
    public void setup(DMethodOut source) {
        // Copies only the slot; the parent pointer of the new node stays unset until something
        // attaches it.
        setSlot(source.getSlot());
    }
    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }
    public void setup(Element element) {
        init(element);
    }
    public void setup(RStack stack) {
        // Takes the element with popElement, so the caller's stack moves past it; calling isMatch
        // first tells whether the top is an "out" element.
        init(stack.popElement());
    }
    private void init(Element element) {
        IDialogFactory factory = DialogFactory.getFactory();
        RStack stack = new RStack(element);
        // The slot is read straight from the element's attribute; init does not check the element
        // name, so any element passed to setup(Element) is accepted.
        slot_ = URelaxer.getAttributePropertyAsString(element, "slot");
    }

    //
    // To element
    //
    public Object clone() {
        IDialogFactory factory = DialogFactory.getFactory();
        // Passes this node as the source to the factory, so the copy is built by createDMethodOut
        // rather than by Object.clone.
        return factory.createDMethodOut(this);
    }
    public void makeElement(Node parent) {
        Document doc;
        // A Document parent receives the new element as its child; any other node supplies its
        // owner document and receives the element instead.
        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        Element element = doc.createElement("out");

        if (this.slot_ != null) {
            URelaxer.setAttributePropertyByString(element, "slot", this.slot_);
        }
        parent.appendChild(element);
    }
    public void setup(File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Converts the file to a URL and continues on the URL path, so parsing is the same as for
        // setup(URL).
        setup(file.toURL());
    }
    public void setup(String uri)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Parses the input through UJAXP, then initialises from the document element through
        // setup(Document).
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
        // Builds a new document and appends the "out" element to it as its root.
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    //
    // Getter/Setter
    //
    public final String getSlot() { return slot_; }
    public final void setSlot(String slot) { this.slot_ = slot; }

    //
    // To string
    //
    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }
    public void makeTextElement(StringBuffer buffer) {
        // Produces the same markup as makeElement: for slot x the result is <out slot="x"></out>,
        // and with a null slot it is <out></out>.
        buffer.append("<out");
        if (slot_ != null) {
            buffer.append(" slot=\"");
            // The slot passes through getString and escapeAttrQuot before it goes between the
            // double quotes.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSlot())));
            buffer.append("\"");
        }
        buffer.append(">");
        buffer.append("</out>");
    }
    public void makeTextAttribute(StringBuffer buffer) {
    }
    public void makeTextElement(Writer buffer)
        throws IOException
    {
        // Same steps as the StringBuffer version; an IOException from the writer reaches the
        // caller.
        buffer.write("<out");
        if (slot_ != null) {
            buffer.write(" slot=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSlot())));
            buffer.write("\"");
        }
        buffer.write(">");
        buffer.write("</out>");
    }
    public void makeTextAttribute(Writer buffer)
        throws IOException
    {
    }
    public void makeTextElement(PrintWriter buffer) {
        // PrintWriter does not throw IOException, so this overload declares none.
        buffer.print("<out");
        if (slot_ != null) {
            buffer.print(" slot=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSlot())));
            buffer.print("\"");
        }
        buffer.print(">");
        buffer.print("</out>");
    }
    public void makeTextAttribute(PrintWriter buffer) {
    }

    //
    // Custom to string
    //
    public String getSlotAsString() {
        // Uses the same getString conversion that the text writers apply to the slot.
        return URelaxer.getString(getSlot());
    }
    public void setSlotByString(String string) {
        setSlot(string);
    }

    //
    // To string
    //
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
            // Any exception raised while building the text falls back to Object's toString instead
            // of reaching the caller.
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
        // rGetRNodes returns an empty array for this class, so params has length 0 and the result
        // is null.
        IRNode[] children = rGetRNodes();
        Object[] params = new Object [children.length];
        for (int i = 0; i < children.length; i += 1) {
            IRNode child = children[i];
            if (child instanceof IREvaluatable) {
                params[i] = ((IREvaluatable) child).eval(context);
            } else {
                params[i] = child;
            }
        }
        return eval(params, context);
    }
    public Object eval(Object[] params, IREvaluationContext context) {
        // Returns the last parameter, and null for a null or empty array; for params {a, b} the
        // result is b.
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
        // No child nodes are collected here, so the returned array has length 0.
        IRNode[] nodes = new IRNode [classNodes.size()];
        return (IRNode[]) classNodes.toArray(nodes);
    }

    //
    // Match
    //
    public static boolean isMatch(Element element) {
        // isMatch checks for an "out" element, a required slot attribute and no child element. It only
        // reads its own stack, so the element passed in is not consumed.
        if (!URelaxer.isTargetElement(element, "out"))
            return false;
        RStack target = new RStack(element);

        boolean $match$ = false;

        // Match attribute ("slot")
        if (!URelaxer.hasAttributeHungry(target, "slot"))
            return false;

        // Match empty element
        $match$ = true;
        // Any child element makes the match fail; other attributes and text are not checked.
        if (!target.isEmptyElement())
            return false;

        return true;
    }
    public static boolean isMatch(RStack stack) {
        // Peeks instead of popping, so the stack is unchanged whatever the result; an empty stack,
        // seen as a null top, gives false.
        Element element = stack.peekElement();
        if (element == null) return false;
        return isMatch(element);
    }
    public static boolean isMatchHungry(RStack stack) {
        Element element = stack.peekElement();
        if (element == null) return false;
        if (isMatch(element)) {
            // Pops only after a match, so a failed test leaves the element on the stack for the
            // next alternative a caller tries.
            stack.popElement();
            return true;
        }
        return false;
    }
}
