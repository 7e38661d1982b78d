/*
 * Converts an "ejb" XML element, with a name attribute and one DEjbMethod child, to an object and
 * back, and lets that object act as a node that can be evaluated. Files, URIs, URLs, streams and
 * readers are parsed into a Document by UJAXP, and all of them end in setup(Element) and then
 * init, which reads the attribute and has the factory build the child from an RStack. Output goes
 * to DOM through makeElement or to text through the makeTextElement overloads, and both write the
 * name first and then the method. setEjbMethod points the child's parent link back here, which
 * rGetRNodes and eval depend on. isMatch checks the element's shape without moving the caller's
 * stack, and isMatchHungry pops the element only when it matches.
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
 * Binding for an "ejb" element with a "name" attribute and one DEjbMethod child, the EJB
 * counterpart of DBeanAction.
 */
public class DEjbAction implements                     Serializable, Cloneable, IREvaluatable, IRNode                     , IDEvaluatableChoice {

    
    /**
     * Only the name starts as an empty string; the EJB method stays null until it is set or
     * parsed.
     */
    public DEjbAction() {
                
        name_ = "";

        
        }
    

    
    public DEjbAction(DEjbAction source)
        {
        // Copies the name and a clone of the method; the source's parent link is not copied, so
        // the new object's parent stays null.
        setup(source);
        }
    
    
    
    public DEjbAction(RStack stack)
        {
        // Consumes the top element of the stack with no shape check here, so a caller that needs
        // one calls isMatch first.
        setup(stack);
        }
    
    
    
    public DEjbAction(Document doc)
        {
        setup(doc.getDocumentElement());
        }
    
    
    
    public DEjbAction(Element element)
        {
        setup(element);
        }
    
    
    
