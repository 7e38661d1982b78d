/*
 * Maps a "bean" element that carries "uri" and "property" attributes to a Java object and back.
 * Every constructor forwards to a setup overload. The file, URL, stream and reader overloads parse
 * a DOM document through UJAXP and then read its root element, and init copies the two attributes
 * into the fields. makeElement and the makeTextElement overloads write the fields back as DOM or
 * as markup text, skipping any null field. The static isMatch family decides from an element or an
 * RStack whether this class can read it, and isMatchHungry also takes the element off the stack.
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
 * Binding for a "bean" element with "uri" and "property" attributes and no child content. It
 * shares the element name with DBeanAction, and isMatch tells the two apart by requiring these
 * two attributes and no child element.
 */
public class DBean implements                     Serializable, Cloneable, IREvaluatable, IRNode                     , IDAccessMethodChoice {

    
    /**
     * Both fields start as empty strings rather than null, so a new object still writes both
     * attributes: the writers skip only null fields.
     */
    public DBean() {
                
        uri_ = "";

        
        property_ = "";

        
    }
    

    
    public DBean(DBean source)
        {
        setup(source);
        }
    
    
    
    /**
     * Consumes the element at the top of the stack. Callers test isMatch(stack) first, because
     * this constructor pops whatever element is there.
     */
    public DBean(RStack stack)
        {
        setup(stack);
        }
    
    
    
    public DBean(Document doc)
        {
        setup(doc.getDocumentElement());
        }
    
    
    
    public DBean(Element element)
        {
        setup(element);
        }
    
    
    
