/*
 * Binds the "bus" element, a named sequence of slot and pipe children in any mix and order, to
 * objects and can write it back out. Setup reads the name attribute and then repeatedly takes the
 * next child as a CSlot or a CPipe, appending each through addBus so it gets this bus as its
 * parent. bus_ keeps the children in document order, and makeElement, both makeTextElement forms
 * and getRNodes all walk it in that order. The static isMatch methods test the same shape without
 * building anything, and unlike init they reject an element that has any other kind of child.
 */
package org.qualeza.bus.rConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Bound to the "bus" element: an optional name attribute and an ordered list of slot or pipe
 * children.
 */
public class CBus implements java.io.Serializable , IRVisitable , IRNode , ICExecutableChoice
    {
    /**
     * Starts with a null name and an empty child list; makeElement then writes an empty bus
     * element.
     */
    public CBus()
        {
        }
    
    public CBus( final RStack stack )
        {
        setup( stack );
        }
    
    /**
     * Binds the document's root element without checking that it is named "bus".
     */
    public CBus( final Document doc )
        {
        setup( doc.getDocumentElement() );
        }
    
    public CBus( final Element element )
        {
        setup( element );
        }
    
    /**
     * The File, String, URL, InputStream, InputSource and Reader constructors all parse through
     * UJAXP and bind the root element, passing parser and I/O exceptions on to the caller.
     */
    public CBus( final File file )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( file );
        }
    
    public CBus( final String uri )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( uri );
        }
    
    public CBus( final URL url )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( url );
        }
    
    public CBus( final InputStream in )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( in );
        }
    
    public CBus( final InputSource is )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( is );
        }
    
    public CBus( final Reader reader )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( reader );
        }
    
    public void setup( final Document doc )
        {
        setup( doc.getDocumentElement() );
        }
    
    public void setup( final Element element )
        {
        init( element );
        }
    
    /**
     * The method to construct by <code>RStack</code>
     * It is possible to construct it regardless of RStack,
     * if it had been used
     *     new CBus( rStack.popElement() );
     */
    public void setup( final RStack stack )
        {
        // Pops the bus element off the parent's stack so the parent can go on to its next child;
        // isMatch should be checked first.
        final Element element = stack.popElement();
        setup( element );
        }
    
    private void init( final Element element )
        {
        // A stack local to this element, consumed child by child by the constructors below.
        final RStack stack = new RStack( element );
        
        name_ = URelaxer.getAttributePropertyAsString( element , "name" );
        // Cleared so that setup on a reused object replaces the children instead of appending to
        // the old ones.
        bus_.clear();
        // Runs until the stack is empty or the next child is neither slot nor pipe; for example,
        // children slot, pipe, slot give three entries in that order.
        while( !stack.isEmptyElement() ) {
            // CBus$element[0]: slot
            if ( CSlot.isMatch( stack ) ) {
                final CSlot child = new CSlot( stack );
                addBus( child );
                continue;
                }
            // CBus$element[0]: pipe
            if ( CPipe.isMatch( stack ) ) {
                final CPipe child = new CPipe( stack );
                addBus( child );
                continue;
                }
            // Stops at the first child of another kind; that child and everything after it are
            // left unread and no exception is raised.
            break;
            }
        }
    
    public void makeElement( final Node parentNode )
        {
        final Document targetDocument;
        // Accepts either a Document, which makes the bus the document's root, or any other node,
        // whose owner document creates the element.
        if ( parentNode instanceof Document ) {
            targetDocument = (Document)parentNode;
            }
        else {
            targetDocument = parentNode.getOwnerDocument();
            }
        final Element element = targetDocument.createElement( "bus" );
        
        if ( name_ != null ) {
            URelaxer.setAttributePropertyByString( element , "name" , name_ );
            }
        // Each child appends its own element under this one, in list order, so the output keeps
        // the order read in by init.
        final int size = bus_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICBusChoice child = (ICBusChoice)bus_.get( index );
            child.makeElement( element );
            }
        
        // I think that this method does the last work
        parentNode.appendChild( element );
        }
    
    public void setup( final File file )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        // Converted to a URL so a file goes through the same parsing path as the URL overload.
        setup( file.toURL() );
        }
    
    public void setup( final String uri )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( UJAXP.getDocument( uri, 0 ) );
        }
    
    public void setup( final URL url )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( UJAXP.getDocument( url, 0 ) );
        }
    
    public void setup( final InputStream in )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( UJAXP.getDocument( in, 0 ) );
        }
    
    public void setup( final InputSource is )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( UJAXP.getDocument( is, 0 ) );
        }
    
    public void setup( final Reader reader )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( UJAXP.getDocument( reader, 0 ) );
        }
    
    public Document makeDocument()
        throws javax.xml.parsers.ParserConfigurationException
        {
        // A fresh empty document; makeElement appends the bus element to the Document node itself,
        // making it the root.
        final Document doc = UJAXP.makeDocument();
        makeElement( doc );
        return doc;
        }
    
    private String name_;
    
    public final String getName() { return name_; }
    public final void setName( String value ) { name_ = value; }
    
    /**
     * Holds ICBusChoice values in document order. The list is untyped, so the casts on read rely
     * on only ICBusChoice values having been added through the setters.
     */
    private List bus_ = new ArrayList();
    
    /**
     * Returns a new array each call, so changing the array does not change the bus.
     */
    public final ICBusChoice[] getBus()
        {
        final ICBusChoice array[] = new ICBusChoice[ bus_.size() ];
        return (ICBusChoice[]) bus_.toArray( array );
        }
    
    /**
     * Replaces the whole list with the array's elements and points each one at this bus; later
     * changes to the array are not seen here.
     */
    public final void setBus( final ICBusChoice array[] )
        {
        bus_.clear();
        bus_.addAll( Arrays.asList( array ) );
        for ( int index = 0 ; index < array.length ; index++ ) {
            final ICBusChoice direct_element = array[index];
            direct_element.setParentRNode( this );
            }
        }
    
    /**
     * The list afterward holds just this one value, even when the value is null.
     */
    public final void setBus( ICBusChoice value )
        {
        bus_.clear();
        bus_.add( value );
        if ( value != null )
            value.setParentRNode( this );
        }
    
    /**
     * Appends to the end; init uses this for each child it reads.
     */
    public final void addBus( ICBusChoice value )
        {
        bus_.add( value );
        if ( value != null )
            value.setParentRNode( this );
        }
    
    public final int getBusCount()
        {
        return bus_.size();
        }
    
    /**
     * index must lie in 0 to getBusCount() - 1, otherwise the list throws
     * IndexOutOfBoundsException.
     */
    public final ICBusChoice getBus( int index )
        {
        return (ICBusChoice) bus_.get( index );
        }
    
    /**
     * Replaces in place; the child that was replaced keeps its parent link.
     */
    public final void setBus( int index , ICBusChoice value )
        {
        bus_.set( index , value );
        if ( value != null )
            value.setParentRNode( this );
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
        // Same structure as makeElement, built as text; only the name attribute is escaped here,
        // and each child writes its own markup in list order.
        buffer.append( "<" ).append( "bus" );
        
        if ( name_ != null ) {
            buffer.append( " " ).append( "name" ).append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( getName() ) ).append( "\"" );
            }
        buffer.append( ">" );
        
        final int size = bus_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICBusChoice child = (ICBusChoice)bus_.get( index );
            child.makeTextElement( buffer );
            }
        
        buffer.append( "</" ).append( "bus" ).append( ">" );
        }
    
    public void makeTextElement( final PrintWriter buffer )
        {
        // Writes the same text as the StringBuffer version straight to the writer, so the two must
        // be changed together.
        buffer.print( "<" ); buffer.print( "bus" );
        
        if ( name_ != null ) {
            buffer.print( " " ); buffer.print( "name" ); buffer.print( "=\"" );
            buffer.print( URelaxer.escapeAttrQuot( getName() ) ); buffer.print( "\"" );
            }
        buffer.print( ">" );
        
        final int size = bus_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICBusChoice child = (ICBusChoice)bus_.get( index );
            child.makeTextElement( buffer );
            }
        
        buffer.print( "</" ); buffer.print( "bus" ); buffer.print( ">" );
        }
    
    public String getNameAsString() { return URelaxer.getString( getName() ); }
    public void setNameByString( String value ) { setName( value ); }
    
