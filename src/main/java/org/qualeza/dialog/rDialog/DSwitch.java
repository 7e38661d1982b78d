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
 * Object form of a "switch" element: case children and nothing else, kept in one list in document
 * order. Each child added through this class gets this object as its parent node.
 */
public class DSwitch implements Serializable, Cloneable, IREvaluatable, IRNode, IDEvaluatableChoice {
    /**
     * Holds DCase entries in document order. addCase stores a null as given, but makeElement and
     * the makeTextElement methods call each entry directly, so no null may be present when
     * writing.
     */
    private List		case_;

    private IRNode       parentRNode_;

    
    
    /**
     * Every constructor must create the list before any setup call, because setup and init clear
     * it and append to it.
     */
    public DSwitch() {
        // Initialized elements.
        case_     =new ArrayList();

    }
    
    /**
     * Deep copy: children are cloned, so the two objects share no child entries.
     */
    public DSwitch(DSwitch target) {
        // Initialized elements.
        case_     =new ArrayList();

        setup(target);
    }
    
    public DSwitch(RStack stack) {
        // Initialized elements.
        case_     =new ArrayList();

        // Like setup(RStack), this constructor consumes the top element of the caller's stack.
        setup(stack);
	}

    public DSwitch(Document doc) {
        // Initialized elements.
        case_     =new ArrayList();

        setup(doc.getDocumentElement());
    }

    public DSwitch(Element element) {
        // Initialized elements.
        case_     =new ArrayList();

        setup(element);
    }

    public DSwitch(File file)
        throws IOException, SAXException, ParserConfigurationException       
    {
        // Initialized elements.
        case_     =new ArrayList();

        setup(file);
    }
    
    public DSwitch(String uri)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        case_     =new ArrayList();

