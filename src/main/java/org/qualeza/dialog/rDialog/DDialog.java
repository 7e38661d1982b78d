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
 * Object form of the root "dialog" element: an optional name attribute, then slot children, then
 * command children. The children are kept in two lists in that order. Each child added through
 * this class gets this object as its parent node.
 */
public class DDialog implements Serializable, Cloneable, IREvaluatable, IRNode {
    private String		name_;
    private List		slot_;
    /**
     * Entries may be null, since addSlot and addCommand store null. makeElement, the
     * makeTextElement overloads and setup(DDialog) call every entry and then throw
     * NullPointerException.
     */
    private List		command_;

    /**
     * Changed only through rSetParentRNode; no setup call touches it.
     */
    private IRNode       parentRNode_;

    
    
    /**
     * Every constructor must create the two lists before any setup call, because setup and init
     * clear them and append to them. Only this constructor sets name to an empty string. The
     * others leave it null until setup assigns it.
     */
    public DDialog() {
        // Initialized elements.
        slot_     =new ArrayList();

        // Initialized elements.
        command_     =new ArrayList();

        // Initialized attributes.
        name_ = "";

    }
    
    /**
     * Deep copy: children are cloned, so the two objects share no child entries.
     */
    public DDialog(DDialog target) {
        // Initialized elements.
        slot_     =new ArrayList();

        // Initialized elements.
        command_     =new ArrayList();

        // The target's lists are only read; this object gets its own cloned children.
        setup(target);
    }
    
    public DDialog(RStack stack) {
        // Initialized elements.
        slot_     =new ArrayList();

        // Initialized elements.
        command_     =new ArrayList();

        setup(stack);
	}

    public DDialog(Document doc) {
        // Initialized elements.
        slot_     =new ArrayList();

        // Initialized elements.
        command_     =new ArrayList();

        // The root element of the document is read as the dialog.
        setup(doc.getDocumentElement());
    }

    public DDialog(Element element) {
        // Initialized elements.
        slot_     =new ArrayList();

        // Initialized elements.
        command_     =new ArrayList();

        setup(element);
    }

    public DDialog(File file)
        throws IOException, SAXException, ParserConfigurationException       
    {
        // Initialized elements.
        slot_     =new ArrayList();

        // Initialized elements.
        command_     =new ArrayList();

        setup(file);
    }
    
    public DDialog(String uri)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        slot_     =new ArrayList();

        // Initialized elements.
        command_     =new ArrayList();

