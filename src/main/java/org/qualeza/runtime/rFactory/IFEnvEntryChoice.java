/*
 * Declares what one alternative in an env entry choice must offer: it can be loaded from XML
 * through setup overloads that take a parsed tree, a stack of elements or a raw source, and
 * serialized back as a DOM element, a new Document or markup text. It has no property accessors.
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

public interface IFEnvEntryChoice {
    public void makeElement(Node parentNode);
    public void makeTextElement(StringBuffer buffer);
    public void makeTextElement(PrintWriter writer);  
    public void setup(Document document);
    public void setup(Element element);
    /**
     * FLogType's setup(RStack) pops one element from the shared stack.
     */
    public void setup(RStack stack);
    public void setup(File file) throws IOException, SAXException, ParserConfigurationException;
    public void setup(String uri) throws IOException, SAXException, ParserConfigurationException;
    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException;
    public void setup(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException;
    public void setup(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException;
    public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException;    
    /**
     * FLogType creates an empty Document with UJAXP.makeDocument and appends its element as the
     * root, so ParserConfigurationException can only come from that creation step.
     */
    public Document makeDocument() throws ParserConfigurationException;
    public String makeTextDocument();
    public String toString();
}
