/*
 * Maps a "method" XML element, with a required name attribute and ordered runs of DEjbParam,
 * DMethodIn and DMethodOut children, to and from a mutable object tree. Every input form (File,
 * URI string, URL, InputStream, InputSource, Reader, DOM Document) is parsed or unwrapped and
 * passed to init. init reads the name and then consumes child elements from an RStack, always in
 * that fixed kind order, building each child through the dialog factory. The tree is written back
 * out as DOM nodes by makeElement or as markup text by the makeTextElement overloads, both using
 * the same child order. rGetRNodes also uses that order, and eval uses rGetRNodes.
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
 * Node for one method entry: a name plus three child lists, and a parent link that the owning node
 * sets through rSetParentRNode.
 */
public class DEjbMethod implements Serializable, Cloneable, IREvaluatable, IRNode {
    private String		name_;
    /**
     * The three lists hold children in document order within each kind; serialization, rGetRNodes
     * and eval always visit params first, then method-ins, then method-outs.
     */
    private List		ejbParam_;
    private List		methodIn_;
    private List		methodOut_;

    private IRNode       parentRNode_;

    
    
    /**
     * The name starts as an empty string rather than null, so a default instance still serializes
     * a name attribute, as name="".
     */
    public DEjbMethod() {
        // Initialized elements.
        ejbParam_     =new ArrayList();

        // Initialized elements.
        methodIn_     =new ArrayList();

        // Initialized elements.
        methodOut_     =new ArrayList();

        // Initialized attributes.
        name_ = "";

    }
    
    /**
     * Each constructor creates the lists before calling setup, because every setup path clears and
     * appends to them.
     */
    public DEjbMethod(DEjbMethod target) {
        // Initialized elements.
        ejbParam_     =new ArrayList();

        // Initialized elements.
        methodIn_     =new ArrayList();

        // Initialized elements.
        methodOut_     =new ArrayList();

        // Children are deep-copied through their clone methods; the name is not set up front and
        // comes from the target.
        setup(target);
    }
    
    public DEjbMethod(RStack stack) {
        // Initialized elements.
        ejbParam_     =new ArrayList();

        // Initialized elements.
        methodIn_     =new ArrayList();

        // Initialized elements.
        methodOut_     =new ArrayList();

        setup(stack);
	}

    public DEjbMethod(Document doc) {
        // Initialized elements.
        ejbParam_     =new ArrayList();

        // Initialized elements.
        methodIn_     =new ArrayList();

        // Initialized elements.
        methodOut_     =new ArrayList();

        // Only the root element of the document is read; anything outside it is ignored.
        setup(doc.getDocumentElement());
    }

    public DEjbMethod(Element element) {
        // Initialized elements.
        ejbParam_     =new ArrayList();

        // Initialized elements.
        methodIn_     =new ArrayList();

        // Initialized elements.
        methodOut_     =new ArrayList();

        setup(element);
    }

    public DEjbMethod(File file)
        throws IOException, SAXException, ParserConfigurationException       
    {
        // Initialized elements.
        ejbParam_     =new ArrayList();

        // Initialized elements.
        methodIn_     =new ArrayList();

        // Initialized elements.
        methodOut_     =new ArrayList();

        setup(file);
    }
    
    public DEjbMethod(String uri)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        ejbParam_     =new ArrayList();

        // Initialized elements.
        methodIn_     =new ArrayList();

        // Initialized elements.
        methodOut_     =new ArrayList();

