/*
 * Maps an <ejb> element whose only child is uri to and from an object with one string field, and
 * serves as one of the IFEnvEntryChoice alternatives that FEnvEntry builds from the child after
 * name. FEnvEntry calls isMatch(RStack) to peek, then constructs through setup(RStack), which pops
 * the element and reads its child. The write side, makeElement and makeTextElement, nests the same
 * shape inside whatever parent or buffer FEnvEntry passes it. isMatchHungry lets FEnvEntry.isMatch
 * step past this child when checking structure.
 */
package org.qualeza.runtime.rFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class FEnvEntryEjb
implements Serializable, IFEnvEntryChoice
{
    public FEnvEntryEjb()
    {
    }

    public FEnvEntryEjb( RStack r_in )
    {
        // This is the constructor FEnvEntry.init uses. It consumes the <ejb> element from the
        // parent's stack.
        setup( r_in );
    }

    public FEnvEntryEjb( Document document_in )
    {
        setup( document_in.getDocumentElement() );
    }

    public FEnvEntryEjb( Element element_in )
    {
        setup( element_in );
    }

    public FEnvEntryEjb( File file_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( file_in );
    }

    public FEnvEntryEjb( String uri_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( uri_in );
    }

    public FEnvEntryEjb( URL url_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( url_in );
    }

    public FEnvEntryEjb( InputStream inp_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( inp_in );
    }

    public FEnvEntryEjb( InputSource is_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( is_in );
    }

    public FEnvEntryEjb( Reader rdr_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( rdr_in );
    }

    public void setup( Document document_in )
    {
        setup( document_in.getDocumentElement() );
    }

    public void setup( Element element_in )
    {
        init( element_in );
    }

    public void setup( RStack r_in )
    {
        init( r_in.popElement());
    }

    private void init( Element element_in )
    {
        // Only one child is read: the first popped child becomes uri_, whatever its tag name is.
        RStack r_in = new RStack( element_in );

        // uri
        uri_   = URelaxer.getElementPropertyAsString( r_in.popElement() );
    }

    public void makeElement( Node parent_in )
    {
        Document doc_ = null;
        // When called from FEnvEntry.makeElement, parent_in is the <envEntry> element, so the
        // document comes from getOwnerDocument.
        if( parent_in instanceof Document )
        {
            doc_ = (Document) parent_in;
        }
        else
        {
            doc_ = parent_in.getOwnerDocument();
        }
        // FEjb writes the same tag. This element is told apart from it only by having a single uri
        // child and no id.
        Element peer_ = doc_.createElement( "ejb" );
        URelaxer.setElementPropertyByString( peer_ , "uri" , uri_ );
        // Appended last, after name, which matches the order FEnvEntry.init reads.
        parent_in.appendChild( peer_ );


    }

    public void setup( File file_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        // A File takes the URL parsing path.
        setup( file_in.toURL() );
    }

    public void setup( String uri_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        // Standalone parsing takes the root element of the parsed document, so an <ejb> document
        // root can be read without an enclosing envEntry.
        setup( UJAXP.getDocument( uri_in, 0 ) );
    }

    public void setup( URL url_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( UJAXP.getDocument( url_in, 0 ) );
    }

    public void setup( InputStream inputStream_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( UJAXP.getDocument( inputStream_in , 0 ) );
    }

    public void setup( InputSource inputSource_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( UJAXP.getDocument( inputSource_in, 0 ) );
    }

    public void setup( Reader reader_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( UJAXP.getDocument( reader_in, 0 ) );
    }

    public Document makeDocument()
    throws ParserConfigurationException
    {
        // The returned document has this <ejb> element as its root.
        Document doc_ = UJAXP.makeDocument();
        makeElement( doc_ );
        return doc_;
    }


    public final String getUri()
    {
        return uri_;
    }

    public final void setUri( String uri_in_ )
    {
        uri_ = uri_in_;
    }

    public String makeTextDocument()
    {
        StringBuffer buffer_ = new StringBuffer();
        makeTextElement(buffer_);
        return new String(buffer_);
    }

    public void makeTextElement(StringBuffer buffer_)
    {
        // Writes <ejb><uri>…</uri></ejb> into the buffer that FEnvEntry also writes into, between
        // its </name> and </envEntry>.
        buffer_.append("<ejb");

        buffer_.append(">");

        // uri
        buffer_.append("<uri>");
        buffer_.append(URelaxer.escapeCharData(URelaxer.getString(getUri())));
        buffer_.append("</uri>");
        buffer_.append("</ejb>");
    }
    public void makeTextElement(PrintWriter buffer_)
    {
        // Same output as the StringBuffer version, written through the caller's PrintWriter.
        buffer_.print("<ejb");

        buffer_.print(">");

        // uri
        buffer_.print("<uri>");
        buffer_.print(URelaxer.escapeCharData(URelaxer.getString(getUri())));
        buffer_.print("</uri>");
        buffer_.print("</ejb>");
    }
    public String getUriAsString()
    {
        return URelaxer.getString(getUri());
    }

    public void setUriByString(String string_in_)
    {
        setUri(string_in_);
    }

    public String toString()
    {
        try
        {
            // A failure while building the text gives Object's default string instead.
            return makeTextDocument();
        }
        catch(Exception e_)
        {
            return super.toString();
        }
    }

    public static boolean isMatch( Element element_in_)
    {
        // Requires the tag ejb with exactly one child named uri; for example
        // <ejb><id/><uri/></ejb>, which FEjb accepts, fails here at the uri test, and
        // <ejb><uri/><uri/></ejb> fails the emptiness check.
        if( ! URelaxer.isTargetElement( element_in_, "ejb" ) )
        {
            return false;
        }

        RStack r_in_ = new RStack( element_in_ );

        boolean match_ = false;

        element_in_ = r_in_.popElement( );

        if( element_in_ == null )
        {
            return false;
        }

        // uri
        if ( ! URelaxer.isTargetElement( element_in_, "uri" ))
        {
            return false;
        }
        match_ = true;

        if( ! r_in_.isEmptyElement() )
        {
            return false;
        }

        return true;
    }

    public static boolean isMatch( RStack r_in_ )
    {
        // Peek only: FEnvEntry.init relies on the element still being on the stack for the
        // constructor that follows.
        Element element_in_ = r_in_.peekElement();
        if( element_in_ == null )
        {
            return false;
        }
        return isMatch( element_in_ );
    }
    public static boolean isMatchHungry( RStack r_in_ )
    {
        Element element_in_ = r_in_.peekElement();
        if( element_in_ == null )
        {
            return false;
        }
        // On success the element is popped from the caller's stack, so FEnvEntry.isMatch can go on
        // to check that nothing follows it.
        if(  isMatch( element_in_ ))
        {
            r_in_.popElement();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Null until setup or setUri assigns it.
     */
    private String uri_;
}
