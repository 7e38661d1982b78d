/*
 * Maps a help element to an object holding an ordered mix of text and child elements, and writes
 * it back either as a DOM element or as markup text. Every input form, whether file, URI, URL,
 * stream, source, reader, document or element, ends in init. init walks the element's content
 * through its own RStack: each part RString.isMatch accepts becomes an RString, and any other
 * element becomes a CParticle. The parts are stored in content_ with this object as their parent.
 * isMatch checks a candidate without moving the caller's stack, while the RStack constructor and
 * isMatchHungry take the element off it. content_ is read in list order by the DOM writer, both
 * text writers and getRNodes.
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
 * Serializable and visitable; getRNodes hands visitors the content list as this node's children.
 */
public class CHelp implements java.io.Serializable , IRVisitable , IRNode
    {
    /**
     * Leaves content_ empty and the parent link null, so makeTextDocument then gives
     * <help></help>.
     */
    public CHelp()
        {
        }
    
    /**
     * Reads the next element of stack and leaves the stack positioned after it.
     */
    public CHelp( final RStack stack )
        {
        setup( stack );
        }
    
    public CHelp( final Document doc )
        {
        setup( doc.getDocumentElement() );
        }
    
    public CHelp( final Element element )
        {
        setup( element );
        }
    
    /**
     * The File, URI, URL, stream, source and reader constructors parse through the matching setup
     * overload and pass on its IOException, SAXException or ParserConfigurationException
     * unchanged.
     */
    public CHelp( final File file )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( file );
        }
    
    public CHelp( final String uri )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( uri );
        }
    
    public CHelp( final URL url )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( url );
        }
    
    public CHelp( final InputStream in )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( in );
        }
    
    public CHelp( final InputSource is )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( is );
        }
    
    public CHelp( final Reader reader )
        throws IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
        {
        setup( reader );
        }
    
    /**
     * Replaces all content with a single RString holding data, going through
     * setContent(ICHelpMixed) so its parent link is set.
     */
    public void setContent( final String data )
        {
        setContent( new RString( data ) );
        }
    
    /**
     * Flattens content_ with URelaxer.getStringByMixedList, which receives any CParticle entries
     * along with the RString ones.
     */
    public String getContentAsString()
        {
        return URelaxer.getStringByMixedList( content_ );
        }
    
    public void setup( final Document doc )
        {
        setup( doc.getDocumentElement() );
        }
    
    /**
     * Does not check the element's name, so any element is read as help content; only isMatch
     * requires the name help.
     */
    public void setup( final Element element )
        {
        init( element );
        }
    
    /**
     * The method to construct by <code>RStack</code>
     * It is possible to construct it regardless of RStack,
     * if it had been used
     *     new CHelp( rStack.popElement() );
     */
    public void setup( final RStack stack )
        {
        // Popping here moves the caller's stack past this element, and the reading loop in a
        // parent's init relies on that to reach its next child.
        final Element element = stack.popElement();
        setup( element );
        }
    
    private void init( final Element element )
        {
        // Reads from a new RStack over element's content, so no caller's stack is touched while
        // the children are read.
        final RStack stack = new RStack( element );
        
        // Clearing first makes a repeated setup replace the earlier content instead of appending
        // to it.
        content_.clear();
        // RString is tried before CParticle because CParticle.isMatch accepts any element. Each
        // constructor takes its part off stack, which moves the loop forward. The loop ends on an
        // empty stack or at the first part that neither accepts, and nothing after that is read.
        while( !stack.isEmpty() ) {
            // CHelp$element[0]: (#PCDATA)
            if ( RString.isMatch( stack ) ) {
                final RString child = new RString( stack );
                addContent( child );
                continue;
                }
            // CHelp$element[0]: particle
            if ( CParticle.isMatch( stack ) ) {
                final CParticle child = new CParticle( stack );
                addContent( child );
                continue;
                }
            break;
            }
        }
    
    public void makeElement( final Node parentNode )
        {
        // A Document node has no owner document, so when the parent is itself a Document it is
        // used directly and the new element becomes its root.
        final Document targetDocument;
        if ( parentNode instanceof Document ) {
            targetDocument = (Document)parentNode;
            }
        else {
            targetDocument = parentNode.getOwnerDocument();
            }
        final Element element = targetDocument.createElement( "help" );
        
        // Children are built into element in content_ order before element is attached; a null
        // entry fails here with a NullPointerException.
        final int size = content_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICHelpMixed child = (ICHelpMixed)content_.get( index );
            child.makeElement( element );
            }
        
        // I think that this method does the last work
        parentNode.appendChild( element );
        }
    
    /**
     * Chains File to URL to Document to root element, so every file-based form ends in init.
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
     * Builds a new document whose root is this help element, by giving the empty document to
     * makeElement as the parent.
     */
    public Document makeDocument()
        throws javax.xml.parsers.ParserConfigurationException
        {
        final Document doc = UJAXP.makeDocument();
        makeElement( doc );
        return doc;
        }
    
    /**
     * Ordered children, each an ICHelpMixed; every setter and addContent points each non-null
     * entry's parent at this object.
     */
    private List content_ = new ArrayList();
    
    public final ICHelpMixed[] getContent()
        {
        // toArray fills the presized array, so each call returns a fresh array and changing it
        // leaves content_ as it was.
        final ICHelpMixed array[] = new ICHelpMixed[ content_.size() ];
        return (ICHelpMixed[]) content_.toArray( array );
        }
    
    public final void setContent( final ICHelpMixed array[] )
        {
        // content_ is replaced before any parent link is set, so if setParentRNode throws on an
        // entry, the list already holds the whole new array.
        content_.clear();
        content_.addAll( Arrays.asList( array ) );
        for ( int index = 0 ; index < array.length ; index++ ) {
            final ICHelpMixed direct_element = array[index];
            direct_element.setParentRNode( this );
            }
        }
    
    /**
     * A null value is stored as the only entry and gets no parent link.
     */
    public final void setContent( ICHelpMixed value )
        {
        content_.clear();
        content_.add( value );
        if ( value != null )
            value.setParentRNode( this );
        }
    
    public final void addContent( ICHelpMixed value )
        {
        // Appends at the end; init calls this, so parsed children keep their order in the
        // document.
        content_.add( value );
        if ( value != null )
            value.setParentRNode( this );
        }
    
    public final int getContentCount()
        {
        return content_.size();
        }
    
    public final ICHelpMixed getContent( int index )
        {
        return (ICHelpMixed) content_.get( index );
        }
    
    public final void setContent( int index , ICHelpMixed value )
        {
        // The entry being replaced keeps its parent link to this object; an index outside 0 to
        // size-1 throws IndexOutOfBoundsException from List.set.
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
        // Always writes a separate opening and closing tag, never the self-closing form, so empty
        // content gives <help></help>; children write themselves between the tags in list order.
        buffer.append( "<" ).append( "help" );
        buffer.append( ">" );
        
        final int size = content_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICHelpMixed child = (ICHelpMixed)content_.get( index );
            child.makeTextElement( buffer );
            }
        
        buffer.append( "</" ).append( "help" ).append( ">" );
        }
    
    public void makeTextElement( final PrintWriter buffer )
        {
        // Same output as the StringBuffer form, printed piece by piece to the writer, which this
        // method neither flushes nor closes.
        buffer.print( "<" ); buffer.print( "help" );
        buffer.print( ">" );
        
        final int size = content_.size();
        for ( int index = 0 ; index < size ; index++ ) {
            final ICHelpMixed child = (ICHelpMixed)content_.get( index );
            child.makeTextElement( buffer );
            }
        
        buffer.print( "</" ); buffer.print( "help" ); buffer.print( ">" );
        }
    
