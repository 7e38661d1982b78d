/*
 * Maps a "param" XML element with a required slot attribute and no child elements to and from a
 * single string field. Like the method node, every input form is turned into a DOM element and
 * passed to init, which reads only the slot attribute. Output is either a DOM element via
 * makeElement or markup text via the makeTextElement overloads. Having no child nodes, its
 * rGetRNodes is always empty, so eval always returns null.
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

public class DEjbParam implements Serializable, Cloneable, IREvaluatable, IRNode {
    private String		slot_;

    private IRNode       parentRNode_;

    
    
    /**
     * Slot starts as an empty string, so a default instance still writes slot="".
     */
    public DEjbParam() {
        // Initialized attributes.
        slot_ = "";

    }
    
    /**
     * Copies only the slot; the parent link is not copied and stays unset.
     */
    public DEjbParam(DEjbParam target) {
        setup(target);
    }
    
    public DEjbParam(RStack stack) {
        // Pops this param element off the caller's stack, letting a containing parser move on to
        // the next sibling.
        setup(stack);
	}

    public DEjbParam(Document doc) {
        setup(doc.getDocumentElement());
    }

    public DEjbParam(Element element) {
        setup(element);
    }

    public DEjbParam(File file)
        throws IOException, SAXException, ParserConfigurationException       
    {
        setup(file);
    }
    
    public DEjbParam(String uri)
        throws IOException, SAXException, ParserConfigurationException        
    {
        setup(uri);
    }
    
    public DEjbParam(URL url)
        throws IOException, SAXException, ParserConfigurationException        
    {
        setup(url);
    }
    
    public DEjbParam(InputStream in)
        throws IOException, SAXException, ParserConfigurationException        
    {
        setup(in);
    }
    
    public DEjbParam(InputSource is)
        throws IOException, SAXException, ParserConfigurationException        
    {
        setup(is);
    }
    
    public DEjbParam(Reader reader)
        throws IOException, SAXException, ParserConfigurationException        
    {
        setup(reader);
    }
    
    public void setup(DEjbParam target) {
        setSlot(target.getSlot());
    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element element) {
        init(element);
    }
    
    public void setup(RStack stack) {
        init(stack.popElement());
    }

    /**
     * Reads the slot attribute; any child elements of the param element are not read.
     */
    private void init(Element element) {
        IDialogFactory factory =
            DialogFactory.getFactory();

        RStack stack = new RStack(element);
        // Attributes
        slot_ = URelaxer.getAttributePropertyAsString(element, "slot");

    }


    /**
     * Builds the copy through the factory, so its concrete type is whatever the factory creates.
     */
    public Object clone() {
        IDialogFactory factory =
            DialogFactory.getFactory();
        return factory.createDEjbParam(this);
    }
    
    /**
     * The element is created by the given Document or by the node's owner document, then appended
     * as the parent's last child. A null slot omits the attribute.
     */
    public void makeElement(Node parent) {
        Document doc;
        if (parent instanceof Document) {
            doc = (Document)parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        Element element = doc.createElement("param");
        if (slot_ != null) {
            URelaxer.setAttributePropertyByString(element, "slot", slot_);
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

    public Document makeDocument() throws ParserConfigurationException {
        Document doc =UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }
            
    
    // getter and setter
    
	public final String getSlot(){
		return slot_;
	}


	/**
	 * Parent links are unaffected; this only changes the stored slot string.
	 */
	public final void setSlot(String slot){
		this.slot_ = slot;
	}

	
	
    
    public String makeTextDocument() {
        StringBuffer buffer =new StringBuffer();
        
        makeTextElement(buffer);
        return new String(buffer);
    }
    
    /**
     * Always writes an explicit start and end tag with nothing between them. For example, slot "x"
     * gives <param slot="x"></param>, and a null slot gives <param></param>.
     */
    public void makeTextElement(StringBuffer buffer) {
        // header.
        buffer.append("<");
        // element.
        buffer.append("param");
        
        // rest attribute.
        if (slot_ != null) {
            buffer.append(" ");
            buffer.append("slot");
            buffer.append("=\"");
            // Quotes in the slot are escaped because the value is wrapped in double quotes.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSlot()))); 
            buffer.append("\"");
        }
        // middle.
        buffer.append(">");
        
        // footer.
        buffer.append("</");
        buffer.append("param");
        buffer.append(">");
    }
    
     /**
      * Writer form of the same output; IOExceptions from the writer propagate.
      */
     public void makeTextElement(Writer buffer)
        throws IOException
    {
        // header.
        buffer.write("<");
        // element.
        buffer.write("param");
        
        // rest attribute.
        if (slot_ != null) {
            buffer.write(" ");
            buffer.write("slot");
            buffer.write("=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSlot()))); 
            buffer.write("\"");
        }
        // middle.
        buffer.write(">");
        
        // footer.
        buffer.write("</");
        buffer.write("param");
        buffer.write(">");
    }

     public void makeTextElement(PrintWriter buffer)
    {
        // header.
        buffer.print("<");
        // element.
        buffer.print("param");
        
        // rest attribute.
        if (slot_ != null) {
            buffer.print(" ");
            buffer.print("slot");
            buffer.print("=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSlot()))); 
            buffer.print("\"");
        }
        // middle.
        buffer.print(">");
        
        // footer.
        buffer.print("</");
        buffer.print("param");
        buffer.print(">");
    }

    /**
     * Writes nothing; the slot attribute is written directly by makeTextElement.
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

    
    public String getSlotAsString(){
		return URelaxer.getString(getSlot());
	}

    public void setSlotByString(String str){
		setSlot(str);
	}

    
    
    
    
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
      * Has no children to evaluate, so it ends by calling eval with an empty array, which returns
      * null.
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
      * Always returns a new, empty array.
      */
     public IRNode[] rGetRNodes() {
         List classNodes =new ArrayList();

         IRNode[] nodes =new IRNode[classNodes.size()];
         return (IRNode[])classNodes.toArray(nodes);
     }
     

    /**
     * The tag must be param and the slot attribute must be present. A param with any child
     * element does not match.
     */
    public static boolean isMatch(Element element)
    {
	    if (!URelaxer.isTargetElement(element, "param"))
	    {
		    return false;
	    }

	    RStack target =new RStack(element);

        boolean match =false;

        
        // Attributes
        if (!URelaxer.hasAttributeHungry(target,"slot")) {
            return false;
        }
        match =true;

        // For example, <param slot="a"><x/></param> is rejected, while <param slot="a"/> matches.
        if (!target.isEmptyElement())  {
            return false;
        }                
        
 	    return true;
    }

    public static boolean isMatch(RStack stack)
    {
        Element element =stack.peekElement();
        if (element == null) {
            return false;
        }
        
        return isMatch(element);
    }


    /**
     * Pops the param element only when it matches; a non-matching element stays on the stack for
     * other matchers.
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
