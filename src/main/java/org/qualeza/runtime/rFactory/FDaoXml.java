/*
 * Converts an <xml> element that holds a className child and then a uri child into a Java object
 * with two string fields, and writes those fields back out. Every constructor passes to a setup
 * overload. The parsing overloads build a DOM Document through UJAXP, take its root element and
 * hand it to init, which fills className_ and uri_ from the children in turn. makeElement and
 * makeDocument write the fields back as DOM nodes, and makeTextElement writes them as markup text.
 * The static isMatch checks test an element's exact shape without building an object, and the
 * class can stand wherever an IFDaoChoice is expected.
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

public class FDaoXml
implements Serializable, IFDaoChoice
{
    public FDaoXml()
    {
    }

    public FDaoXml( RStack r_in )
    {
        // Reading from a stack pops the element, so the caller's stack moves past it.
        setup( r_in );
    }

    public FDaoXml( Document document_in )
    {
        setup( document_in.getDocumentElement() );
    }

    public FDaoXml( Element element_in )
    {
        setup( element_in );
    }

    public FDaoXml( File file_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( file_in );
    }

    public FDaoXml( String uri_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( uri_in );
    }

    public FDaoXml( URL url_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( url_in );
    }

    public FDaoXml( InputStream inp_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( inp_in );
    }

    public FDaoXml( InputSource is_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( is_in );
    }

    public FDaoXml( Reader rdr_in )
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
        // The element is taken off r_in, unlike isMatch(RStack), which only peeks, so a caller can
        // test first and then read from the same position.
        init( r_in.popElement());
    }

    private void init( Element element_in )
    {
        // Children are read by position and not by tag name: the first popped child feeds
        // className_ and the second feeds uri_, so an element whose order is in doubt has to pass
        // isMatch beforehand.
        RStack r_in = new RStack( element_in );

        // className
        className_   = URelaxer.getElementPropertyAsString( r_in.popElement() );
        // uri
        uri_   = URelaxer.getElementPropertyAsString( r_in.popElement() );
    }

    /**
     * createElement exists only on Document, so a non-document parent supplies its owner document.
     * The new element is appended as the last child of parent_in. Under DOM rules a document that
     * already has a root element rejects a second one.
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
        // The tag written here is the same one isMatch looks for, so output from makeElement is
        // accepted when it is read back.
        Element peer_ = doc_.createElement( "xml" );
        // className is written before uri, the same order in which init reads the children and
        // isMatch requires them.
        URelaxer.setElementPropertyByString( peer_ , "className" , className_ );
        URelaxer.setElementPropertyByString( peer_ , "uri" , uri_ );
        parent_in.appendChild( peer_ );


    }

    public void setup( File file_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        // A File is turned into a URL and parsed by the URL overload, so file input and URL input
        // take the same path.
        setup( file_in.toURL() );
    }

    public void setup( String uri_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        // Each parsing overload ends in setup(Document), so only the children of the root element
        // are read.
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
        // Given a new empty document, makeElement makes <xml> its root element, and the filled
        // document is returned.
        Document doc_ = UJAXP.makeDocument();
        makeElement( doc_ );
        return doc_;
    }


    public final String getClassName()
    {
        return className_;
    }

    public final void setClassName( String className_in_ )
    {
        className_ = className_in_;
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
        // makeTextDocument returns text shaped like
        // <xml><className>…</className><uri>…</uri></xml>, with no XML declaration.
        StringBuffer buffer_ = new StringBuffer();
        makeTextElement(buffer_);
        return new String(buffer_);
    }

    public void makeTextElement(StringBuffer buffer_)
    {
        // No attributes are written, so the opening tag is closed at once, and each value passes
        // through URelaxer.getString and then escapeCharData before it goes into the text.
        buffer_.append("<xml");

        buffer_.append(">");

        // className
        buffer_.append("<className>");
        buffer_.append(URelaxer.escapeCharData(URelaxer.getString(getClassName())));
        buffer_.append("</className>");

        // uri
        buffer_.append("<uri>");
        buffer_.append(URelaxer.escapeCharData(URelaxer.getString(getUri())));
        buffer_.append("</uri>");
        buffer_.append("</xml>");
    }
    public void makeTextElement(PrintWriter buffer_)
    {
        // This emits the same sequence as the StringBuffer version, so a change to one needs the
        // same change to the other to keep both outputs identical.
        buffer_.print("<xml");

        buffer_.print(">");

        // className
        buffer_.print("<className>");
        buffer_.print(URelaxer.escapeCharData(URelaxer.getString(getClassName())));
        buffer_.print("</className>");

        // uri
        buffer_.print("<uri>");
        buffer_.print(URelaxer.escapeCharData(URelaxer.getString(getUri())));
        buffer_.print("</uri>");
        buffer_.print("</xml>");
    }
    public String getClassNameAsString()
    {
        return URelaxer.getString(getClassName());
    }

    public String getUriAsString()
    {
        return URelaxer.getString(getUri());
    }

    public void setClassNameByString(String string_in_)
    {
        setClassName(string_in_);
    }

    public void setUriByString(String string_in_)
    {
        setUri(string_in_);
    }

    public String toString()
    {
        try
        {
            // An exception thrown while building the text falls back to Object's default string,
            // so it does not escape from toString.
            return makeTextDocument();
        }
        catch(Exception e_)
        {
            return super.toString();
        }
    }

    public static boolean isMatch( Element element_in_)
    {
        // A match needs the tag xml, then className as the first child, then uri as the second,
        // and nothing after them; for example <xml><uri/><className/></xml> fails at the className
        // test, and a third child fails the final emptiness check.
        if( ! URelaxer.isTargetElement( element_in_, "xml" ) )
        {
            return false;
        }

        // The stack is local, so popping children here leaves any caller's stack alone.
        RStack r_in_ = new RStack( element_in_ );

        boolean match_ = false;

        element_in_ = r_in_.popElement( );

        if( element_in_ == null )
        {
            return false;
        }

        // className
        if ( ! URelaxer.isTargetElement( element_in_, "className" ))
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
        // The stack is only peeked, so it stays at the same position whatever the result.
        Element element_in_ = r_in_.peekElement();
        if( element_in_ == null )
        {
            return false;
        }
        return isMatch( element_in_ );
    }
    /**
     * On a match the element is popped and the stack moves past it. On no match nothing is
     * consumed, so a caller can try another alternative at the same position.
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
     * Both fields stay null until init or a setter assigns them.
     */
    private String className_;
    private String uri_;
}