        setup(uri);
    }
    
    public DDialog(URL url)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        slot_     =new ArrayList();

        // Initialized elements.
        command_     =new ArrayList();

        setup(url);
    }
    
    public DDialog(InputStream in)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        slot_     =new ArrayList();

        // Initialized elements.
        command_     =new ArrayList();

        setup(in);
    }
    
    public DDialog(InputSource is)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        slot_     =new ArrayList();

        // Initialized elements.
        command_     =new ArrayList();

        setup(is);
    }
    
    public DDialog(Reader reader)
        throws IOException, SAXException, ParserConfigurationException        
    {
        // Initialized elements.
        slot_     =new ArrayList();

        // Initialized elements.
        command_     =new ArrayList();

        setup(reader);
    }
    
    /**
     * Copies the name and clones every child into this object's lists, and the cloned children get
     * this object as parent. The target must not be this object: each list is cleared before its
     * copy loop reads the target's size, which would then be zero. This object's own parent link
     * is left as it was.
     */
    public void setup(DDialog target) {
        setName(target.getName());
        slot_.clear();
        for (int i = 0, end=target.slot_.size(); i < end; i++) {
            addSlot((DSlot)target.getSlot(i).clone());
        }
        command_.clear();
        for (int i = 0, end=target.command_.size(); i < end; i++) {
            addCommand((DCommand)target.getCommand(i).clone());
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
     * Child elements are read in a fixed order: all slots, then all commands. Each loop stops at
     * the first element that does not match. So a slot that appears after a command is not read,
     * nor is anything after the last command.
     */
    private void init(Element element) {
        IDialogFactory factory =
            DialogFactory.getFactory();

        // A separate cursor over this element's children; the loops below do not move the caller's
        // stack.
        RStack stack = new RStack(element);
        // Attributes
        name_ = URelaxer.getAttributePropertyAsString(element, "name");

        // Elements
        slot_.clear();
        // The loop ends only because the created object pops the matched element off the stack.
        // isMatch itself only peeks.
        while (DSlot.isMatch(stack)) {
            addSlot(factory.createDSlot(stack));            
        }

        // Example: children slot, command, slot give one slot and one command. The last slot is
        // left unread and no error is raised.
        command_.clear();
        while (DCommand.isMatch(stack)) {
            addCommand(factory.createDCommand(stack));            
        }

    }


    /**
     * Copies through the factory instead of Object.clone, so the factory decides the concrete
     * class of the copy.
     */
    public Object clone() {
        IDialogFactory factory =
            DialogFactory.getFactory();
        return factory.createDDialog(this);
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
        Element element = doc.createElement("dialog");
        // With a null name the attribute is left out; isMatch does not require it.
        if (name_ != null) {
            URelaxer.setAttributePropertyByString(element, "name", name_);
        }
        for (int i = 0, end=slot_.size(); i < end; i++) {
            // A null entry here throws NullPointerException.
            DSlot value =(DSlot)slot_.get(i);            
            value.makeElement(element);
        }
        for (int i = 0, end=command_.size(); i < end; i++) {
            DCommand value =(DCommand)command_.get(i);            
            value.makeElement(element);
        }
        parent.appendChild(element);


        return;
    }

    public void setup(File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Through the URL overload, so files and URLs are parsed the same way.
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
     * Creates a new document whose root is this dialog element.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document doc =UJAXP.makeDocument();
        // Given the Document, makeElement appends the dialog element as its root.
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
	 * Returns a new array on each call. Changing the array leaves the list alone, but its elements
	 * are the live child objects.
	 */
	public final DSlot[] getSlot(){
        DSlot[] objects =new DSlot[slot_.size()];
		// An array of exactly the list's size is filled and returned, so no second array is made.
		return (DSlot[])slot_.toArray(objects);
	}


	/**
	 * Replaces the whole list. Entries that were there before are dropped but keep their parent
	 * link to this object. No element of the array may be null, because the second loop calls each
	 * one directly.
	 */
	public final void setSlot(DSlot[] slot){
        slot_.clear();
        for (int i = 0; i < slot.length; i++) {
            addSlot(slot[i]);
        }
        // When a null element throws here, the list has already been cleared and refilled.
        for (int i = 0; i < slot.length; i++) {
            slot[i].rSetParentRNode(this);
        }
	}


	/**
	 * A null argument leaves one null entry, so sizeSlot returns 1, not 0.
	 */
	public final void setSlot(DSlot slot){
        slot_.clear();
        addSlot(slot);
        if (slot != null) {
            slot.rSetParentRNode(this);
        }
	}

	/**
	 * A null is stored as an entry; only the parent link is skipped for it.
	 */
	public final void addSlot(DSlot slot){
        slot_.add(slot);
        if (slot != null) {
            slot.rSetParentRNode(this);
        }
	}

	/**
	 * Appends after existing entries. A null element is added by the first loop and then throws
	 * NullPointerException in the second, so the list has already changed when it throws.
	 */
	public final void addSlot(DSlot[] slot){
        for (int i = 0; i < slot.length; i++) {
            addSlot(slot[i]);
        }
        for (int i = 0; i < slot.length; i++) {
            slot[i].rSetParentRNode(this);
        }
	}

	public final int sizeSlot(){
		return slot_.size();
	}

	/**
	 * i outside 0..size-1 throws IndexOutOfBoundsException.
	 */
	public final DSlot getSlot(int i){
		return (DSlot)slot_.get(i);
	}

	/**
	 * Replaces the entry at i. i must be in 0..size-1, or ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public final void setSlot(int i, DSlot slot){
        slot_.set(i, slot);
        if (slot != null) {
            slot.rSetParentRNode(this);
        }
	}

	/**
	 * i may equal size to append; larger values throw IndexOutOfBoundsException.
	 */
	public final void addSlot(int i, DSlot slot){
        slot_.add(i, slot);
        if (slot != null) {
            slot.rSetParentRNode(this);
        }
	}

	/**
	 * Removing does not clear the removed entry's parent link.
	 */
	public final void removeSlot(int i) {
		slot_.remove(i);
    }

	/**
	 * Removes only the first entry equal to the argument. DSlot itself declares no equals, so
	 * for it this matches by identity.
	 */
	public final void removeSlot(DSlot slot) {
		slot_.remove(slot);
    }

	public final void clearSlot() {
		slot_.clear();
    }

	/**
	 * Same rules as the Slot accessors above apply to the command list.
	 */
	public final DCommand[] getCommand(){
        DCommand[] objects =new DCommand[command_.size()];
		return (DCommand[])command_.toArray(objects);
	}


	/**
	 * Same null rule as setSlot(DSlot[]): a null element throws after the list has already been
	 * replaced.
	 */
	public final void setCommand(DCommand[] command){
        command_.clear();
        for (int i = 0; i < command.length; i++) {
            addCommand(command[i]);
        }
        for (int i = 0; i < command.length; i++) {
            command[i].rSetParentRNode(this);
        }
	}


	/**
	 * A null argument leaves one null entry, so sizeCommand returns 1.
	 */
	public final void setCommand(DCommand command){
        command_.clear();
        addCommand(command);
        if (command != null) {
            command.rSetParentRNode(this);
        }
	}

	public final void addCommand(DCommand command){
        command_.add(command);
        if (command != null) {
            command.rSetParentRNode(this);
        }
	}

	/**
	 * A null element is appended before the second loop throws NullPointerException.
	 */
	public final void addCommand(DCommand[] command){
        for (int i = 0; i < command.length; i++) {
            addCommand(command[i]);
        }
        for (int i = 0; i < command.length; i++) {
            command[i].rSetParentRNode(this);
        }
	}

	public final int sizeCommand(){
		return command_.size();
	}

	public final DCommand getCommand(int i){
		return (DCommand)command_.get(i);
	}

	/**
	 * Same index rule as setSlot(int, DSlot).
	 */
	public final void setCommand(int i, DCommand command){
        command_.set(i, command);
        if (command != null) {
            command.rSetParentRNode(this);
        }
	}

	public final void addCommand(int i, DCommand command){
        command_.add(i, command);
        if (command != null) {
            command.rSetParentRNode(this);
        }
	}

	/**
	 * The removed command keeps its parent link to this object.
	 */
	public final void removeCommand(int i) {
		command_.remove(i);
    }

	public final void removeCommand(DCommand command) {
		command_.remove(command);
    }

	public final void clearCommand() {
		command_.clear();
    }

	
	
    
    /**
     * Same text as the Writer and PrintWriter overloads produce.
     */
    public String makeTextDocument() {
        StringBuffer buffer =new StringBuffer();
        
        makeTextElement(buffer);
        return new String(buffer);
    }
    
    /**
     * The StringBuffer, Writer and PrintWriter versions write the same text and must be changed
     * together. The element always gets an explicit closing tag, even with no children: a dialog
     * with only a name becomes <dialog name="..."></dialog>.
     */
    public void makeTextElement(StringBuffer buffer) {
        // header.
        buffer.append("<");
        // element.
        buffer.append("dialog");
        
        // rest attribute.
        if (name_ != null) {
            buffer.append(" ");
            buffer.append("name");
            buffer.append("=\"");
            // Escaped because the value is written inside double quotes.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getName()))); 
            buffer.append("\"");
        }
        // middle.
        buffer.append(">");
        
        // value 
        {
            for (int i = 0, end=slot_.size(); i < end; i++) {
                DSlot value =(DSlot)slot_.get(i);            
                // A null entry throws NullPointerException, as in makeElement.
                value.makeTextElement(buffer);
            }
        }
        {
            for (int i = 0, end=command_.size(); i < end; i++) {
                DCommand value =(DCommand)command_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        // footer.
        buffer.append("</");
        buffer.append("dialog");
        buffer.append(">");
    }
    
     /**
      * Must write exactly what the StringBuffer overload writes.
      */
     public void makeTextElement(Writer buffer)
        throws IOException
    {
        // header.
        buffer.write("<");
        // element.
        buffer.write("dialog");
        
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
            for (int i = 0, end=slot_.size(); i < end; i++) {
                DSlot value =(DSlot)slot_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        {
            for (int i = 0, end=command_.size(); i < end; i++) {
                DCommand value =(DCommand)command_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        // footer.
        buffer.write("</");
        buffer.write("dialog");
        buffer.write(">");
    }

     /**
      * PrintWriter does not throw on I/O errors; a caller must check checkError to learn of them.
      */
     public void makeTextElement(PrintWriter buffer)
    {
        // header.
        buffer.print("<");
        // element.
        buffer.print("dialog");
        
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
            for (int i = 0, end=slot_.size(); i < end; i++) {
                DSlot value =(DSlot)slot_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        {
            for (int i = 0, end=command_.size(); i < end; i++) {
                DCommand value =(DCommand)command_.get(i);            
                value.makeTextElement(buffer);
            }
        }
        // footer.
        buffer.print("</");
        buffer.print("dialog");
        buffer.print(">");
    }

    /**
     * Writes nothing; the name attribute is written by makeTextElement.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    /**
     * Empty, like the StringBuffer overload.
     */
    public void makeTextAttribute(Writer buffer)
        throws IOException
    {
    }

    public void makeTextAttribute(PrintWriter buffer)
    {
    }

    
    public String getNameAsString(){
		return URelaxer.getString(getName());
	}

    public void setNameByString(String str){
		setName(str);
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
         // A new RSimpleEvaluationContext each call, so nothing carries over between calls.
         return eval(new RSimpleEvaluationContext());
     }

     /**
      * Evaluates children in rGetRNodes order and passes the results on. Children that are not
      * IREvaluatable are passed as themselves. With 2 slots and 1 command, params holds 3 values
      * and the command's result is returned.
      */
     public Object eval(IREvaluationContext context) {
         IRNode[] children =rGetRNodes();
         Object[] params =new Object[children.length];
         for (int i = 0; i < children.length; i++) {
             IRNode child =children[i];
             if (child instanceof IREvaluatable) {
                 params[i] = ((IREvaluatable)child).eval(context);
             } else {
                 // A null entry is passed on as null.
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
             // Earlier results are computed and dropped. With 2 slots and no commands, the second
             // slot's result is returned.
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
      * Order is slots, then commands, matching document order. The array is a new
      * copy on each call.
      */
     public IRNode[] rGetRNodes() {
         List classNodes =new ArrayList();
         classNodes.addAll(slot_);
         classNodes.addAll(command_);

         IRNode[] nodes =new IRNode[classNodes.size()];
         return (IRNode[])classNodes.toArray(nodes);
     }
     

    /**
     * Checks the element's shape without touching the caller's stack. The tag must be dialog; the
     * name attribute is optional. Then any number of slots and commands may follow in that order.
     * Zero children of each kind still matches.
     */
    public static boolean isMatch(Element element)
    {
	    if (!URelaxer.isTargetElement(element, "dialog"))
	    {
		    return false;
	    }

	    // A separate stack for this element, so consuming parts here leaves the caller's stack
	    // unchanged.
	    RStack target =new RStack(element);

        boolean match =false;

        
        // Elements
        match =true;
        
        // Each match pops its slot, so the loop moves forward and stops at the first non-slot or
        // at the end.
        while (DSlot.isMatchHungry(target)) {
            match =true;
        }

        // Starts where the slot loop stopped; a slot found here stops this loop and stays on the
        // stack.
        while (DCommand.isMatchHungry(target)) {
            match =true;
        }

        
        // Anything not consumed above, such as a slot after a command, makes the match fail.
        if (!target.isEmptyElement())  {
            return false;
        }                
        
 	    return true;
    }

    /**
     * Peeks only; the stack is unchanged whatever the result.
     */
    public static boolean isMatch(RStack stack)
    {
        // Null means the cursor has no element left; that is no match, not an error.
        Element element =stack.peekElement();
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
            // Popped only after the whole element matched, so a failure leaves the stack for other
            // candidates.
            stack.popElement();
            return true;
        }
        return false;
    }
    

}
