/*
 * Maps a pipe element, with an optional name attribute and an ordered list of component, pipe and
 * bus children, to an object tree, and writes it back as DOM or as markup text. All input forms
 * end in init, which reads name and then turns each child element into a CComponent, CPipe or
 * CBus, so a nested pipe is read by the same code recursively. isMatch validates a candidate
 * element recursively with the same three types in the same order, peeking without moving the
 * caller's stack. Construction from an RStack and isMatchHungry pop the element. name_ and
 * executable_ are the state shared by the readers, both writers and getRNodes.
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
 * Implements both ICExecutableChoice and ICBusChoice, so a pipe can be stored in another pipe's
 * executable_ list and wherever an ICBusChoice is expected.
 */
public class CPipe implements java.io.Serializable , IRVisitable , IRNode , ICExecutableChoice , ICBusChoice
    {
    /**
     * Leaves name_ null and executable_ empty, so the text writers give <pipe></pipe>.
     */
    public CPipe()
        {
        }
    
    /**
     * Reads the next element of stack and leaves the stack positioned after it.
     */
    public CPipe( final RStack stack )
        {
        setup( stack );
        }
    
    public CPipe( final Document doc )
        {
        setup( doc.getDocumentElement() );
        }
    
    public CPipe( final Element element )
        {
        setup( element );
        }
    
    /**
     * These constructors parse through the matching setup overload and pass on its IOException,
     * SAXException or ParserConfigurationException.
     */
    public CPipe( final File file )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( file );
        }
    
    public CPipe( final String uri )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( uri );
        }
    
    public CPipe( final URL url )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( url );
        }
    
    public CPipe( final InputStream in )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( in );
        }
    
    public CPipe( final InputSource is )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( is );
        }
    
    public CPipe( final Reader reader )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( reader );
        }
    
    public void setup( final Document doc )
        {
        setup( doc.getDocumentElement() );
        }
    
    /**
     * Reads any element without checking its name; only isMatch requires the name pipe.
     */
    public void setup( final Element element )
        {
        init( element );
        }
    
    /**
     * The method to construct by <code>RStack</code>
     * It is possible to construct it regardless of RStack,
     * if it had been used
     *     new CPipe( rStack.popElement() );
     */
    public void setup( final RStack stack )
        {
        // Popping moves the caller's stack past this element, which lets a parent pipe's reading
        // loop reach its next child.
        final Element element = stack.popElement();
        setup( element );
        }
    
    private void init( final Element element )
        {
        // Reads children from a new RStack over element, so no caller's stack is touched.
        final RStack stack = new RStack( element );
        
        // name_ is read from the attribute before any child, and each setup overwrites it.
        name_ = URelaxer.getAttributePropertyAsString( element , "name" );
        // Clearing first makes a repeated setup replace the earlier children instead of appending
        // to them.
        executable_.clear();
        // Loops over elements only. Each branch's constructor pops its element, and the first
        // element that none of the three types accepts ends reading, leaving any later elements
        // unread.
        while( !stack.isEmptyElement() ) {
            // CPipe$element[0]: component
            if ( CComponent.isMatch( stack ) ) {
                final CComponent child = new CComponent( stack );
                addExecutable( child );
                continue;
                }
            // CPipe$element[0]: pipe
            if ( CPipe.isMatch( stack ) ) {
                // Building the nested pipe runs this same init on it, one call level per nesting
                // level.
                final CPipe child = new CPipe( stack );
                addExecutable( child );
                continue;
                }
            // CPipe$element[0]: bus
            if ( CBus.isMatch( stack ) ) {
                final CBus child = new CBus( stack );
                addExecutable( child );
                continue;
                }
            break;
            }
        }
    
    public void makeElement( final Node parentNode )
        {
        // A Document node has no owner document, so a Document parent is used directly and the new
        // pipe becomes its root.
        final Document targetDocument;
        if ( parentNode instanceof Document ) {
            targetDocument = (Document)parentNode;
            }
        else {
            targetDocument = parentNode.getOwnerDocument();
            }
        final Element element = targetDocument.createElement( "pipe" );
        
        // A null name_ leaves the attribute out rather than writing an empty one.
        if ( name_ != null ) {
            URelaxer.setAttributePropertyByString( element , "name" , name_ );
            }
        // Children are built into element in list order before element is attached; a null entry
        // throws a NullPointerException here.
        final int size = executable_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICExecutableChoice child = (ICExecutableChoice)executable_.get( index );
            child.makeElement( element );
            }
        
        // I think that this method does the last work
        parentNode.appendChild( element );
        }
    
    /**
     * Chains File to URL to Document to root element, so file input also ends in init.
     */
    public void setup( final File file )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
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
    
    /**
     * Returns a new document whose root element is this pipe.
     */
    public Document makeDocument()
        throws javax.xml.parsers.ParserConfigurationException
        {
        final Document doc = UJAXP.makeDocument();
        makeElement( doc );
        return doc;
        }
    
    /**
     * Null when never set; both writers and makeElement omit the name attribute while it is null.
     */
    private String name_;
    
    public final String getName() { return name_; }
    public final void setName( String value ) { name_ = value; }
    
    /**
     * Ordered executable children, each an ICExecutableChoice; every setter and addExecutable
     * points each non-null entry's parent at this pipe.
     */
    private List executable_ = new ArrayList();
    
    public final ICExecutableChoice[] getExecutable()
        {
        // toArray fills the presized array, so callers get a fresh array and changing it does not
        // change executable_.
        final ICExecutableChoice array[] = new ICExecutableChoice[ executable_.size() ];
        return (ICExecutableChoice[]) executable_.toArray( array );
        }
    
    public final void setExecutable( final ICExecutableChoice array[] )
        {
        // The list is replaced before any parent link is set, so if setParentRNode throws on an
        // entry, executable_ already holds the whole new array.
        executable_.clear();
        executable_.addAll( Arrays.asList( array ) );
        for ( int index = 0 ; index < array.length ; index++ ) {
            final ICExecutableChoice direct_element = array[index];
            direct_element.setParentRNode( this );
            }
        }
    
    public final void setExecutable( ICExecutableChoice value )
        {
        // A null value is stored as the only entry and gets no parent link.
        executable_.clear();
        executable_.add( value );
        if ( value != null )
            value.setParentRNode( this );
        }
    
    public final void addExecutable( ICExecutableChoice value )
        {
        // Appends at the end, which keeps parsed children in document order.
        executable_.add( value );
        if ( value != null )
            value.setParentRNode( this );
        }
    
    public final int getExecutableCount()
        {
        return executable_.size();
        }
    
    public final ICExecutableChoice getExecutable( int index )
        {
        return (ICExecutableChoice) executable_.get( index );
        }
    
    public final void setExecutable( int index , ICExecutableChoice value )
        {
        // The entry being replaced keeps its parent link to this pipe; a bad index throws
        // IndexOutOfBoundsException from List.set.
        executable_.set( index , value );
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
        // With name_ null and no children this writes <pipe></pipe>; a non-null name passes
        // through URelaxer.escapeAttrQuot before it is placed between the double quotes.
        buffer.append( "<" ).append( "pipe" );
        
        if ( name_ != null ) {
            buffer.append( " " ).append( "name" ).append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( getName() ) ).append( "\"" );
            }
        buffer.append( ">" );
        
        final int size = executable_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICExecutableChoice child = (ICExecutableChoice)executable_.get( index );
            child.makeTextElement( buffer );
            }
        
        buffer.append( "</" ).append( "pipe" ).append( ">" );
        }
    
    public void makeTextElement( final PrintWriter buffer )
        {
        // Same output as the StringBuffer form, printed to the writer, which is neither flushed
        // nor closed here.
        buffer.print( "<" ); buffer.print( "pipe" );
        
        if ( name_ != null ) {
            buffer.print( " " ); buffer.print( "name" ); buffer.print( "=\"" );
            buffer.print( URelaxer.escapeAttrQuot( getName() ) ); buffer.print( "\"" );
            }
        buffer.print( ">" );
        
        final int size = executable_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICExecutableChoice child = (ICExecutableChoice)executable_.get( index );
            child.makeTextElement( buffer );
            }
        
        buffer.print( "</" ); buffer.print( "pipe" ); buffer.print( ">" );
        }
    
    /**
     * getNameAsString passes name_ through URelaxer.getString, while setNameByString stores the
     * value as given, the same as setName.
     */
    public String getNameAsString() { return URelaxer.getString( getName() ); }
    public void setNameByString( String value ) { setName( value ); }
    