/*########################################*
   IRVisitable
*########################################*/
    
    public boolean enter( final IRVisitor visitor ) { return visitor.enter( this ); }
    public void leave( final IRVisitor visitor ) { visitor.leave( this ); }
    
/*########################################*
   IRNode
*########################################*/
    
    private IRNode parentRNode_;
    
    public final IRNode getParentRNode() { return parentRNode_; }
    public final void setParentRNode( final IRNode parent ) { parentRNode_ = parent; }
    
    public IRNode[] getRNodes()
        {
        List child_node = new ArrayList();
        // Copied into a new list so the returned array is a snapshot of the children in document
        // order.
        child_node.addAll( bus_ );
        
        final IRNode array[] = new IRNode[ child_node.size() ];
        return (IRNode[]) child_node.toArray( array );
        }
    
/*########################################*
   visitor
*########################################*/
    
    public static boolean isMatch( final Element element )
        {        
        // Checks the shape without building: the element name first, then every child.
        if ( !URelaxer.isTargetElement( element , "bus" ) )
            return false;
        
        // A fresh stack over this element, so nothing is consumed from any stack the caller holds.
        final RStack target = new RStack( element );
        
        // The hungry tests pop each child that matches, slot first; for example, slot, pipe, slot
        // is consumed fully, while slot, component stops at component and leaves it on the stack.
        while( !target.isEmptyElement() ) {
            if ( CSlot.isMatchHungry( target ) )
                continue;
            if ( CPipe.isMatchHungry( target ) )
                continue;
            
            break;
            }
        
        // Matches only when every child element was consumed. One unknown child rejects the whole
        // bus.
        if ( !target.isEmptyElement() )
            return false;
        
        return true;
        }
    
    public static boolean isMatch( final RStack target )
        {
        // Peeks without popping, so a failed test leaves the stack as it was.
        final Element element = target.peekElement();
        if ( element == null )
            return false;
        
        return isMatch( element );
        }
    
    public static boolean isMatchHungry( final RStack target )
        {
        final Element element = target.peekElement();
        if ( element == null )
            return false;
        
        // Pops only on a match; a parent's isMatch uses this to step through its own children.
        if ( isMatch( element ) ) {
            target.popElement();
            return true;
            }
        
        return false;
        }
    }
