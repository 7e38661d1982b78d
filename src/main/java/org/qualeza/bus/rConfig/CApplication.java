/*
 * Binds the root "application" element of a configuration document to objects and can write it
 * back out. Every constructor and setup overload ends in init, which reads the name attribute and
 * then consumes child elements from an RStack in schema order: optional usage, optional help, then
 * exactly one of component, pipe or bus. makeElement rebuilds a DOM element in that same order,
 * and the two makeTextElement methods emit the same structure as markup text. The static isMatch
 * methods let a parent test an element against this shape before building it, and setParentRNode
 * links each child back so a visitor can walk the tree through getRNodes.
 */
package org.qualeza.bus.rConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Bound to the root "application" element: an optional name attribute, optional usage and help,
 * then one component, pipe or bus.
 */
public class CApplication implements java.io.Serializable , IRVisitable , IRNode
    {
    /**
     * Leaves every field null; executable_ must be set before makeElement or makeTextElement,
     * since both call it without a null check.
     */
    public CApplication()
        {
        }
    
    /**
     * Takes the next element off the parent's stack; see setup(RStack).
     */
    public CApplication( final RStack stack )
        {
        setup( stack );
        }
    
    /**
     * Binds the document's root element whatever its name; neither this path nor init checks for
     * "application".
     */
    public CApplication( final Document doc )
        {
        setup( doc.getDocumentElement() );
        }
    
    public CApplication( final Element element )
        {
        setup( element );
        }
    
    /**
     * The File, String, URL, InputStream, InputSource and Reader constructors all parse through
     * UJAXP, bind the root element, and pass parser and I/O exceptions on to the caller.
     */
    public CApplication( final File file )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( file );
        }
    
    public CApplication( final String uri )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( uri );
        }
    
    public CApplication( final URL url )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( url );
        }
    
    public CApplication( final InputStream in )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( in );
        }
    
    public CApplication( final InputSource is )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( is );
        }
    
    public CApplication( final Reader reader )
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
     *     new CApplication( rStack.popElement() );
     */
    public void setup( final RStack stack )
        {
        // Pops rather than peeks, so the parent's stack moves past this element. A parent normally
        // calls isMatch first, because init throws when the children do not fit.
        final Element element = stack.popElement();
        setup( element );
        }
    
    private void init( final Element element )
        {
        // A stack local to this element; the child matchers below read from it in order, leaving
        // the caller's stack untouched.
        final RStack stack = new RStack( element );
        
        name_ = URelaxer.getAttributePropertyAsString( element , "name" );
        // Cleared first so that setup on a reused object does not keep a usage or help from an
        // earlier element that the new one lacks.
        setUsage( null );
        setHelp( null );
        // CApplication$element[0]: usage
        if ( CUsage.isMatch( stack ) ) {
            setUsage( new CUsage( stack ) );
            }
        // CApplication$element[1]: help
        if ( CHelp.isMatch( stack ) ) {
            setHelp( new CHelp( stack ) );
            }
        // CApplication$element[2]: component | pipe | bus
        if ( CComponent.isMatch( stack ) ) {
            setExecutable( new CComponent( stack ) );
            }
        else if ( CPipe.isMatch( stack ) ) {
            setExecutable( new CPipe( stack ) );
            }
        else if ( CBus.isMatch( stack ) ) {
            setExecutable( new CBus( stack ) );
            }
        else {
            // Thrown without a message when the next child is missing or is none of the three
            // kinds. Any children after the executable are not looked at by init.
            throw new IllegalArgumentException();
            }
        }
    
    public void makeElement( final Node parentNode )
        {
        final Document targetDocument;
        // Accepts either a Document, which makes this the document's root, or any other node,
        // whose owner document creates the element.
        if ( parentNode instanceof Document ) {
            targetDocument = (Document)parentNode;
            }
        else {
            targetDocument = parentNode.getOwnerDocument();
            }
        final Element element = targetDocument.createElement( "application" );
        
        if ( name_ != null ) {
            URelaxer.setAttributePropertyByString( element , "name" , name_ );
            }
        // Children are appended to the new element in schema order before the element itself joins
        // the parent.
        if ( usage_ != null ) {
            usage_.makeElement( element );
            }
        if ( help_ != null ) {
            help_.makeElement( element );
            }
        executable_.makeElement( element );
        
        // I think that this method does the last work
        parentNode.appendChild( element );
        }
    
    public void setup( final File file )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        // Converted to a URL so the file goes through the same parsing path as the URL overload.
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
        // A fresh empty document; makeElement appends the application element to the Document node
        // itself, making it the root.
        final Document doc = UJAXP.makeDocument();
        makeElement( doc );
        return doc;
        }
    
    private String name_;
    
    public final String getName() { return name_; }
    public final void setName( String value ) { name_ = value; }
    
    private CUsage usage_;
    
    public final CUsage getUsage() { return usage_; }
    /**
     * Setting a child also points its parent link at this node. Passing null clears the field but
     * leaves the previous child's parent link as it was.
     */
    public final void setUsage( CUsage value )
        {
        usage_ = value;
        if ( value != null )
            value.setParentRNode( this );
        }
    
    private CHelp help_;
    
    public final CHelp getHelp() { return help_; }
    public final void setHelp( CHelp value )
        {
        help_ = value;
        if ( value != null )
            value.setParentRNode( this );
        }
    
    private ICExecutableChoice executable_;
    
    public final ICExecutableChoice getExecutable() { return executable_; }
    public final void setExecutable( ICExecutableChoice value )
        {
        executable_ = value;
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
        // Same structure as makeElement, but built as markup text; only the name attribute is
        // escaped here, and each child writes its own markup.
        buffer.append( "<" ).append( "application" );
        
        if ( name_ != null ) {
            buffer.append( " " ).append( "name" ).append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( getName() ) ).append( "\"" );
            }
        buffer.append( ">" );
        
        if ( usage_ != null ) {
            usage_.makeTextElement( buffer );
            }
        if ( help_ != null ) {
            help_.makeTextElement( buffer );
            }
        executable_.makeTextElement( buffer );
        
        buffer.append( "</" ).append( "application" ).append( ">" );
        }
    
    /**
     * Writes the same text as the StringBuffer version straight to the writer, so the two methods
     * must be changed together.
     */
    public void makeTextElement( final PrintWriter buffer )
        {
        buffer.print( "<" ); buffer.print( "application" );
        
        if ( name_ != null ) {
            buffer.print( " " ); buffer.print( "name" ); buffer.print( "=\"" );
            buffer.print( URelaxer.escapeAttrQuot( getName() ) ); buffer.print( "\"" );
            }
        buffer.print( ">" );
        
        if ( usage_ != null ) {
            usage_.makeTextElement( buffer );
            }
        if ( help_ != null ) {
            help_.makeTextElement( buffer );
            }
        executable_.makeTextElement( buffer );
        
        buffer.print( "</" ); buffer.print( "application" ); buffer.print( ">" );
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
    
    /**
     * Children in document order: usage and help only when present, then executable_
     * unconditionally.
     */
    public IRNode[] getRNodes()
        {
        List child_node = new ArrayList();
        if ( usage_ != null )
            child_node.add( usage_ );
        if ( help_ != null )
            child_node.add( help_ );
        child_node.add( executable_ );
        
        final IRNode array[] = new IRNode[ child_node.size() ];
        return (IRNode[]) child_node.toArray( array );
        }
    
/*########################################*
   visitor
*########################################*/
    
    public static boolean isMatch( final Element element )
        {
        // Checks the shape without building anything. An element with a different name fails at
        // once.
        if ( !URelaxer.isTargetElement( element , "application" ) )
            return false;
        
        // A fresh stack over this element, so the test below consumes nothing from any stack the
        // caller holds.
        final RStack target = new RStack( element );
        
        // Results are ignored because both children are optional; the hungry forms pop on a match,
        // so the next test sees the following child.
        CUsage.isMatchHungry( target );
        CHelp.isMatchHungry( target );
        // One executable is required; if none of the three kinds matches, the whole element fails.
        if ( !( CComponent.isMatchHungry( target ) || CPipe.isMatchHungry( target ) || CBus.isMatchHungry( target ) ) )
            return false;
        
        // Unlike init, this rejects an element that still has children left over after the
        // executable.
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
