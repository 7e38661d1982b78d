/*
 * Stands for one element of any name inside mixed content. Reading it takes that element off the
 * stack and keeps none of it, so an instance carries only its parent link. Its matchers accept
 * whatever element comes next, which lets CHelp consume child elements of any name.
 */
package org.qualeza.bus.rConfig;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CParticle implements java.io.Serializable , IRVisitable , IRNode , ICUsageMixed , ICHelpMixed
    {
    public CParticle()
        {
        }
    
    /**
     * Pops one element through setup, so a parent's reading loop moves past it.
     */
    public CParticle( final RStack stack )
        {
        setup( stack );
        }
    
    /**
     * Takes the next element, whatever its name, off the stack; nothing of it is kept.
     */
    public void setup( final RStack stack )
        {
        stack.popElement();
        }
    
    public void makeElement( final Node parentNode )
        {
        parentNode.getOwnerDocument();
        
        final Element parentElement = (Element)parentNode;
        
        }
    
/*########################################*
    for Text Oriented Method
*########################################*/
    
    public String makeTextDocument()
        {
        final StringBuffer sb = new StringBuffer();
        makeTextElement( sb );
        return new String( sb );
        }
    
    public void makeTextElement( final StringBuffer buffer )
        {
        }
    
    public void makeTextElement( final PrintWriter buffer )
        {
        }
    
/*########################################*
   IRVisitable
*########################################*/
    
    public boolean enter( final IRVisitor visitor ) { return visitor.enter( this ); }
    /**
     * enter returns the visitor's answer; leave passes this on and returns nothing.
     */
    public void leave( final IRVisitor visitor ) { visitor.leave( this ); }
    
/*########################################*
   IRNode
*########################################*/
    
    private IRNode parentRNode_;
    
    /**
     * Null until a container such as CHelp adds this object and links it.
     */
    public final IRNode getParentRNode() { return parentRNode_; }
    public final void setParentRNode( final IRNode parent ) { parentRNode_ = parent; }
    
    public IRNode[] getRNodes()
        {
        // Nothing is stored as a child, so every call returns an empty array.
        List child_node = new ArrayList();
        
        
        final IRNode array[] = new IRNode[ child_node.size() ];
        return (IRNode[]) child_node.toArray( array );
        }
    
/*########################################*
   visitor
*########################################*/
    
    public static boolean isMatch( final RStack target )
        {
        // Tests a clone, so the caller's stack keeps its position; the result is true whenever an
        // element is next, whatever its name.
        return isMatchHungry( target.makeClone() );
        }
    
    /**
     * Matches one element, whatever its name, and takes it off the stack; false when no element is next.
     */
    public static boolean isMatchHungry( final RStack target )
        {
        return target.popElement() != null;
        }
    }
