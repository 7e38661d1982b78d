/*
 * Maps a "case" element that wraps one evaluatable child to a node whose evaluation result is that
 * child's. init tries the candidate classes in a fixed order and stores the first one that matches
 * through setEvaluatable, which also links the child back to this node. The writers delegate both
 * attribute text and element text to the child, and eval evaluates the child and returns its
 * value. isMatch accepts a "case" element only when one candidate consumes its child and nothing
 * is left over.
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

public class DCase implements                     Serializable, Cloneable, IREvaluatable, IRNode                      {

    
    /**
     * No field is set, so evaluatable_ stays null until setup or setEvaluatable provides a child.
     */
    public DCase() {
                }
    

    
    public DCase(DCase source)
        {
        setup(source);
        }
    
    
    
    /**
     * Consumes the top element of the stack. Test isMatch(stack) first, since this pops whatever
     * is there.
     */
    public DCase(RStack stack)
        {
        setup(stack);
        }
    
    
    
    public DCase(Document doc)
        {
        setup(doc.getDocumentElement());
        }
    
    
    
    public DCase(Element element)
        {
        setup(element);
        }
    
    
    
    public DCase(File file)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(file);
        }
    
    
    
    public DCase(String uri)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(uri);
        }
    
    
    
    public DCase(URL url)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(url);
        }
    
    
    
    public DCase(InputStream in)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(in);
        }
    
    
    
    public DCase(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(is);
        }
    
    
    
    public DCase(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(reader);
        }
    
    
    
    /**
     * Clones the source's child, and setEvaluatable points the clone's parent at this object.
     */
    public void setup(DCase source)
        {
        setEvaluatable(source.getEvaluatable() == null ? null : (IDEvaluatableChoice)source.getEvaluatable().clone());
        }
    
    
    
    public void setup(Document doc)
        {
        setup(doc.getDocumentElement());
        }
    
    
    
    public void setup(Element element)
        {
        init(element);
        }
    
    
    
    public void setup(RStack stack)
        {
        // Pops, moving the caller's stack past this case element.
        init(stack.popElement());
        }
    
    
    
    private void init(Element element)
        {
        IDialogFactory factory = DialogFactory.getFactory();
        // A separate stack over this element is handed to the chosen factory method, so matching
        // and building consume from it, not from the caller's stack.
        RStack stack = new RStack(element);

        
        // The first match in this order wins, and only one child is built. If none matches,
        // evaluatable_ keeps its earlier value, which is null on a new object.
        if (DEjbAction.isMatch(stack)) {
            setEvaluatable(factory.createDEjbAction(stack));
        } else if (DBeanAction.isMatch(stack)) {
            // A "bean" child is built here only as DBeanAction, and only when it meets
            // DBeanAction's rules; DBean is not among the candidates.
            setEvaluatable(factory.createDBeanAction(stack));
        } else if (DSwitch.isMatch(stack)) {
            setEvaluatable(factory.createDSwitch(stack));
        } else if (DJaxmAction.isMatch(stack)) {
            setEvaluatable(factory.createDJaxmAction(stack));
        }

        }
    
    
    
    /**
     * Builds the copy through the shared dialog factory instead of Object.clone.
     */
    public Object clone() {
        IDialogFactory factory = DialogFactory.getFactory();
        return factory.createDCase(this);
    }
    
    
    
    public void makeElement(Node parent)
        {
        Document doc;
        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }

        // The case element has no attributes of its own; the child appends its element beneath it.
        Element element = doc.createElement("case");

        
            if (evaluatable_ != null) {
                evaluatable_.makeElement(element);
            }
        
        parent.appendChild(element);
        return;
        }
    
    
    
    public void setup(File file)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(file.toURL());
        }
    
    
    
    public void setup(String uri)
        throws IOException, SAXException, ParserConfigurationException
        {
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
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
        }
    
    
    
    public final IDEvaluatableChoice getEvaluatable()
        {
        return evaluatable_;
        }
    
    
    
    /**
     * Also makes this node the child's parent. A null argument clears the field and sets no link.
     */
    public final void setEvaluatable(IDEvaluatableChoice evaluatable)
        {
        evaluatable_ = evaluatable;
        if (evaluatable != null) {
            evaluatable.rSetParentRNode(this);
        }
        }
    
    
    
    public String makeTextDocument()
        {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
        }
    
    
    
    /**
     * The child is asked for attribute text while the start tag is still open, then for its
     * element text as content. For a DBeanAction child the first call writes nothing, so the
     * output is the case start tag, then the bean's markup, then the case end tag. The Writer and
     * PrintWriter overloads follow the same steps.
     */
    public void makeTextElement(StringBuffer buffer)
        {
        // Element
        buffer.append("<case");

            // Attribute.
            if (evaluatable_ != null) {
                evaluatable_.makeTextAttribute(buffer);
            }
        buffer.append(">");

        // Element.
            
            if (evaluatable_ != null) {
                evaluatable_.makeTextElement(buffer);
            }
        buffer.append("</case>");

        }
    
    
    
    public void makeTextElement(Writer buffer)
        throws IOException
        {
        // Element
        buffer.write("<case");

            // Attribute.
            if (evaluatable_ != null) {
                evaluatable_.makeTextAttribute(buffer);
            }
        buffer.write(">");

        // Element.
            
            if (evaluatable_ != null) {
                evaluatable_.makeTextElement(buffer);
            }
        buffer.write("</case>");

        }
    
    
    
    public void makeTextElement(PrintWriter buffer)
        {
        // Element
        buffer.print("<case");

            // Attribute.
            if (evaluatable_ != null) {
                evaluatable_.makeTextAttribute(buffer);
            }
        buffer.print(">");

        // Element.
            
            if (evaluatable_ != null) {
                evaluatable_.makeTextElement(buffer);
            }
        buffer.print("</case>");

        }
    
    
    
    /**
     * Writes nothing, so a case adds no attribute to its own parent's start tag.
     */
    public void makeTextAttribute(StringBuffer buffer)
        {
        // Attribute.
        
            }
    
    
    
    public void makeTextAttribute(Writer buffer)
        throws IOException
        {
        // Attribute.
        
            }
    
    
    
    public void makeTextAttribute(PrintWriter buffer)
        {
        // Attribute.
        
            }
    
    
    
    /**
     * Any exception while writing this node or its child makes the result fall back to
     * Object.toString.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
            // Ignore.
        }
            
        return super.toString();
        }
    
    
    
    public Object eval()
        {
        return eval(new RSimpleEvaluationContext());
        }
    
    
    
    /**
     * The single child, when present, is evaluated with the same context and its result is
     * returned by eval(params, context); with no child the result is null. For example, a
     * DBeanAction child with a generic method yields that method's result.
     */
    public Object eval(IREvaluationContext context)
        {
        IRNode[] children = rGetRNodes();
        Object[] params = new Object[children.length];

        for (int i = 0; i < children.length; i++) {
            IRNode child = children[i];
            if (child instanceof IREvaluatable) {
                params[i] = ((IREvaluatable) child).eval(context);
            } else {
                params[i] = child;
            }
        }
        return eval(params, context);
        }
    
    
    
    /**
     * Returns the last entry, which here is the child's value, since params has at most one entry.
     * Both null and an empty array yield null.
     */
    public Object eval(Object[] params, IREvaluationContext context)
        {
        if (params == null) {
            return null;
        }
        if (params.length == 0) {
            return null;
        }
        return params[params.length - 1];
        }
    
    
    
    private IRNode parentRNode_;
    
    
    
    public final IRNode rGetParentRNode()
        {
        return parentRNode_;
        }
    
    
    
    public final void rSetParentRNode(IRNode parentRNode)
        {
        parentRNode_ = parentRNode;
        }
    
    
    
    /**
     * Lists the child when it is set, so the result has length one or zero.
     */
    public IRNode[] rGetRNodes()
        {
        List classNodes = new ArrayList();

        if (evaluatable_ != null) {
            classNodes.add(evaluatable_);
        }
        IRNode[] nodes = new IRNode[classNodes.size()];
        return (IRNode[]) classNodes.toArray(nodes);
        }
    
    
    
    /**
     * Exactly one child, tested in the fixed order, must be consumed, and no element may remain
     * after it. A "bean" child counts only if it satisfies DBeanAction's rules. The checks run on a
     * fresh RStack, so the caller's stack is unaffected.
     */
    public static boolean isMatch(Element element)
        {
        if (!URelaxer.isTargetElement(element, "case")) {
            return false;
        }

        RStack target;
        target = new RStack(element);

        boolean matched = false;
        // Each hungry check pops the child only on success, so a failed candidate leaves target
        // unchanged for the next one in the chain.
        if (DEjbAction.isMatchHungry(target)) {matched = true;}
        else if (DBeanAction.isMatchHungry(target)) {matched = true;}
        else if (DSwitch.isMatchHungry(target)) {matched = true;}
        else if (DJaxmAction.isMatchHungry(target)) {matched = true;}
        else {
            return false;
        }

        if (!target.isEmptyElement()) {
            return false;
        }
        return true;
        }
    
    
    
    /**
     * Only peeks, so the stack is unchanged whatever the result. An empty stack gives false.
     */
    public static boolean isMatch(RStack stack)
        {
        Element element = stack.peekElement();
        if (element == null) {
            return false;
        }

        return isMatch(element);
        }
    
    
    
    /**
     * Pops only on a match, so on failure the element stays on the stack for another candidate.
     */
    public static boolean isMatchHungry(RStack stack)
        {
        Element element = stack.peekElement();
        if (element == null) {
            return false;
        }
		
        if (isMatch(element)) {
            stack.popElement();
            return true;
        } else{ 
            return false;
        }
        }
    
    
    
    /**
     * The one child of the case. setEvaluatable keeps its parent link pointing here.
     */
    private IDEvaluatableChoice evaluatable_;

    
}
