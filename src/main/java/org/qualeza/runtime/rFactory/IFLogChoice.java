/*
 * Declares what one alternative in a log choice must offer, and FLogType implements it. An object
 * is loaded from XML by any setup overload, and each overload ends in reading one element's text
 * into a content string. makeElement, makeDocument or makeTextDocument then writes it back as a
 * type element.
 */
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

public interface IFLogChoice {
    public void makeElement(Node parentNode);
    public void makeTextElement(StringBuffer buffer);
    public void makeTextElement(PrintWriter writer);  
    public void setup(Document document);
    public void setup(Element element);
    /**
     * FLogType pops the element here. Its static isMatchHungry checks the top element first and
     * pops it only when that element matches.
     */
    public void setup(RStack stack);
    public void setup(File file) throws IOException, SAXException, ParserConfigurationException;
    public void setup(String uri) throws IOException, SAXException, ParserConfigurationException;
    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException;
    public void setup(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException;
    public void setup(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException;
    public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException;    
    public Document makeDocument() throws ParserConfigurationException;
    /**
     * FLogType reads the content with URelaxer.getElementPropertyAsString and writes it back
     * between type tags.
     */
    public String getContent();    
    public void setContent(String content);    
    public String makeTextDocument();
    /**
     * FLogType returns makeTextDocument output here and falls back to Object.toString if that
     * throws.
     */
    public String toString();
}