    public DBean(File file)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(file);
        }
    
    
    
    public DBean(String uri)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(uri);
        }
    
    
    
    public DBean(URL url)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(url);
        }
    
    
    
    public DBean(InputStream in)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(in);
        }
    
    
    
    public DBean(InputSource is)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(is);
        }
    
    
    
    public DBean(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
        {
        setup(reader);
        }
    
    
    
    /**
     * Copies the two string references. Strings are immutable, so the copy shares no mutable state
     * with source.
     */
    public void setup(DBean source)
        {
        setUri(source.getUri());
        setProperty(source.getProperty());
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
     * Pops, so the stack moves past this element, whereas isMatch(stack) only peeks.
     */
    public void setup(RStack stack)
        {
        init(stack.popElement());
        }
    
    
    
    private void init(Element element)
        {
        IDialogFactory factory = DialogFactory.getFactory();
        RStack stack = new RStack(element);

        
        // Each call overwrites both fields, so setup on an existing object replaces its earlier
        // values rather than merging them.
        uri_ = URelaxer.getAttributePropertyAsString(element, "uri");

        
        property_ = URelaxer.getAttributePropertyAsString(element, "property");

        
        }
    
    
    
    /**
     * Builds the copy through the shared dialog factory instead of Object.clone, so the result is
     * whatever object the factory returns for this source.
     */
    public Object clone() {
        IDialogFactory factory = DialogFactory.getFactory();
        return factory.createDBean(this);
    }
    
    
    
    /**
     * The element must be created by the document that owns parent, so a Document parent is used
     * directly and any other node supplies its owner document. The new element is appended as the
     * last child of parent.
     */
    public void makeElement(Node parent)
        {
        Document doc;
        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }

        Element element = doc.createElement("bean");

            if (uri_ != null) {
                URelaxer.setAttributePropertyByString(element, "uri", uri_);
            }
            if (property_ != null) {
                URelaxer.setAttributePropertyByString(element, "property", property_);
            }
        
        parent.appendChild(element);
        return;
        }
    
    
    
    public void setup(File file)
        throws IOException, SAXException, ParserConfigurationException
        {
        // Converts the path to a URL and reuses the URL overload, so file and URL input parse the
        // same way.
        setup(file.toURL());
        }
    
    
    
    public void setup(String uri)
        throws IOException, SAXException, ParserConfigurationException
        {
        // The string is passed to UJAXP as the document to load, and setup then reads that
        // document's root element; the second argument goes through unchanged.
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
    
    
    
    /**
     * makeElement sees a Document parent here, so the bean element becomes the root of the new
     * document.
     */
    public Document makeDocument()
        throws ParserConfigurationException
        {
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
        }
    
    
    
    public final String getUri()
        {
        return uri_;
        }
    
    
    
    public final void setUri(String uri)
        {
        uri_ = uri;
        }
    
    
    
    public final String getProperty()
        {
        return property_;
        }
    
    
    
    public final void setProperty(String property)
        {
        property_ = property;
        }
    
    
    
    public String makeTextDocument()
        {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
        }
    
    
    
    /**
     * Attribute values go through getString and then escapeAttrQuot before being quoted. The
     * element has no content, so the start tag is followed directly by the end tag. The Writer and
     * PrintWriter overloads emit the same text in the same order.
     */
    public void makeTextElement(StringBuffer buffer)
        {
        // Element
        buffer.append("<bean");

            // Attribute.
            if (uri_ != null) {
                buffer.append(" uri=\"");
                buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getUri())));
                buffer.append("\"");
            }
            if (property_ != null) {
                buffer.append(" property=\"");
                buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getProperty())));
                buffer.append("\"");
            }
        buffer.append(">");

        // Element.
            
        buffer.append("</bean>");

        }
    
    
    
    public void makeTextElement(Writer buffer)
        throws IOException
        {
        // Element
        buffer.write("<bean");

            // Attribute.
            if (uri_ != null) {
                buffer.write(" uri=\"");
                buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getUri())));
                buffer.write("\"");
            }
            if (property_ != null) {
                buffer.write(" property=\"");
                buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getProperty())));
                buffer.write("\"");
            }
        buffer.write(">");

        // Element.
            
        buffer.write("</bean>");

        }
    
    
    
    public void makeTextElement(PrintWriter buffer)
        {
        // Element
        buffer.print("<bean");

            // Attribute.
            if (uri_ != null) {
                buffer.print(" uri=\"");
                buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getUri())));
                buffer.print("\"");
            }
            if (property_ != null) {
                buffer.print(" property=\"");
                buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getProperty())));
                buffer.print("\"");
            }
        buffer.print(">");

        // Element.
            
        buffer.print("</bean>");

        }
    
    
    
    /**
     * Writes nothing, so an enclosing element that asks for attribute text gets none from a bean;
     * its attributes come only from makeTextElement.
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
    
    
    
    public String getUriAsString()
        {
        return URelaxer.getString(getUri());
        }
    
    
    
    public String getPropertyAsString()
        {
        return URelaxer.getString(getProperty());
        }
    
    
    
    public void setUriByString(String string)
        {
        setUri(URelaxer.getString(string));
        }
    
    
    
    /**
     * Unlike setUriByString, the string is stored exactly as passed, with no getString step.
     */
    public void setPropertyByString(String string)
        {
        setProperty(string);
        }
    
    
    
    /**
     * If building the markup throws, the result falls back to Object.toString instead of
     * propagating the exception.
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
     * Each child is evaluated with the same context if it can be, otherwise it is passed as
     * itself, and eval(params, context) picks the last value. rGetRNodes is empty for this class,
     * so params has length zero and the result is null.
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
     * Returns the last entry: for params of length 3 it returns params[2]. Both null and an empty
     * array yield null.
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
    
    
    
    /**
     * Set only through rSetParentRNode; this class never calls that itself.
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
     * No field of this class is a child node, so the list stays empty and a zero-length array is
     * returned.
     */
    public IRNode[] rGetRNodes()
        {
        List classNodes = new ArrayList();

        IRNode[] nodes = new IRNode[classNodes.size()];
        return (IRNode[]) classNodes.toArray(nodes);
        }
    
    
    
    /**
     * The checks run on a fresh RStack over the element, so the stack the element came from is not
     * changed. The hungry checks require "uri" and "property"; any child element makes
     * isEmptyElement fail, and the element is rejected.
     */
    public static boolean isMatch(Element element)
        {
        if (!URelaxer.isTargetElement(element, "bean")) {
            return false;
        }

        RStack target;
        target = new RStack(element);

        boolean matched = false;
        if (!URelaxer.hasAttributeHungry(target, "uri")) {return false; } matched = true;
        if (!URelaxer.hasAttributeHungry(target, "property")) {return false; } matched = true;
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
     * Pops the element only on a match. A failed test leaves the stack as it was, so the caller
     * can try another class on the same element.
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
     * Value of the "uri" attribute. When null, the attribute is left out of both DOM and text
     * output.
     */
    private String uri_;

    

    private String property_;

    
}
