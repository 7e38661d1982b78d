/*
 * Binds the "component" element, a named list of property children, to objects and can write it
 * back out. Setup reads the name attribute and then takes child after child as a CProperty, adding
 * each through addProperty so it points back to this component. property_ keeps the properties in
 * document order, which makeElement, the two makeTextElement forms and getRNodes all follow. The
 * static isMatch methods check the same shape without building anything, and they reject the
 * element if any child is not a property.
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
 * Bound to the "component" element: an optional name attribute and a list of property children.
 */
public class CComponent implements java.io.Serializable , IRVisitable , IRNode , ICExecutableChoice
    {
    /**
     * Starts with a null name and no properties; makeElement then writes an empty component
     * element.
     */
    public CComponent()
        {
        }
    
    public CComponent( final RStack stack )
        {
        setup( stack );
        }
    
    /**
     * Binds the document's root element without checking that it is named "component".
     */
    public CComponent( final Document doc )
        {
        setup( doc.getDocumentElement() );
        }
    
    public CComponent( final Element element )
        {
        setup( element );
        }
    
    /**
     * The File, String, URL, InputStream, InputSource and Reader constructors all parse through
     * UJAXP and bind the root element, passing parser and I/O exceptions on to the caller.
     */
    public CComponent( final File file )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( file );
        }
    
    public CComponent( final String uri )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( uri );
        }
    
    public CComponent( final URL url )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( url );
        }
    
    public CComponent( final InputStream in )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( in );
        }
    
    public CComponent( final InputSource is )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( is );
        }
    
    public CComponent( final Reader reader )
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
     *     new CComponent( rStack.popElement() );
     */
    public void setup( final RStack stack )
        {
        // Pops this element off the parent's stack so the parent can move on; the parent should
        // check isMatch first.
        final Element element = stack.popElement();
        setup( element );
        }
    
    private void init( final Element element )
        {
        // A stack local to this element, consumed child by child by the CProperty constructor
        // below.
        final RStack stack = new RStack( element );
        
        name_ = URelaxer.getAttributePropertyAsString( element , "name" );
        // Cleared so that setup on a reused object replaces the old properties instead of adding
        // to them.
        property_.clear();
        // Runs until the stack is empty or the next child is not a property; for example, three
        // property children give three entries in document order.
        while( !stack.isEmptyElement() ) {
            // CComponent$element[0]: property
            if ( CProperty.isMatch( stack ) ) {
                // The CProperty constructor pops the child from the stack, which is what moves the
                // loop on.
                final CProperty child = new CProperty( stack );
                addProperty( child );
                continue;
                }
            // Stops at the first child that is not a property; it and everything after it are left
            // unread and no exception is raised.
            break;
            }
        }
    
    public void makeElement( final Node parentNode )
        {
        final Document targetDocument;
        // Accepts either a Document, which makes the component the document's root, or any other
        // node, whose owner document creates the element.
        if ( parentNode instanceof Document ) {
            targetDocument = (Document)parentNode;
            }
        else {
            targetDocument = parentNode.getOwnerDocument();
            }
        final Element element = targetDocument.createElement( "component" );
        
        if ( name_ != null ) {
            URelaxer.setAttributePropertyByString( element , "name" , name_ );
            }
        // Each property appends its own element under this one, in list order, so the output keeps
        // the order read in by init.
        final int size = property_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final CProperty child = (CProperty)property_.get( index );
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
        // A fresh empty document; makeElement appends the component element to the Document node
        // itself, making it the root.
        final Document doc = UJAXP.makeDocument();
        makeElement( doc );
        return doc;
        }
    
    private String name_;
    
    public final String getName() { return name_; }
    public final void setName( String value ) { name_ = value; }
    
    /**
     * Holds CProperty values in document order; the list is untyped, so the casts on read rely on
     * the setters adding only CProperty values.
     */
    private List property_ = new ArrayList();
    
    /**
     * Returns a new array each call, so changing the array does not change the component.
     */
    public final CProperty[] getProperty()
        {
        final CProperty array[] = new CProperty[ property_.size() ];
        return (CProperty[]) property_.toArray( array );
        }
    
    /**
     * Replaces every property with the array's elements and points each one at this component;
     * later changes to the array are not seen here.
     */
    public final void setProperty( final CProperty array[] )
        {
        property_.clear();
        property_.addAll( Arrays.asList( array ) );
        for ( int index = 0 ; index < array.length ; index++ ) {
            final CProperty direct_element = array[index];
            direct_element.setParentRNode( this );
            }
        }
    
    /**
     * The list afterward holds only this value, even a null one.
     */
    public final void setProperty( CProperty value )
        {
        property_.clear();
        property_.add( value );
        if ( value != null )
            value.setParentRNode( this );
        }
    
    /**
     * Appends to the end; init uses this for each property it reads.
     */
    public final void addProperty( CProperty value )
        {
        property_.add( value );
        if ( value != null )
            value.setParentRNode( this );
        }
    
    public final int getPropertyCount()
        {
        return property_.size();
        }
    
    /**
     * index must lie in 0 to getPropertyCount() - 1, otherwise the list throws
     * IndexOutOfBoundsException.
     */
    public final CProperty getProperty( int index )
        {
        return (CProperty) property_.get( index );
        }
    
    /**
     * Replaces in place; the property that was replaced keeps its parent link.
     */
    public final void setProperty( int index , CProperty value )
        {
        property_.set( index , value );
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
        // and each property writes its own markup in list order.
        buffer.append( "<" ).append( "component" );
        
        if ( name_ != null ) {
            buffer.append( " " ).append( "name" ).append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( getName() ) ).append( "\"" );
            }
        buffer.append( ">" );
        
        final int size = property_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final CProperty child = (CProperty)property_.get( index );
            child.makeTextElement( buffer );
            }
        
        buffer.append( "</" ).append( "component" ).append( ">" );
        }
    
    public void makeTextElement( final PrintWriter buffer )
        {
        // Writes the same text as the StringBuffer version straight to the writer, so the two must
        // be changed together.
        buffer.print( "<" ); buffer.print( "component" );
        
        if ( name_ != null ) {
            buffer.print( " " ); buffer.print( "name" ); buffer.print( "=\"" );
            buffer.print( URelaxer.escapeAttrQuot( getName() ) ); buffer.print( "\"" );
            }
        buffer.print( ">" );
        
        final int size = property_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final CProperty child = (CProperty)property_.get( index );
            child.makeTextElement( buffer );
            }
        
        buffer.print( "</" ); buffer.print( "component" ); buffer.print( ">" );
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
        // Copied into a new list so the returned array is a snapshot of the properties in document
        // order.
        child_node.addAll( property_ );
        
        final IRNode array[] = new IRNode[ child_node.size() ];
        return (IRNode[]) child_node.toArray( array );
        }
    
/*########################################*
   visitor
*########################################*/
    
    public static boolean isMatch( final Element element )
        {        
        // Checks the shape without building: the element name first, then every child.
        if ( !URelaxer.isTargetElement( element , "component" ) )
            return false;
        
        // A fresh stack over this element, so nothing is consumed from any stack the caller holds.
        final RStack target = new RStack( element );
        
        while( !target.isEmptyElement() ) {
            // Each matching property is popped; for example, property, property, slot stops at
            // slot and leaves it on the stack, which then fails the check below.
            if ( CProperty.isMatchHungry( target ) )
                continue;
            
            break;
            }
        
        // Matches only when every child element was consumed. One unknown child rejects the whole
        // component.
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
        
        // Pops only on a match; a parent's isMatch uses this to step past the component.
        if ( isMatch( element ) ) {
            target.popElement();
            return true;
            }
        
        return false;
        }
    }
