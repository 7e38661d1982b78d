/*
 * Maps an <envEntry> element that holds a name child followed by exactly one content child, either
 * ejb or value, to and from an object. init reads name_ by position and then peeks at the next
 * child to pick which IFEnvEntryChoice to build: FEnvEntryEjb is tried first and FEnvEntryValue
 * second. The chosen child object pops its own element. Output goes through makeElement or
 * makeTextElement, which write name_ and then ask content_ to write itself inside the <envEntry>
 * element. isMatch repeats the same choice without building objects, using the hungry child checks
 * to step past the chosen child.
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

public class FEnvEntry
implements Serializable
{
    public FEnvEntry()
    {
    }

    public FEnvEntry( RStack r_in )
    {
        setup( r_in );
    }

    public FEnvEntry( Document document_in )
    {
        setup( document_in.getDocumentElement() );
    }

    public FEnvEntry( Element element_in )
    {
        setup( element_in );
    }

    public FEnvEntry( File file_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( file_in );
    }

    public FEnvEntry( String uri_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( uri_in );
    }

    public FEnvEntry( URL url_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( url_in );
    }

    public FEnvEntry( InputStream inp_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( inp_in );
    }

    public FEnvEntry( InputSource is_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        setup( is_in );
    }

    public FEnvEntry( Reader rdr_in )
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
        // Pops this element from the caller's stack, and its children are then walked on a
        // separate stack in init.
        init( r_in.popElement());
    }

    private void init( Element element_in )
    {
        // The first child is taken as name_ without checking its tag. The following child decides
        // the content type.
        RStack r_in = new RStack( element_in );

        // name
        name_   = URelaxer.getElementPropertyAsString( r_in.popElement() );
        // isMatch only peeks, so the candidate child is still on r_in when the FEnvEntryEjb
        // constructor pops it in setup(RStack).
        if( FEnvEntryEjb.isMatch( r_in ))
        {
            // ejb
            {
                // ejb
                setContent( new FEnvEntryEjb( r_in ) );
            }
        }
        else
        if( FEnvEntryValue.isMatch( r_in ))
        {
            // value
            {
                // value
                setContent( new FEnvEntryValue( r_in ) );
            }
        }
        else
        {
            // A child that fits neither alternative, or no child at all after name, makes
            // construction fail here, so a partly filled object is never returned.
            throw new IllegalArgumentException();
        }
    }

    public void makeElement( Node parent_in )
    {
        // A Document parent supplies createElement itself, and any other node supplies its owner
        // document.
        Document doc_ = null;
        if( parent_in instanceof Document )
        {
            doc_ = (Document) parent_in;
        }
        else
        {
            doc_ = parent_in.getOwnerDocument();
        }
        Element peer_ = doc_.createElement( "envEntry" );
        URelaxer.setElementPropertyByString( peer_ , "name" , name_ );
        // content_ appends its own element under peer_ after name, keeping name first as init
        // expects. A null content_ fails at this call.
        content_.makeElement( peer_ );
        // peer_ is filled in full before it is appended to parent_in.
        parent_in.appendChild( peer_ );


    }

    public void setup( File file_in )
    throws IOException, SAXException, ParserConfigurationException
    {
        // Parses the file through its URL.
        setup( file_in.toURL() );
    }

    public void setup( String uri_in )
    throws IOException, SAXException, ParserConfigurationException
    {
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
        // Makes a new document whose root element is this envEntry, with the content element
        // nested inside it.
        Document doc_ = UJAXP.makeDocument();
        makeElement( doc_ );
        return doc_;
    }


    public final String getName()
    {
        return name_;
    }

    public final void setName( String name_in_ )
    {
        name_ = name_in_;
    }

    /**
     * The returned content is an FEnvEntryEjb or an FEnvEntryValue when it was filled by init;
     * setContent accepts any IFEnvEntryChoice.
     */
    public final IFEnvEntryChoice getContent()
    {
        return content_;
    }

    public final void setContent( IFEnvEntryChoice content_in_ )
    {
        content_ = content_in_;
    }

    public String makeTextDocument()
    {
        StringBuffer buffer_ = new StringBuffer();
        makeTextElement(buffer_);
        return new String(buffer_);
    }

    public void makeTextElement(StringBuffer buffer_)
    {
        // The text form is <envEntry><name>…</name>, then whatever content_ appends, then
        // </envEntry>.
        buffer_.append("<envEntry");

        buffer_.append(">");

        // name
        buffer_.append("<name>");
        buffer_.append(URelaxer.escapeCharData(URelaxer.getString(getName())));
        buffer_.append("</name>");

        // content
        content_.makeTextElement(buffer_);
        buffer_.append("</envEntry>");
    }
    public void makeTextElement(PrintWriter buffer_)
    {
        buffer_.print("<envEntry");

        buffer_.print(">");

        // name
        buffer_.print("<name>");
        buffer_.print(URelaxer.escapeCharData(URelaxer.getString(getName())));
        buffer_.print("</name>");

        // content
        content_.makeTextElement(buffer_);
        buffer_.print("</envEntry>");
    }
    public String getNameAsString()
    {
        return URelaxer.getString(getName());
    }

    public void setNameByString(String string_in_)
    {
        setName(string_in_);
    }

    public String toString()
    {
        try
        {
            // Exceptions from the text build, such as a null content_, are caught and give
            // Object.toString.
            return makeTextDocument();
        }
        catch(Exception e_)
        {
            return super.toString();
        }
    }

    public static boolean isMatch( Element element_in_)
    {
        // Passes only for the tag envEntry, then name, then one child accepted by FEnvEntryEjb or
        // FEnvEntryValue, and nothing more; for example
        // <envEntry><name/><ejb><uri/></ejb></envEntry> passes.
        if( ! URelaxer.isTargetElement( element_in_, "envEntry" ) )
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

        // name
        if ( ! URelaxer.isTargetElement( element_in_, "name" ))
        {
            return false;
        }
        match_ = true;

        // FEnvEntryEjb.isMatchHungry pops the child when it matches, so the later emptiness check
        // sees only what comes after it. The ejb test runs first, which is the same order init
        // uses.
        if( FEnvEntryEjb.isMatchHungry( r_in_ ))
        {
            match_ = true;
        }
        else
        if( FEnvEntryValue.isMatchHungry( r_in_ ))
        {
            match_ = true;
        }
        else
        {
            return false;
        }

        // Rejects a second content child or anything else after the chosen one.
        if( ! r_in_.isEmptyElement() )
        {
            return false;
        }

        return true;
    }

    public static boolean isMatch( RStack r_in_ )
    {
        // Peeks at the caller's stack without consuming from it.
        Element element_in_ = r_in_.peekElement();
        if( element_in_ == null )
        {
            return false;
        }
        return isMatch( element_in_ );
    }
    /**
     * Pops the <envEntry> element only when it matches, so a failed test leaves the stack for
     * other alternatives.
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

    private String name_;
    /**
     * Holds whichever alternative init chose, or null until it is set.
     */
    private IFEnvEntryChoice content_;
}