/*########################################*
   IRVisitable
*########################################*/
    
    public boolean enter( final IRVisitor visitor ) { return visitor.enter( this ); }
    /**
     * enter returns the visitor's answer; leave passes this pipe on and returns nothing.
     */
    public void leave( final IRVisitor visitor ) { visitor.leave( this ); }
    
/*########################################*
   IRNode
*########################################*/
    
    private IRNode parentRNode_;
    
    /**
     * Set when a containing pipe adds this one; null for a pipe built on its own.
     */
    public final IRNode getParentRNode() { return parentRNode_; }
    public final void setParentRNode( final IRNode parent ) { parentRNode_ = parent; }
    
    public IRNode[] getRNodes()
        {
        // Copies executable_, so visitors get a snapshot with any null entries included.
        List child_node = new ArrayList();
        child_node.addAll( executable_ );
        
        final IRNode array[] = new IRNode[ child_node.size() ];
        return (IRNode[]) child_node.toArray( array );
        }
    
/*########################################*
   visitor
*########################################*/
    
    public static boolean isMatch( final Element element )
        {        
        // The name is checked first, so a foreign element is rejected before its children are
        // walked.
        if ( !URelaxer.isTargetElement( element , "pipe" ) )
            return false;
        
        final RStack target = new RStack( element );
        
        // Each child element must be taken by component, pipe or bus, tried in the same order as
        // init; the first element all three reject stops the loop.
        while( !target.isEmptyElement() ) {
            if ( CComponent.isMatchHungry( target ) )
                continue;
            // For a nested pipe this calls isMatch again, so the whole subtree is validated before
            // the outer pipe matches.
            if ( isMatchHungry( target ) )
                continue;
            if ( CBus.isMatchHungry( target ) )
                continue;
            
            break;
            }
        
        // Any element left over is a child of another kind, and the pipe then does not match.
        if ( !target.isEmptyElement() )
            return false;
        
        return true;
        }
    
    public static boolean isMatch( final RStack target )
        {
        // Peeks only, so the stack is unchanged whatever the result; a null peek gives false.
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
        
        // Pops only after a full match, so on failure target stays put for the next candidate
        // type.
        if ( isMatch( element ) ) {
            target.popElement();
            return true;
            }
        
        return false;
        }
    }