        setup(uri);
    }
    
    public DSwitch(URL url)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        case_     =new ArrayList();

        setup(url);
    }
    
    public DSwitch(InputStream in)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        case_     =new ArrayList();

        setup(in);
    }
    
    public DSwitch(InputSource is)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        case_     =new ArrayList();

        setup(is);
    }
    
    public DSwitch(Reader reader)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        case_     =new ArrayList();

        setup(reader);
    }
    
    /**
     * Clones every child into this object's list, and the cloned children get this object as
     * parent. The target must not be this object: the list is cleared before its copy loop reads
     * the target's size, which would then be zero. This object's own parent link is left as it
     * was.
     */
    public void setup(DSwitch target) {
        case_.clear();
        for (int i = 0, end=target.case_.size(); i < end; i++) {
            // Each clone is a separate DCase, and addCase points its parent at this object. The
            // target's own cases keep their parent.
            addCase((DCase)target.getCase(i).clone());
        }
    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element element) {
        init(element);
    }
    
    /**
     * Takes the top element off the caller's stack and reads it, so that stack is one element
     * shorter afterwards.
     */
    public void setup(RStack stack) {
        init(stack.popElement());
    }

    /**
     * The loop stops at the first element that does not match, so nothing after the last case is
     * read.
     */
    private void init(Element element) {
        IDialogFactory factory =
            DialogFactory.getFactory();

        // This is a fresh stack over this element's children, and createDCase consumes from it.
        // The list is cleared next, so setting up an existing object replaces its cases instead of
        // appending to them.
        RStack stack = new RStack(element);
        // Elements
        case_.clear();
        // The loop ends only because the created object pops the matched element off the stack.
        // isMatch itself only peeks.
        while (DCase.isMatch(stack)) {
            addCase(factory.createDCase(stack));            
        }

    }


    /**
     * Copies through the factory instead of Object.clone, so the factory decides the concrete
     * class of the copy.
     */
    public Object clone() {
        IDialogFactory factory =
            DialogFactory.getFactory();
        return factory.createDSwitch(this);
    }
    
    /**
     * Builds a DOM element and appends it to parent. Children are written in the same order
     * isMatch and init expect, so the result can be read back.
     */
    public void makeElement(Node parent) {
        Document doc;
        // A Document has no owner document (getOwnerDocument returns null), so it is used
        // directly.
        if (parent instanceof Document) {
            doc = (Document)parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        Element element = doc.createElement("switch");
        // Cases are written in list order, which is the order init reads them back in.
        for (int i = 0, end=case_.size(); i < end; i++) {
            DCase value =(DCase)case_.get(i);            
            value.makeElement(element);
        }
        // The element is attached only after all cases have been added to it.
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

    /**
     * Creates a new document whose root is this switch element.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document doc =UJAXP.makeDocument();
        // The new document gets this switch as its only root. A Document rejects a second root
        // element.
        makeElement(doc);
        return doc;
    }
            
    
    // getter and setter
    
	/**
	 * Returns a new array on each call. Changing the array leaves the list alone, but its elements
	 * are the live child objects.
	 */
	public final DCase[] getCase(){
        DCase[] objects =new DCase[case_.size()];
		// The array is sized to the list, so toArray fills and returns that same array.
		return (DCase[])case_.toArray(objects);
	}


	/**
	 * Replaces the whole list. Entries that were there before are dropped but keep their parent
	 * link to this object. No element of the array may be null, because the second loop calls each
	 * one directly.
	 */
	public final void setCase(DCase[] dCase){
        case_.clear();
        for (int i = 0; i < dCase.length; i++) {
            addCase(dCase[i]);
        }
        for (int i = 0; i < dCase.length; i++) {
            dCase[i].rSetParentRNode(this);
        }
	}


	public final void setCase(DCase dCase){
        case_.clear();
        addCase(dCase);
        // setCase(null) leaves one null entry, not an empty list. clearCase is what empties it.
        if (dCase != null) {
            dCase.rSetParentRNode(this);
        }
	}

	/**
	 * A null is stored as an entry; only the parent link is skipped for it.
	 */
	public final void addCase(DCase dCase){
        case_.add(dCase);
        if (dCase != null) {
            dCase.rSetParentRNode(this);
        }
	}

	public final void addCase(DCase[] dCase){
        for (int i = 0; i < dCase.length; i++) {
            addCase(dCase[i]);
        }
        for (int i = 0; i < dCase.length; i++) {
            // As with setCase(DCase[]), no element may be null. The first loop has already
            // appended every entry by the time this loop reaches a null one and throws.
            dCase[i].rSetParentRNode(this);
        }
	}

	public final int sizeCase(){
		return case_.size();
	}

	public final DCase getCase(int i){
		// i must be in 0..size-1, or ArrayList throws IndexOutOfBoundsException.
		return (DCase)case_.get(i);
	}

	/**
	 * Replaces the entry at i. i must be in 0..size-1, or ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public final void setCase(int i, DCase dCase){
        case_.set(i, dCase);
        if (dCase != null) {
            dCase.rSetParentRNode(this);
        }
	}

	/**
	 * i may equal size to append; larger values throw IndexOutOfBoundsException.
	 */
	public final void addCase(int i, DCase dCase){
        case_.add(i, dCase);
        if (dCase != null) {
            dCase.rSetParentRNode(this);
        }
	}

	/**
	 * Removing does not clear the removed entry's parent link.
	 */
	public final void removeCase(int i) {
		// Later entries shift down by one. Removing index 1 from three cases moves the former
		// index 2 to index 1.
		case_.remove(i);
    }

	/**
	 * Removes only the first entry equal to the argument. DCase itself declares no equals, so
	 * for it this matches by identity.
	 */
	public final void removeCase(DCase dCase) {
		case_.remove(dCase);
    }

	public final void clearCase() {
		// Cleared entries keep their parent link to this object.
		case_.clear();
    }

	
	
    
    public String makeTextDocument() {
        StringBuffer buffer =new StringBuffer();
        
        makeTextElement(buffer);
        return new String(buffer);
    }
    
    /**
     * The StringBuffer, Writer and PrintWriter versions write the same text and must be changed
     * together. The element always gets an explicit closing tag, even with no children: an empty
     * switch becomes <switch></switch>.
     */
    public void makeTextElement(StringBuffer buffer) {
        // header.
        buffer.append("<");
        // element.
        buffer.append("switch");
        
        // rest attribute.
        // middle.
        buffer.append(">");
        
        // value 
        {
            for (int i = 0, end=case_.size(); i < end; i++) {
                DCase value =(DCase)case_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        // footer.
        buffer.append("</");
        buffer.append("switch");
        buffer.append(">");
    }
    
     public void makeTextElement(Writer buffer)
        throws IOException
    {
        // header.
        buffer.write("<");
        // element.
        buffer.write("switch");
        
        // rest attribute.
        // middle.
        buffer.write(">");
        
        // value 
        {
            for (int i = 0, end=case_.size(); i < end; i++) {
                DCase value =(DCase)case_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        // footer.
        buffer.write("</");
        buffer.write("switch");
        buffer.write(">");
    }

     public void makeTextElement(PrintWriter buffer)
    {
        // header.
        buffer.print("<");
        // element.
        buffer.print("switch");
        
        // rest attribute.
        // middle.
        buffer.print(">");
        
        // value 
        {
            for (int i = 0, end=case_.size(); i < end; i++) {
                DCase value =(DCase)case_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        // footer.
        buffer.print("</");
        buffer.print("switch");
        buffer.print(">");
    }

    /**
     * Writes nothing; "switch" has no attributes.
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
      * Falls back to the Object form if building the text throws, so toString does not pass on an
      * exception from serialization.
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
      * Evaluates children in rGetRNodes order and passes the results on. Children that are not
      * IREvaluatable are passed as themselves. With 3 cases, params holds 3 values and the last
      * case's result is returned.
      */
     public Object eval(IREvaluationContext context) {
         IRNode[] children =rGetRNodes();
         Object[] params =new Object[children.length];
         for (int i = 0; i < children.length; i++) {
             IRNode child =children[i];
             // A null list entry is not IREvaluatable, so it is passed on as a null value.
             if (child instanceof IREvaluatable) {
                 params[i] = ((IREvaluatable)child).eval(context);
             } else {
                 params[i] = child;
             }
         }
         return eval(params, context);         
     }

     /**
      * Returns the last value, or null for a null or empty array. The context is not used here.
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

     /**
      * Set by the owning object's add and set methods.
      */
     public final void rSetParentRNode(IRNode parentRNode) {
         parentRNode_ =parentRNode;
     }

     /**
      * Order is the cases' document order. The array is a new
      * copy on each call.
      */
     public IRNode[] rGetRNodes() {
         List classNodes =new ArrayList();
         // Null entries are copied too, so the array's length always equals sizeCase.
         classNodes.addAll(case_);

         IRNode[] nodes =new IRNode[classNodes.size()];
         return (IRNode[])classNodes.toArray(nodes);
     }
     

    /**
     * Checks the element's shape without touching the caller's stack. The tag must be switch, and
     * any number of cases may follow. Zero cases still matches.
     */
    public static boolean isMatch(Element element)
    {
	    // Checked first, so an element with another tag is rejected before its children are looked
	    // at.
	    if (!URelaxer.isTargetElement(element, "switch"))
	    {
		    return false;
	    }

	    // A separate stack for this element, so consuming parts here leaves the caller's stack
	    // unchanged.
	    RStack target =new RStack(element);

        boolean match =false;

        
        // Elements
        match =true;
        
        // Each matched case is popped from target. The loop stops at the first child that is not a
        // case.
        while (DCase.isMatchHungry(target)) {
            match =true;
        }

        
        // Anything not consumed above, such as a child that is not a case, makes the match fail.
        if (!target.isEmptyElement())  {
            // For example, with children case, some other element, case: the loop consumes the
            // first case and stops at the other element. The stack is then not empty, so the
            // switch does not match.
            return false;
        }                
        
 	    return true;
    }

    /**
     * Peeks only; the stack is unchanged whatever the result.
     */
    public static boolean isMatch(RStack stack)
    {
        Element element =stack.peekElement();
        // An empty stack has nothing to test, so it never matches.
        if (element == null) {
            return false;
        }
        
        return isMatch(element);
    }


    /**
     * Like isMatch, but pops the element when it matches, so a loop over it advances through
     * sibling elements.
     */
    public static boolean isMatchHungry(RStack stack) {
        Element element =stack.peekElement();
        if (element == null) {
            return false;
        }
        if (isMatch(element)) {
            // Popped only after a full match, so a failed test leaves the stack for the next
            // candidate.
            stack.popElement();
            return true;
        }
        return false;
    }
    

}
