/*
 * Maps an <ejb> element that holds an id child and then a uri child to and from an object with two
 * string fields. The constructors delegate to setup. The parsing overloads go from file, URI, URL,
 * stream, InputSource or Reader to a UJAXP Document and then to its root element, and init then
 * reads the children in turn. makeElement and makeDocument build DOM output from the fields, the
 * makeTextElement pair write equivalent markup text, and the static isMatch tests check structure
 * without building anything. FEnvEntryEjb uses the same tag name, and the two are told apart only
 * by their children.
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

public class FEjb
implements Serializable
{
    public FEjb()
    {
    }

    public FEjb( RStack r_in )
    {
        // Builds from the next element on the shared stack and pops it, so a parent reading a
        // series of siblings can continue with what follows.
        setup( r_in );
    }

    public FEjb( Document document_in )
    {
        setup( document_in.getDocumentElement() );
    }

    public FEjb( Element element_in )
    {
        setup( element_in );
    }

    public FEjb( File file_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( file_in );
    }

    public FEjb( String uri_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( uri_in );
    }

    public FEjb( URL url_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( url_in );
    }

    public FEjb( InputStream inp_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( inp_in );
    }

    public FEjb( InputSource is_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( is_in );
    }

    public FEjb( Reader rdr_in )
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
        // setup(RStack) consumes exactly one element from r_in; the children of that element are
        // then walked on a separate stack inside init.
        init( r_in.popElement());
    }

    private void init( Element element_in )
    {
        // The first child popped becomes id_ and the second becomes uri_. Tag names are not
        // checked here, so swapped children would swap the values.
        RStack r_in = new RStack( element_in );

        // id
        id_   = URelaxer.getElementPropertyAsString( r_in.popElement() );
        // uri
        uri_   = URelaxer.getElementPropertyAsString( r_in.popElement() );
    }

    /**
     * A non-document parent lends its owner document for createElement. If parent_in is a document
     * that already has a root, DOM refuses the append.
     */
    public void makeElement( Node parent_in )
    {
        Document doc_ = null;
        if( parent_in instanceof Document )
        {
            doc_ = (Document) parent_in;
        }
        else
        {
            doc_ = parent_in.getOwnerDocument();
        }
        // The tag must stay "ejb" for isMatch and for anything that reads this output back.
        Element peer_ = doc_.createElement( "ejb" );
        // id is written before uri, which is the order init reads and isMatch demands.
        URelaxer.setElementPropertyByString( peer_ , "id" , id_ );
        URelaxer.setElementPropertyByString( peer_ , "uri" , uri_ );
        parent_in.appendChild( peer_ );


    }

    public void setup( File file_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        // A File goes through its URL form, so it is parsed exactly as the URL overload parses.
        setup( file_in.toURL() );
    }

    public void setup( String uri_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        // Every source is parsed into a whole Document, and only its root element's children are
        // read.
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
        // The returned document has the <ejb> element as its root.
        Document doc_ = UJAXP.makeDocument();
        makeElement( doc_ );
        return doc_;
    }


    public final String getId()
    {
        return id_;
    }

    public final void setId( String id_in_ )
    {
        id_ = id_in_;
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
        // The StringBuffer is filled by makeTextElement and copied into a new String, giving
        // <ejb><id>…</id><uri>…</uri></ejb>.
        return new String(buffer_);
    }

    public void makeTextElement(StringBuffer buffer_)
    {
        // The opening tag is split into "<ejb" and ">" and nothing is written between them. Each
        // value is first passed to URelaxer.getString and then escaped with escapeCharData.
        buffer_.append("<ejb");

        buffer_.append(">");

        // id
        buffer_.append("<id>");
        buffer_.append(URelaxer.escapeCharData(URelaxer.getString(getId())));
        buffer_.append("</id>");

        // uri
        buffer_.append("<uri>");
        buffer_.append(URelaxer.escapeCharData(URelaxer.getString(getUri())));
        buffer_.append("</uri>");
        buffer_.append("</ejb>");
    }
    public void makeTextElement(PrintWriter buffer_)
    {
        // This mirrors the StringBuffer version call for call, so the two outputs match for the
        // same fields.
        buffer_.print("<ejb");

        buffer_.print(">");

        // id
        buffer_.print("<id>");
        buffer_.print(URelaxer.escapeCharData(URelaxer.getString(getId())));
        buffer_.print("</id>");

        // uri
        buffer_.print("<uri>");
        buffer_.print(URelaxer.escapeCharData(URelaxer.getString(getUri())));
        buffer_.print("</uri>");
        buffer_.print("</ejb>");
    }
    public String getIdAsString()
    {
        return URelaxer.getString(getId());
    }

    public String getUriAsString()
    {
        return URelaxer.getString(getUri());
    }

    public void setIdByString(String string_in_)
    {
        setId(string_in_);
    }

    public void setUriByString(String string_in_)
    {
        setUri(string_in_);
    }

    public String toString()
    {
        try
        {
            // If building the text throws, Object.toString is returned instead.
            return makeTextDocument();
        }
        catch(Exception e_)
        {
            return super.toString();
        }
    }

    public static boolean isMatch( Element element_in_)
    {
        // Accepts only <ejb> with exactly id then uri as its children. For example,
        // <ejb><uri/></ejb>, which FEnvEntryEjb.isMatch accepts, fails here because its first
        // child is not id, and an extra trailing child fails the emptiness check.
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

        // id
        if ( ! URelaxer.isTargetElement( element_in_, "id" ))
        {
            return false;
        }
        match_ = true;

        element_in_ = r_in_.popElement();

        if ( element_in_ == null )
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
        // The caller's stack is peeked and not popped, so a false result leaves nothing consumed.
        Element element_in_ = r_in_.peekElement();
        if( element_in_ == null )
        {
            return false;
        }
        return isMatch( element_in_ );
    }
    /**
     * A true result also pops the matched element from the caller's stack, and a false result
     * leaves the stack where it was.
     */
    public static boolean isMatchHungry( RStack r_in_ )
    {
        Element element_in_ = r_in_.peekElement();
        if( element_in_ == null )
        {
            return false;
        }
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
     * Both fields are null until setup or a setter runs.
     */
    private String id_;
    private String uri_;
}
