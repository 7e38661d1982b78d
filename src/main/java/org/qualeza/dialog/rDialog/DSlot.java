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
 * Binding for a "slot" element with a "name" attribute that holds exactly one of a readWrite, a
 * read followed by a write (DReadAndWrite), a lone read or a lone write. The pair is tried before
 * the lone read, so a read that is followed by a write is taken together with it.
 */
public class DSlot implements                     Serializable, Cloneable, IREvaluatable, IRNode                      {

    
    public DSlot() {
                
        // name_ starts non-null, so makeElement and makeTextElement write a name attribute even
        // before setName is called. slot_ stays null until a setup or setSlot call.
        name_ = "";

        
        }
    

    
    public DSlot(DSlot source)
        {
        setup(source);
        }
    
    
    
    public DSlot(RStack stack)
        {
        setup(stack);
        }
    
    
    
    public DSlot(Document doc)
        {
        setup(doc.getDocumentElement());
        }
    
    
    
    public DSlot(Element element)
        {
        setup(element);
        }
    
    
    
    public DSlot(File file)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(file);
        }
    
    
    
    public DSlot(String uri)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(uri);
        }
    
    
    
    public DSlot(URL url)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(url);
        }
    
    
    
    public DSlot(InputStream in)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(in);
        }
    
    
    
    public DSlot(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(is);
        }
    
    
    
    public DSlot(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(reader);
        }
    
    
    
    /**
     * Shares the same child instance with the source, and setSlot points that child's
     * parent at this object.
     */
    public void setup(DSlot source)
        {
        setName(source.getName());
        setSlot(source.getSlot());
        }
    
    
    
    public void setup(Document doc)
        {
        setup(doc.getDocumentElement());
        }
    
    
    
    public void setup(Element element)
        {
        init(element);
        }
    
    
    
    /**
     * Pops the element off the caller's stack; isMatch only peeks.
     */
    public void setup(RStack stack)
        {
        init(stack.popElement());
        }
    
    
    
    /**
     * The candidates are tried in the same order as in isMatch, and the first match wins. The two
     * lists must keep the same order, or parsing and matching can disagree. When none matches,
     * slot_ stays null and no error is raised.
     */
    private void init(Element element)
        {
        // The factory chooses the concrete class of each child created below.
        IDialogFactory factory = DialogFactory.getFactory();
        // This is a fresh stack over this element's children. The create calls below consume from
        // it, not from any caller's stack.
        RStack stack = new RStack(element);

        
        // The name is read whether or not a slot choice matches below.
        name_ = URelaxer.getAttributePropertyAsString(element, "name");

        
        // slot_ is not reset first. If an existing object is set up again from an element with no
        // matching choice, the previous choice stays.
        if (DReadWrite.isMatch(stack)) {
            setSlot(factory.createDReadWrite(stack));
        } else if (DReadAndWrite.isMatch(stack)) {
            setSlot(factory.createDReadAndWrite(stack));
        } else if (DRead.isMatch(stack)) {
            setSlot(factory.createDRead(stack));
        } else if (DWrite.isMatch(stack)) {
            setSlot(factory.createDWrite(stack));
        }

        }
    
    
    
    public Object clone() {
        IDialogFactory factory = DialogFactory.getFactory();
        // Copies through the factory instead of Object.clone, so the factory decides the class of
        // the copy.
        return factory.createDSlot(this);
    }
    
    
    
    /**
     * Writes the name attribute, then the slot choice as a nested element; null parts are
     * skipped.
     */
    public void makeElement(Node parent)
        {
        Document doc;
        // A Document has no owner document, so it is used directly to create the new element.
        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }

        Element element = doc.createElement("slot");

            if (name_ != null) {
                URelaxer.setAttributePropertyByString(element, "name", name_);
            }
        
            if (slot_ != null) {
                slot_.makeElement(element);
            }
        
        // The element is attached only after its attribute and child are in place.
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
        // A fresh document is used because a Document takes only one root element. The DOM would
        // reject a second makeElement on the same document.
        makeElement(doc);
        return doc;
        }
    
    
    
    public final String getName()
        {
        return name_;
        }
    
    
    
    public final void setName(String name)
        {
        name_ = name;
        }
    
    
    
    public final IDSlotChoice getSlot()
        {
        return slot_;
        }
    
    
    
    /**
     * Keeps the parent link in step; the previous child's link is left unchanged.
     */
    public final void setSlot(IDSlotChoice slot)
        {
        slot_ = slot;
        if (slot != null) {
            slot.rSetParentRNode(this);
        }
        }
    
    
    
    public String makeTextDocument()
        {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
        }
    
    
    
    /**
     * The name attribute comes first; the slot choice may add attributes to the "slot" start
     * tag through makeTextAttribute before ">" is written. Its own element follows as content. The
     * three overloads must produce the same text.
     */
    public void makeTextElement(StringBuffer buffer)
        {
        // Element
        buffer.append("<slot");

            // Attribute.
            if (name_ != null) {
                buffer.append(" name=\"");
                // The value is written between double quotes, so it passes through escapeAttrQuot
                // before it is appended.
                buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
                buffer.append("\"");
            }
            if (slot_ != null) {
                slot_.makeTextAttribute(buffer);
            }
        buffer.append(">");

        // Element.
            
            if (slot_ != null) {
                // Child content goes between ">" and the closing tag, so a slot with no choice
                // still gets an explicit </slot>.
                slot_.makeTextElement(buffer);
            }
        buffer.append("</slot>");

        }
    
    
    
    public void makeTextElement(Writer buffer)
        throws IOException
        {
        // Element
        buffer.write("<slot");

            // Attribute.
            if (name_ != null) {
                buffer.write(" name=\"");
                buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
                buffer.write("\"");
            }
            if (slot_ != null) {
                slot_.makeTextAttribute(buffer);
            }
        buffer.write(">");

        // Element.
            
            if (slot_ != null) {
                slot_.makeTextElement(buffer);
            }
        buffer.write("</slot>");

        }
    
    
    
    public void makeTextElement(PrintWriter buffer)
        {
        // Element
        buffer.print("<slot");

            // Attribute.
            if (name_ != null) {
                buffer.print(" name=\"");
                buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
                buffer.print("\"");
            }
            if (slot_ != null) {
                slot_.makeTextAttribute(buffer);
            }
        buffer.print(">");

        // Element.
            
            if (slot_ != null) {
                slot_.makeTextElement(buffer);
            }
        buffer.print("</slot>");

        }
    
    
    
    /**
     * Writes nothing; the name attribute is written by makeTextElement.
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
    
    
    
    public String getNameAsString()
        {
        return URelaxer.getString(getName());
        }
    
    
    
    public void setNameByString(String string)
        {
        setName(string);
        }
    
    
    
    /**
     * Falls back to Object's identity string if building the text throws.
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
     * The result is the slot choice's eval result, or null when none is set.
     */
    public Object eval(IREvaluationContext context)
        {
        // The children array has at most one entry, the slot choice, so params has length 0 or 1.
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
     * Returns the last parameter; null or empty params yield null.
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
     * Contains the single slot choice when it is set; otherwise the array is empty.
     */
    public IRNode[] rGetRNodes()
        {
        // Built fresh on each call, so changing the returned array does not affect slot_.
        List classNodes = new ArrayList();

        if (slot_ != null) {
            classNodes.add(slot_);
        }
        IRNode[] nodes = new IRNode[classNodes.size()];
        return (IRNode[]) classNodes.toArray(nodes);
        }
    
    
    
    /**
     * "name" must be present. Then exactly one choice, tested in the fixed order, must be
     * consumed, and no element may remain after it. The checks run on a fresh RStack, so the caller's
     * stack is unaffected.
     */
    public static boolean isMatch(Element element)
        {
        if (!URelaxer.isTargetElement(element, "slot")) {
            return false;
        }

        RStack target;
        target = new RStack(element);

        boolean matched = false;
        if (!URelaxer.hasAttributeHungry(target, "name")) {return false; } matched = true;
        // The hungry tests pop what they match from target, in the same order init uses, so the
        // pair is tried before the lone read.
        if (DReadWrite.isMatchHungry(target)) {matched = true;}
        else if (DReadAndWrite.isMatchHungry(target)) {matched = true;}
        else if (DRead.isMatchHungry(target)) {matched = true;}
        else if (DWrite.isMatchHungry(target)) {matched = true;}
        else {
            return false;
        }

        // The choice must be the last child. Anything left after it, such as a second choice,
        // makes the whole slot fail to match.
        if (!target.isEmptyElement()) {
            return false;
        }
        return true;
        }
    
    
    
    /**
     * Only peeks; the stack is not changed.
     */
    public static boolean isMatch(RStack stack)
        {
        // An empty stack has no element to test, so it never matches.
        Element element = stack.peekElement();
        if (element == null) {
            return false;
        }

        return isMatch(element);
        }
    
    
    
    /**
     * Pops only on a match, so a failed test leaves the stack for other candidates.
     */
    public static boolean isMatchHungry(RStack stack)
        {
        Element element = stack.peekElement();
        if (element == null) {
            return false;
        }
		
        if (isMatch(element)) {
            // Popped only after a full match. isMatch ran its checks on a separate stack, so this
            // one changes only here.
            stack.popElement();
            return true;
        } else{ 
            return false;
        }
        }
    
    
    
    private String name_;

    

    private IDSlotChoice slot_;

    
}
