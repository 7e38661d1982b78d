/*
 * Maps a property element, holding an optional name attribute and text content, to an object, and
 * writes it back as DOM or as markup text. All input forms end in init, which reads name and then
 * collects the content parts that RString accepts into content_, stopping at the first part it
 * rejects. isMatch accepts only a property element that has no child elements, checking on its own
 * RStack so the caller's stack stays put. Construction from an RStack and isMatchHungry pop the
 * element. name_ and content_ are shared by the readers, both writers, getContentAsString and
 * getRNodes.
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
 * Serializable and visitable; getRNodes exposes its content parts as children.
 */
public class CProperty implements java.io.Serializable , IRVisitable , IRNode
    {
    /**
     * Leaves name_ null and content_ empty, so the text writers give <property></property>.
     */
    public CProperty()
        {
        }
    
    /**
     * Reads the next element of stack and leaves the stack positioned after it.
     */
    public CProperty( final RStack stack )
        {
        setup( stack );
        }
    
    public CProperty( final Document doc )
        {
        setup( doc.getDocumentElement() );
        }
    
    public CProperty( final Element element )
        {
        setup( element );
        }
    
    /**
     * These constructors parse through the matching setup overload and pass on its IOException,
     * SAXException or ParserConfigurationException.
     */
    public CProperty( final File file )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( file );
        }
    
    public CProperty( final String uri )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( uri );
        }
    
    public CProperty( final URL url )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( url );
        }
    
    public CProperty( final InputStream in )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( in );
        }
    
    public CProperty( final InputSource is )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( is );
        }
    
    public CProperty( final Reader reader )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( reader );
        }
    
    public void setContent( final String data )
        {
        // Replaces all content with a single RString holding data, through
        // setContent(ICPropertyMixed) so the parent link is set.
        setContent( new RString( data ) );
        }
    
    public String getContentAsString()
        {
        // Joins content_ into one string with URelaxer.getStringByMixedList.
        return URelaxer.getStringByMixedList( content_ );
        }
    
    public void setup( final Document doc )
        {
        setup( doc.getDocumentElement() );
        }
    
    /**
     * Reads any element without checking its name; only isMatch requires the name property.
     */
    public void setup( final Element element )
        {
        init( element );
        }
    
    /**
     * The method to construct by <code>RStack</code>
     * It is possible to construct it regardless of RStack,
     * if it had been used
     *     new CProperty( rStack.popElement() );
     */
    public void setup( final RStack stack )
        {
        // Popping moves the caller's stack past this element, which a parent's reading loop needs
        // in order to advance.
        final Element element = stack.popElement();
        setup( element );
        }
    
    private void init( final Element element )
        {
        // Reads content from a new RStack over element, so no caller's stack moves.
        final RStack stack = new RStack( element );
        
        // name_ is taken from the attribute before the content, and each setup overwrites it.
        name_ = URelaxer.getAttributePropertyAsString( element , "name" );
        // Clearing first makes a repeated setup replace the earlier content instead of appending
        // to it.
        content_.clear();
        // Only RString parts are taken; each RString constructor consumes its part, and the first
        // part RString.isMatch rejects ends the loop, leaving anything after it unread.
        while( !stack.isEmpty() ) {
            // CProperty$element[0]: (#PCDATA)
            if ( RString.isMatch( stack ) ) {
                final RString child = new RString( stack );
                addContent( child );
                continue;
                }
            break;
            }
        }
    
    public void makeElement( final Node parentNode )
        {
        // A Document node has no owner document, so a Document parent is used directly and the new
        // property becomes its root.
        final Document targetDocument;
        if ( parentNode instanceof Document ) {
            targetDocument = (Document)parentNode;
            }
        else {
            targetDocument = parentNode.getOwnerDocument();
            }
        final Element element = targetDocument.createElement( "property" );
        
        // A null name_ leaves the attribute out rather than writing an empty one.
        if ( name_ != null ) {
            URelaxer.setAttributePropertyByString( element , "name" , name_ );
            }
        // Content parts are built into element in list order before element is attached; a null
        // entry throws a NullPointerException here.
        final int size = content_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICPropertyMixed child = (ICPropertyMixed)content_.get( index );
            child.makeElement( element );
            }
        
        // I think that this method does the last work
        parentNode.appendChild( element );
        }
    
    /**
     * Chains File to URL to Document to root element, so file input ends in init as well.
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
     * Returns a new document whose root element is this property.
     */
    public Document makeDocument()
        throws javax.xml.parsers.ParserConfigurationException
        {
        final Document doc = UJAXP.makeDocument();
        makeElement( doc );
        return doc;
        }
    
    /**
     * Null when never set; makeElement and both text writers skip the name attribute while it is
     * null.
     */
    private String name_;
    
    public final String getName() { return name_; }
    public final void setName( String value ) { name_ = value; }
    
    /**
     * Ordered content parts, each an ICPropertyMixed; every setter and addContent points each
     * non-null entry's parent at this property.
     */
    private List content_ = new ArrayList();
    
    public final ICPropertyMixed[] getContent()
        {
        // toArray fills the presized array, so each call returns a fresh array separate from
        // content_.
        final ICPropertyMixed array[] = new ICPropertyMixed[ content_.size() ];
        return (ICPropertyMixed[]) content_.toArray( array );
        }
    
    public final void setContent( final ICPropertyMixed array[] )
        {
        // content_ is replaced before any parent link is set, so if setParentRNode throws on an
        // entry, the list already holds the whole new array.
        content_.clear();
        content_.addAll( Arrays.asList( array ) );
        for ( int index = 0 ; index < array.length ; index++ ) {
            final ICPropertyMixed direct_element = array[index];
            direct_element.setParentRNode( this );
            }
        }
    
    public final void setContent( ICPropertyMixed value )
        {
        // A null value is stored as the only entry and gets no parent link.
        content_.clear();
        content_.add( value );
        if ( value != null )
            value.setParentRNode( this );
        }
    
    public final void addContent( ICPropertyMixed value )
        {
        // Appends at the end; init uses this, so parts keep their order in the document.
        content_.add( value );
        if ( value != null )
            value.setParentRNode( this );
        }
    
    public final int getContentCount()
        {
        return content_.size();
        }
    
    public final ICPropertyMixed getContent( int index )
        {
        return (ICPropertyMixed) content_.get( index );
        }
    
    public final void setContent( int index , ICPropertyMixed value )
        {
        // The replaced entry keeps its parent link to this property; a bad index throws
        // IndexOutOfBoundsException from List.set.
        content_.set( index , value );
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
        // With name_ null and no content this writes <property></property>; a non-null name passes
        // through URelaxer.escapeAttrQuot before it goes between the double quotes.
        buffer.append( "<" ).append( "property" );
        
        if ( name_ != null ) {
            buffer.append( " " ).append( "name" ).append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( getName() ) ).append( "\"" );
            }
        buffer.append( ">" );
        
        final int size = content_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICPropertyMixed child = (ICPropertyMixed)content_.get( index );
            child.makeTextElement( buffer );
            }
        
        buffer.append( "</" ).append( "property" ).append( ">" );
        }
    
    public void makeTextElement( final PrintWriter buffer )
        {
        // Same output as the StringBuffer form, printed to the writer, which is neither flushed
        // nor closed here.
        buffer.print( "<" ); buffer.print( "property" );
        
        if ( name_ != null ) {
            buffer.print( " " ); buffer.print( "name" ); buffer.print( "=\"" );
            buffer.print( URelaxer.escapeAttrQuot( getName() ) ); buffer.print( "\"" );
            }
        buffer.print( ">" );
        
        final int size = content_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICPropertyMixed child = (ICPropertyMixed)content_.get( index );
            child.makeTextElement( buffer );
            }
        
        buffer.print( "</" ); buffer.print( "property" ); buffer.print( ">" );
        }
    
    /**
     * getNameAsString passes name_ through URelaxer.getString; setNameByString stores the value
     * unchanged, like setName.
     */
    public String getNameAsString() { return URelaxer.getString( getName() ); }
    public void setNameByString( String value ) { setName( value ); }
    