    /**
     * Parse and I/O failures from any of the input-based constructors are passed on to the caller,
     * and the object is then never returned.
     */
    public DEjbAction(File file)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(file);
        }
    
    
    
    public DEjbAction(String uri)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(uri);
        }
    
    
    
    public DEjbAction(URL url)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(url);
        }
    
    
    
    public DEjbAction(InputStream in)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(in);
        }
    
    
    
    public DEjbAction(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(is);
        }
    
    
    
    public DEjbAction(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(reader);
        }
    
    
    
    /**
     * Clones the source's DEjbMethod, and setEjbMethod points the clone's parent at this
     * object.
     */
    public void setup(DEjbAction source)
        {
        setName(source.getName());
        setEjbMethod(source.getEjbMethod() == null ? null : (DEjbMethod)source.getEjbMethod().clone());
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
        // Pops the element, so the caller's stack moves past it even when the element does not
        // have the expected shape.
        init(stack.popElement());
        }
    
    
    
    /**
     * The attribute is read first, then the child from a stack over this element. If the child
     * does not match DEjbMethod, the field stays null and no error is raised.
     */
    private void init(Element element)
        {
        // The child is built through whatever IDialogFactory DialogFactory returns, so that
        // factory decides the concrete DEjbMethod type.
        IDialogFactory factory = DialogFactory.getFactory();
        // This stack runs over the element's own content: isMatch only peeks at it, and the
        // factory call then consumes the matching child from it.
        RStack stack = new RStack(element);

        
        name_ = URelaxer.getAttributePropertyAsString(element, "name");

        
        if (DEjbMethod.isMatch(stack)) {
            setEjbMethod(factory.createDEjbMethod(stack));
        }

        }
    
    
    
    /**
     * Builds the copy through the factory from this object rather than through Object.clone, so
     * the copy's type is the one the factory produces.
     */
    public Object clone() {
        IDialogFactory factory = DialogFactory.getFactory();
        return factory.createDEjbAction(this);
    }
    
    
    
    /**
     * Writes the name attribute, then the EJB method as a nested element; null parts are
     * skipped.
     */
    public void makeElement(Node parent)
        {
        Document doc;
        // A Document has no owner document, since getOwnerDocument returns null for it, so a
        // Document parent must create the node itself.
        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }

        Element element = doc.createElement("ejb");

            if (name_ != null) {
                URelaxer.setAttributePropertyByString(element, "name", name_);
            }
        
            if (ejbMethod_ != null) {
                ejbMethod_.makeElement(element);
            }
        
        // The element is appended only after its attribute and child are filled in, so it is
        // attached to the parent complete.
        parent.appendChild(element);
        return;
        }
    
    
    
    public void setup(File file)
        throws IOException, SAXException, ParserConfigurationException
        {
        // Converting to a URL sends file input down the same parsing path as URL input.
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
        // The new document is empty, so the "ejb" element becomes its root.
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
    
    
    
    public final DEjbMethod getEjbMethod()
        {
        return ejbMethod_;
        }
    
    
    
    public final void setEjbMethod(DEjbMethod ejbMethod)
        {
        ejbMethod_ = ejbMethod;
        // Only a non-null method is given this object as its parent; passing null clears the field
        // but leaves the previous method's parent link pointing here.
        if (ejbMethod != null) {
            ejbMethod.rSetParentRNode(this);
        }
        }
    
    
    
    public String makeTextDocument()
        {
        StringBuffer buffer = new StringBuffer();
        // The StringBuffer overload produces the text, and the result is a String copy of the
        // buffer.
        makeTextElement(buffer);
        return new String(buffer);
        }
    
    
    
    public void makeTextElement(StringBuffer buffer)
        {
        // Element
        buffer.append("<ejb");

            // Attribute.
            if (name_ != null) {
                buffer.append(" name=\"");
                buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
                buffer.append("\"");
            }
        // The start tag is always closed and the end tag always written, even with no child: a
        // name of "a" and a null method give <ejb name="a"></ejb>.
        buffer.append(">");

        // Element.
            
            if (ejbMethod_ != null) {
                ejbMethod_.makeTextElement(buffer);
            }
        buffer.append("</ejb>");

        }
    
    
    
    /**
     * Writes the same text as the StringBuffer overload, and any IOException from the writer is
     * passed on to the caller.
     */
    public void makeTextElement(Writer buffer)
        throws IOException
        {
        // Element
        buffer.write("<ejb");

            // Attribute.
            if (name_ != null) {
                buffer.write(" name=\"");
                buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
                buffer.write("\"");
            }
        buffer.write(">");

        // Element.
            
            if (ejbMethod_ != null) {
                ejbMethod_.makeTextElement(buffer);
            }
        buffer.write("</ejb>");

        }
    
    
    
    /**
     * Writes the same text again; PrintWriter raises no IOException, so write errors show up only
     * through its checkError.
     */
    public void makeTextElement(PrintWriter buffer)
        {
        // Element
        buffer.print("<ejb");

            // Attribute.
            if (name_ != null) {
                buffer.print(" name=\"");
                buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
                buffer.print("\"");
            }
        buffer.print(">");

        // Element.
            
            if (ejbMethod_ != null) {
                ejbMethod_.makeTextElement(buffer);
            }
        buffer.print("</ejb>");

        }
    
    
    
    /**
     * Writes nothing, because the only attribute, name, is already written inside makeTextElement.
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
        // Stores the string unchanged, unlike DFile.setUriByString, which first passes it through
        // URelaxer.getString.
        setName(string);
        }
    
    
    
    public String toString() {
        // Any exception while building the text falls back to Object's default class-and-hash
        // form.
        try {
            return makeTextDocument();
        } catch (Exception e) {
            // Ignore.
        }
            
        return super.toString();
        }
    
    
    
    public Object eval()
        {
        // Uses a fresh RSimpleEvaluationContext for each call.
        return eval(new RSimpleEvaluationContext());
        }
    
    
    
    /**
     * The only child is the EJB method, so the result is its eval result, or null when none is
     * set.
     */
    public Object eval(IREvaluationContext context)
        {
        IRNode[] children = rGetRNodes();
        Object[] params = new Object[children.length];

        // Evaluatable children give their eval result and others are passed as the node itself,
        // keeping the same index as in rGetRNodes.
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
    
    
    
    public Object eval(Object[] params, IREvaluationContext context)
        {
        // Returns the last parameter: null or an empty array gives null, and [m] gives m, which
        // with only the method as a child is the method's result.
        if (params == null) {
            return null;
        }
        if (params.length == 0) {
            return null;
        }
        return params[params.length - 1];
        }
    
    
    
    /**
     * Set by a containing node through rSetParentRNode; it stays null for a root or a newly
     * constructed copy.
     */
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
     * Holds the EJB method when it is set; otherwise the array is empty.
     */
    public IRNode[] rGetRNodes()
        {
        // Rebuilt on every call from the current field, so changes made through setEjbMethod show
        // up at once.
        List classNodes = new ArrayList();

        if (ejbMethod_ != null) {
            classNodes.add(ejbMethod_);
        }
        IRNode[] nodes = new IRNode[classNodes.size()];
        return (IRNode[]) classNodes.toArray(nodes);
        }
    
    
    
    /**
     * "name" must be present, then the EJB-method child is consumed through isMatchHungry,
     * and any child element left over rejects the element. The fresh RStack leaves the
     * caller's stack alone.
     */
    public static boolean isMatch(Element element)
        {
        if (!URelaxer.isTargetElement(element, "ejb")) {
            return false;
        }

        RStack target;
        target = new RStack(element);

        boolean matched = false;
        if (!URelaxer.hasAttributeHungry(target, "name")) {return false; } matched = true;
        if (!DEjbMethod.isMatchHungry(target)) {return false; } matched = true;
        if (!target.isEmptyElement()) {
            return false;
        }
        return true;
        }
    
    
    
    public static boolean isMatch(RStack stack)
        {
        // Only peeks, so the stack is unchanged, and an empty stack gives false.
        Element element = stack.peekElement();
        if (element == null) {
            return false;
        }

        return isMatch(element);
        }
    
    
    
    public static boolean isMatchHungry(RStack stack)
        {
        Element element = stack.peekElement();
        if (element == null) {
            return false;
        }
		
        // The element is popped only on a match, so a failed check leaves the stack where it was
        // and another type can be tested against the same element.
        if (isMatch(element)) {
            stack.popElement();
            return true;
        } else{ 
            return false;
        }
        }
    
    
    
    /**
     * Empty after the no-argument constructor; when it is null, both makeElement and
     * makeTextElement leave the name attribute out.
     */
    private String name_;

    

    /**
     * Stays null until it is set or parsed; while it is null, output has no child and eval returns
     * null.
     */
    private DEjbMethod ejbMethod_;

    
}