        setup(uri);
    }
    
    public DEjbMethod(URL url)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        ejbParam_     =new ArrayList();

        // Initialized elements.
        methodIn_     =new ArrayList();

        // Initialized elements.
        methodOut_     =new ArrayList();

        setup(url);
    }
    
    public DEjbMethod(InputStream in)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        ejbParam_     =new ArrayList();

        // Initialized elements.
        methodIn_     =new ArrayList();

        // Initialized elements.
        methodOut_     =new ArrayList();

        setup(in);
    }
    
    public DEjbMethod(InputSource is)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        ejbParam_     =new ArrayList();

        // Initialized elements.
        methodIn_     =new ArrayList();

        // Initialized elements.
        methodOut_     =new ArrayList();

        setup(is);
    }
    
    public DEjbMethod(Reader reader)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        ejbParam_     =new ArrayList();

        // Initialized elements.
        methodIn_     =new ArrayList();

        // Initialized elements.
        methodOut_     =new ArrayList();

        setup(reader);
    }
    
    /**
     * Replaces all current content with copies of the target's content. Each child is cloned, so
     * later edits to the target's children do not reach this object; the name String itself is
     * shared. Copied children have their parent set to this object by the add calls.
     */
    public void setup(DEjbMethod target) {
        setName(target.getName());
        ejbParam_.clear();
        for (int i = 0, end=target.ejbParam_.size(); i < end; i++) {
            addEjbParam((DEjbParam)target.getEjbParam(i).clone());
        }
        methodIn_.clear();
        for (int i = 0, end=target.methodIn_.size(); i < end; i++) {
            addMethodIn((DMethodIn)target.getMethodIn(i).clone());
        }
        methodOut_.clear();
        for (int i = 0, end=target.methodOut_.size(); i < end; i++) {
            addMethodOut((DMethodOut)target.getMethodOut(i).clone());
        }
    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element element) {
        init(element);
    }
    
    public void setup(RStack stack) {
        // Pops the top element off the caller's stack, so the caller's stack advances past this
        // method element.
        init(stack.popElement());
    }

    /**
     * Reads the element in a fixed order: first the name attribute, then params, then method-ins,
     * then method-outs. Each loop runs only while the top child matches its kind, so out-of-order
     * input is partly skipped. For example, with children param, in, param, one param and one
     * method-in are read and the trailing param is left unread.
     */
    private void init(Element element) {
        IDialogFactory factory =
            DialogFactory.getFactory();

        // A private stack over this element's children; the loops below consume it front to back.
        RStack stack = new RStack(element);
        // Attributes
        name_ = URelaxer.getAttributePropertyAsString(element, "name");

        // Elements
        ejbParam_.clear();
        // The loop advances only because each factory create call, given the stack, removes the
        // matched element from it.
        while (DEjbParam.isMatch(stack)) {
            addEjbParam(factory.createDEjbParam(stack));            
        }

        methodIn_.clear();
        while (DMethodIn.isMatch(stack)) {
            addMethodIn(factory.createDMethodIn(stack));            
        }

        methodOut_.clear();
        while (DMethodOut.isMatch(stack)) {
            addMethodOut(factory.createDMethodOut(stack));            
        }

    }


    /**
     * Copies through the factory's copy path instead of Object.clone, so the copy's concrete type
     * is whatever the factory creates.
     */
    public Object clone() {
        IDialogFactory factory =
            DialogFactory.getFactory();
        return factory.createDEjbMethod(this);
    }
    
    /**
     * Accepts either a Document, which becomes the new element's parent directly, or any node
     * inside a document, whose owner document creates the element. Children are built inside the
     * new element before it is appended to the parent, so the whole subtree is attached in one
     * step.
     */
    public void makeElement(Node parent) {
        Document doc;
        if (parent instanceof Document) {
            doc = (Document)parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        Element element = doc.createElement("method");
        // A null name produces no attribute at all, while an empty name produces name="".
        if (name_ != null) {
            URelaxer.setAttributePropertyByString(element, "name", name_);
        }
        for (int i = 0, end=ejbParam_.size(); i < end; i++) {
            DEjbParam value =(DEjbParam)ejbParam_.get(i);            
            value.makeElement(element);
        }
        for (int i = 0, end=methodIn_.size(); i < end; i++) {
            DMethodIn value =(DMethodIn)methodIn_.get(i);            
            value.makeElement(element);
        }
        for (int i = 0, end=methodOut_.size(); i < end; i++) {
            DMethodOut value =(DMethodOut)methodOut_.get(i);            
            value.makeElement(element);
        }
        parent.appendChild(element);


        return;
    }

    public void setup(File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Converts the path to a URL so that file input takes the same parsing path as URL input.
        setup(file.toURL());
    }
    
    public void setup(String uri)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Each stream-like setup parses a full document and then reads its root element through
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

    /**
     * Builds a fresh document whose root is this method element.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document doc =UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }
            
    
    // getter and setter
    
	public final String getName(){
		return name_;
	}


	public final void setName(String name){
		this.name_ = name;
	}

	/**
	 * Returns a new array on every call; changing the array does not change the list, but the
	 * child objects are shared.
	 */
	public final DEjbParam[] getEjbParam(){
        DEjbParam[] objects =new DEjbParam[ejbParam_.size()];
		return (DEjbParam[])ejbParam_.toArray(objects);
	}


	/**
	 * Replaces the whole list with the array's contents in order, and each element gets this
	 * object as its parent.
	 */
	public final void setEjbParam(DEjbParam[] ejbParam){
        ejbParam_.clear();
        for (int i = 0; i < ejbParam.length; i++) {
            addEjbParam(ejbParam[i]);
        }
        for (int i = 0; i < ejbParam.length; i++) {
            ejbParam[i].rSetParentRNode(this);
        }
	}


	/**
	 * Empties the list and adds the one argument; passing null leaves a list holding a single null
	 * entry rather than an empty list.
	 */
	public final void setEjbParam(DEjbParam ejbParam){
        ejbParam_.clear();
        addEjbParam(ejbParam);
        if (ejbParam != null) {
            ejbParam.rSetParentRNode(this);
        }
	}

	public final void addEjbParam(DEjbParam ejbParam){
        ejbParam_.add(ejbParam);
        if (ejbParam != null) {
            ejbParam.rSetParentRNode(this);
        }
	}

	/**
	 * Appends to the existing list without clearing it.
	 */
	public final void addEjbParam(DEjbParam[] ejbParam){
        for (int i = 0; i < ejbParam.length; i++) {
            addEjbParam(ejbParam[i]);
        }
        for (int i = 0; i < ejbParam.length; i++) {
            ejbParam[i].rSetParentRNode(this);
        }
	}

	public final int sizeEjbParam(){
		return ejbParam_.size();
	}

	public final DEjbParam getEjbParam(int i){
		return (DEjbParam)ejbParam_.get(i);
	}

	/**
	 * The index must be in 0..size-1, as for List.set, and the replaced child keeps its old parent
	 * link.
	 */
	public final void setEjbParam(int i, DEjbParam ejbParam){
        ejbParam_.set(i, ejbParam);
        if (ejbParam != null) {
            ejbParam.rSetParentRNode(this);
        }
	}

	/**
	 * The index may range from 0 to size inclusive; the element at that position and later ones
	 * shift up by one.
	 */
	public final void addEjbParam(int i, DEjbParam ejbParam){
        ejbParam_.add(i, ejbParam);
        if (ejbParam != null) {
            ejbParam.rSetParentRNode(this);
        }
	}

	/**
	 * The removed child's parent link still points at this object.
	 */
	public final void removeEjbParam(int i) {
		ejbParam_.remove(i);
    }

	public final void removeEjbParam(DEjbParam ejbParam) {
		// Removes the first entry equal to the argument, using the child's equals.
		ejbParam_.remove(ejbParam);
    }

	public final void clearEjbParam() {
		ejbParam_.clear();
    }

	/**
	 * Method-in accessors follow the same rules as the param ones above: get returns a fresh
	 * array, set replaces the list, add appends, and each non-null child added gets this object as
	 * its parent.
	 */
	public final DMethodIn[] getMethodIn(){
        DMethodIn[] objects =new DMethodIn[methodIn_.size()];
		return (DMethodIn[])methodIn_.toArray(objects);
	}


	public final void setMethodIn(DMethodIn[] methodIn){
        methodIn_.clear();
        for (int i = 0; i < methodIn.length; i++) {
            addMethodIn(methodIn[i]);
        }
        for (int i = 0; i < methodIn.length; i++) {
            methodIn[i].rSetParentRNode(this);
        }
	}


	/**
	 * As with params, setMethodIn(null) leaves one null entry in the list.
	 */
	public final void setMethodIn(DMethodIn methodIn){
        methodIn_.clear();
        addMethodIn(methodIn);
        if (methodIn != null) {
            methodIn.rSetParentRNode(this);
        }
	}

	public final void addMethodIn(DMethodIn methodIn){
        methodIn_.add(methodIn);
        if (methodIn != null) {
            methodIn.rSetParentRNode(this);
        }
	}

	public final void addMethodIn(DMethodIn[] methodIn){
        for (int i = 0; i < methodIn.length; i++) {
            addMethodIn(methodIn[i]);
        }
        for (int i = 0; i < methodIn.length; i++) {
            methodIn[i].rSetParentRNode(this);
        }
	}

	public final int sizeMethodIn(){
		return methodIn_.size();
	}

	public final DMethodIn getMethodIn(int i){
		return (DMethodIn)methodIn_.get(i);
	}

	public final void setMethodIn(int i, DMethodIn methodIn){
        methodIn_.set(i, methodIn);
        if (methodIn != null) {
            methodIn.rSetParentRNode(this);
        }
	}

	public final void addMethodIn(int i, DMethodIn methodIn){
        methodIn_.add(i, methodIn);
        if (methodIn != null) {
            methodIn.rSetParentRNode(this);
        }
	}

	public final void removeMethodIn(int i) {
		// The removed method-in keeps its parent link.
		methodIn_.remove(i);
    }

	public final void removeMethodIn(DMethodIn methodIn) {
		methodIn_.remove(methodIn);
    }

	public final void clearMethodIn() {
		methodIn_.clear();
    }

	/**
	 * Method-out accessors mirror the param and method-in groups.
	 */
	public final DMethodOut[] getMethodOut(){
        DMethodOut[] objects =new DMethodOut[methodOut_.size()];
		return (DMethodOut[])methodOut_.toArray(objects);
	}


	public final void setMethodOut(DMethodOut[] methodOut){
        methodOut_.clear();
        for (int i = 0; i < methodOut.length; i++) {
            addMethodOut(methodOut[i]);
        }
        for (int i = 0; i < methodOut.length; i++) {
            methodOut[i].rSetParentRNode(this);
        }
	}


	/**
	 * setMethodOut(null) leaves one null entry in the list.
	 */
	public final void setMethodOut(DMethodOut methodOut){
        methodOut_.clear();
        addMethodOut(methodOut);
        if (methodOut != null) {
            methodOut.rSetParentRNode(this);
        }
	}

	public final void addMethodOut(DMethodOut methodOut){
        methodOut_.add(methodOut);
        if (methodOut != null) {
            methodOut.rSetParentRNode(this);
        }
	}

	public final void addMethodOut(DMethodOut[] methodOut){
        for (int i = 0; i < methodOut.length; i++) {
            addMethodOut(methodOut[i]);
        }
        for (int i = 0; i < methodOut.length; i++) {
            methodOut[i].rSetParentRNode(this);
        }
	}

	public final int sizeMethodOut(){
		return methodOut_.size();
	}

	public final DMethodOut getMethodOut(int i){
		return (DMethodOut)methodOut_.get(i);
	}

	public final void setMethodOut(int i, DMethodOut methodOut){
        methodOut_.set(i, methodOut);
        if (methodOut != null) {
            methodOut.rSetParentRNode(this);
        }
	}

	public final void addMethodOut(int i, DMethodOut methodOut){
        methodOut_.add(i, methodOut);
        if (methodOut != null) {
            methodOut.rSetParentRNode(this);
        }
	}

	public final void removeMethodOut(int i) {
		// The removed method-out keeps its parent link.
		methodOut_.remove(i);
    }

	public final void removeMethodOut(DMethodOut methodOut) {
		methodOut_.remove(methodOut);
    }

	public final void clearMethodOut() {
		methodOut_.clear();
    }

	
	
    
    /**
     * Produces the same markup as the StringBuffer makeTextElement, returned as a String.
     */
    public String makeTextDocument() {
        StringBuffer buffer =new StringBuffer();
        
        makeTextElement(buffer);
        return new String(buffer);
    }
    
    /**
     * Writes an explicit start tag and end tag even with no children. For example, name "a" with
     * no children gives <method name="a"></method>. With one param child, the param's own markup
     * appears between the two tags.
     */
    public void makeTextElement(StringBuffer buffer) {
        // header.
        buffer.append("<");
        // element.
        buffer.append("method");
        
        // rest attribute.
        if (name_ != null) {
            buffer.append(" ");
            buffer.append("name");
            buffer.append("=\"");
            // The name is passed through escapeAttrQuot because it sits inside double quotes.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getName()))); 
            buffer.append("\"");
        }
        // middle.
        buffer.append(">");
        
        // value 
        {
            for (int i = 0, end=ejbParam_.size(); i < end; i++) {
                DEjbParam value =(DEjbParam)ejbParam_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        {
            for (int i = 0, end=methodIn_.size(); i < end; i++) {
                DMethodIn value =(DMethodIn)methodIn_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        {
            for (int i = 0, end=methodOut_.size(); i < end; i++) {
                DMethodOut value =(DMethodOut)methodOut_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        // footer.
        buffer.append("</");
        buffer.append("method");
        buffer.append(">");
    }
    
     /**
      * Same output as the StringBuffer form, streamed to a Writer; IOExceptions from the writer
      * propagate to the caller.
      */
     public void makeTextElement(Writer buffer)
        throws IOException
    {
        // header.
        buffer.write("<");
        // element.
        buffer.write("method");
        
        // rest attribute.
        if (name_ != null) {
            buffer.write(" ");
            buffer.write("name");
            buffer.write("=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getName()))); 
            buffer.write("\"");
        }
        // middle.
        buffer.write(">");
        
        // value 
        {
            for (int i = 0, end=ejbParam_.size(); i < end; i++) {
                DEjbParam value =(DEjbParam)ejbParam_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        {
            for (int i = 0, end=methodIn_.size(); i < end; i++) {
                DMethodIn value =(DMethodIn)methodIn_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        {
            for (int i = 0, end=methodOut_.size(); i < end; i++) {
                DMethodOut value =(DMethodOut)methodOut_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        // footer.
        buffer.write("</");
        buffer.write("method");
        buffer.write(">");
    }

     /**
      * PrintWriter variant of the same output; a PrintWriter reports errors through its own error
      * state instead of throwing.
      */
     public void makeTextElement(PrintWriter buffer)
    {
        // header.
        buffer.print("<");
        // element.
        buffer.print("method");
        
        // rest attribute.
        if (name_ != null) {
            buffer.print(" ");
            buffer.print("name");
            buffer.print("=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getName()))); 
            buffer.print("\"");
        }
        // middle.
        buffer.print(">");
        
        // value 
        {
            for (int i = 0, end=ejbParam_.size(); i < end; i++) {
                DEjbParam value =(DEjbParam)ejbParam_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        {
            for (int i = 0, end=methodIn_.size(); i < end; i++) {
                DMethodIn value =(DMethodIn)methodIn_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        {
            for (int i = 0, end=methodOut_.size(); i < end; i++) {
                DMethodOut value =(DMethodOut)methodOut_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        // footer.
        buffer.print("</");
        buffer.print("method");
        buffer.print(">");
    }

    /**
     * Writes nothing; the only attribute, name, is emitted directly by makeTextElement.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    public void makeTextAttribute(Writer buffer)
        throws IOException
    {
    }

    public void makeTextAttribute(PrintWriter buffer)
    {
    }

    
    /**
     * Returns the name converted through URelaxer.getString.
     */
    public String getNameAsString(){
		return URelaxer.getString(getName());
	}

    public void setNameByString(String str){
		setName(str);
	}

    
    
    
    
     /**
      * If serialization throws, for example on a null entry in a child list, the default Object
      * description is returned instead.
      */
     public String toString() {
         try {
             return makeTextDocument();
         } catch (Exception e) {
             return super.toString();
         }
    }

     
     // for IREvaluatable
     
     public Object eval() {
         return eval(new RSimpleEvaluationContext());
     }

     /**
      * Evaluates each child in rGetRNodes order; a child that is not evaluatable is passed through
      * unchanged as its own value.
      */
     public Object eval(IREvaluationContext context) {
         IRNode[] children =rGetRNodes();
         Object[] params =new Object[children.length];
         for (int i = 0; i < children.length; i++) {
             IRNode child =children[i];
             if (child instanceof IREvaluatable) {
                 params[i] = ((IREvaluatable)child).eval(context);
             } else {
                 params[i] = child;
             }
         }
         return eval(params, context);         
     }

     /**
      * Returns the last value. For example, with two params and one method-out, the result is the
      * method-out's value; with no children, the result is null.
      */
     public Object eval(Object[] params, IREvaluationContext context) {
         if (params == null) {
             return null;
         } else if (params.length == 0) {
             return null;
         } else {
             return params[params.length-1];
         }
     }


     public final IRNode rGetParentRNode() {
         return parentRNode_;
     }

     public final void rSetParentRNode(IRNode parentRNode) {
         parentRNode_ =parentRNode;
     }

     /**
      * Builds a new array on each call from the three lists, in the order params, method-ins,
      * method-outs.
      */
     public IRNode[] rGetRNodes() {
         List classNodes =new ArrayList();
         classNodes.addAll(ejbParam_);
         classNodes.addAll(methodIn_);
         classNodes.addAll(methodOut_);

         IRNode[] nodes =new IRNode[classNodes.size()];
         return (IRNode[])classNodes.toArray(nodes);
     }
     

    /**
     * Checks the tag name, requires a name attribute, then consumes param, method-in and
     * method-out children in that order. The element matches only if nothing is left afterwards.
     * For example, children param, in, param fail, because the trailing param is never consumed.
     */
    public static boolean isMatch(Element element)
    {
	    if (!URelaxer.isTargetElement(element, "method"))
	    {
		    return false;
	    }

	    // A separate stack over the element's children, so matching never changes the caller's
	    // stack.
	    RStack target =new RStack(element);

        boolean match =false;

        
        // Attributes
        if (!URelaxer.hasAttributeHungry(target,"name")) {
            return false;
        }

        // Elements
        match =true;
        
        while (DEjbParam.isMatchHungry(target)) {
            match =true;
        }

        while (DMethodIn.isMatchHungry(target)) {
            match =true;
        }

        while (DMethodOut.isMatchHungry(target)) {
            match =true;
        }

        
        // Any child element left unconsumed, of an unknown kind or out of order, rejects the
        // match.
        if (!target.isEmptyElement())  {
            return false;
        }                
        
 	    return true;
    }

    public static boolean isMatch(RStack stack)
    {
        // Looks at the top element without removing it, so a failed or successful check leaves the
        // stack unchanged.
        Element element =stack.peekElement();
        if (element == null) {
            return false;
        }
        
        return isMatch(element);
    }


    /**
     * Same test as isMatch(RStack), but a match pops the element so the caller's stack moves past
     * it.
     */
    public static boolean isMatchHungry(RStack stack) {
        Element element =stack.peekElement();
        if (element == null) {
            return false;
        }
        if (isMatch(element)) {
            stack.popElement();
            return true;
        }
        return false;
    }
    

}