/*########################################*
   IRVisitable
*########################################*/
    
    public boolean enter( final IRVisitor visitor ) { return visitor.enter( this ); }
    /**
     * enter returns the visitor's answer; leave passes this property on and returns nothing.
     */
    public void leave( final IRVisitor visitor ) { visitor.leave( this ); }
    
/*########################################*
   IRNode
*########################################*/
    
    private IRNode parentRNode_;
    
    /**
     * Null until a container links this property in.
     */
    public final IRNode getParentRNode() { return parentRNode_; }
    public final void setParentRNode( final IRNode parent ) { parentRNode_ = parent; }
    
    public IRNode[] getRNodes()
        {
        List child_node = new ArrayList();
        // Copies content_, so visitors get a snapshot that includes any null entries.
        child_node.addAll( content_ );
        
        final IRNode array[] = new IRNode[ child_node.size() ];
        return (IRNode[]) child_node.toArray( array );
        }
    
/*########################################*
   visitor
*########################################*/
    
    public static boolean isMatch( final Element element )
        {        
        // The name is checked first, so an element with another name is rejected at once.
        if ( !URelaxer.isTargetElement( element , "property" ) )
            return false;
        
        final RStack target = new RStack( element );
        
        // Any child element at all makes the match fail, tested on a fresh stack before anything
        // is read, so only properties with no nested elements match.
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