/*########################################*
   IRVisitable
*########################################*/
    
    public boolean enter( final IRVisitor visitor ) { return visitor.enter( this ); }
    /**
     * enter passes this to the visitor and returns its answer; leave does the same and returns
     * nothing.
     */
    public void leave( final IRVisitor visitor ) { visitor.leave( this ); }
    
/*########################################*
   IRNode
*########################################*/
    
    private IRNode parentRNode_;
    
    /**
     * Stays null until a container's setter or add method links this object in.
     */
    public final IRNode getParentRNode() { return parentRNode_; }
    public final void setParentRNode( final IRNode parent ) { parentRNode_ = parent; }
    
    public IRNode[] getRNodes()
        {
        // Copies content_, so the visitor gets a snapshot that includes any null entries.
        List child_node = new ArrayList();
        child_node.addAll( content_ );
        
        final IRNode array[] = new IRNode[ child_node.size() ];
        return (IRNode[]) child_node.toArray( array );
        }
    
/*########################################*
   visitor
*########################################*/
    
    public static boolean isMatch( final Element element )
        {        
        // The name is checked first, so an element with another name is rejected before its
        // content is walked.
        if ( !URelaxer.isTargetElement( element , "help" ) )
            return false;
        
        // A fresh RStack over the element keeps the caller's stack unmoved.
        final RStack target = new RStack( element );
        
        // CHelp$element[0]: particle
        while( (!target.isEmptyElement()) && CParticle.isMatchHungry( target ) ) {
            while( CParticle.isMatchHungry( target ) );
            }
        
        // The loop above takes particles until one fails, and since CParticle.isMatchHungry takes
        // any element it stops only when no element is left; the result rests on whether any
        // element remains.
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
        
        // Pops only after a full match, so a failed check leaves target where it was for the next
        // candidate type.
        if ( isMatch( element ) ) {
            target.popElement();
            return true;
            }
        
        return false;
        }
    }
