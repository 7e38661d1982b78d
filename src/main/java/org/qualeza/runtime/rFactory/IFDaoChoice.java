package org.qualeza.runtime.rFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Declares what one alternative in a DAO choice must offer: two independent string properties,
 * className and uri, that can be loaded from XML through the setup overloads and serialized back.
 * They are serialized as a DOM element, a new Document or markup text. Each property has a plain
 * getter and setter plus AsString and ByString forms.
 */
public interface IFDaoChoice {
    public void makeElement(Node parentNode);
    /**
     * In FProperty the two makeTextElement overloads write the same markup, one appending to a
     * StringBuffer and one printing to a PrintWriter.
     */
    public void makeTextElement(StringBuffer buffer);
    public void makeTextElement(PrintWriter writer);  
    public void setup(Document document);
    public void setup(Element element);
    public void setup(RStack stack);
    public void setup(File file) throws IOException, SAXException, ParserConfigurationException;
    public void setup(String uri) throws IOException, SAXException, ParserConfigurationException;
    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException;
    public void setup(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException;
    public void setup(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException;
    public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException;    
    public Document makeDocument() throws ParserConfigurationException;
    public String getClassName();    
    public void setClassName(String className);    
    public String getUri();    
    public void setUri(String uri);    
    public String makeTextDocument();
    /**
     * In FProperty the matching AsString getters pass the stored value through URelaxer.getString,
     * which is also how it writes text for that value.
     */
    public String getClassNameAsString();    
    public String getUriAsString();    
    public void setClassNameByString(String value);
    public void setUriByString(String value);
    public String toString();
}
