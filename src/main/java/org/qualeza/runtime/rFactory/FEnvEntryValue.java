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

/**
 * A class to store element of value: the value alternative of an envEntry, holding its text.
 */
public class FEnvEntryValue implements Serializable,IFEnvEntryChoice {

    /**
     * Constructor
     */
    public FEnvEntryValue() {
    }

    /**
     * Constructor
     * @param stack An instance of RStack.
     */
    public FEnvEntryValue(RStack stack) {
        // Pops the top element of the stack. The caller is expected to have checked it with
        // isMatch(RStack) first.
        setup(stack);
    }


    /**
     * Constructor
     * @param document An instance of Document.
     */
    public FEnvEntryValue(Document document) {
        setup(document.getDocumentElement());
    }

    /**
     * Constructor
     * @param element An instance of Element.
     */
    public FEnvEntryValue(Element element) {
        setup(element);
    }

    /**
     * Constructor
     * @param file An instance of File.
     */
    public FEnvEntryValue(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    /**
     * Constructor
     * @param uri A path to an XML file.
     */
    public FEnvEntryValue(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    /**
     * Constructor
     * @param uri An instance of URL.
     */
    public FEnvEntryValue(URL uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    /**
     * Constructor
     * @param inputStream An instance of InputStream.
     */
    public FEnvEntryValue(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        setup(inputStream);
    }

    /**
     * Constructor
     * @param inputSource An instance of InputSource.
     */
    public FEnvEntryValue(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
        setup(inputSource);
    }

    /**
     * Constructor
     * @param reader An instance of Reader.
     */
    public FEnvEntryValue(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    /**
     * Setup an instance of FEnvEntryValue from a document.
     * @param document An instance of Document.
     */
    public void setup(Document document) {
        setup(document.getDocumentElement());
    }

    /**
     * Setup an instance of FEnvEntryValue from an element.
     * @param element An instance of Element.
     */
    public void setup(Element element) {
        init(element);
    }

    /**
     * Setup an instance of FEnvEntryValue from a stack.
     * @param stack An instance of RStack.
     */
    public void setup(RStack stack) {
        // This consumes the top element even if it does not match. isMatchHungry pops only on a
        // match.
        init(stack.popElement());
    }

    /**
     * Initialize this instance using an element.
     */
    private void init(Element element) {
        // The element's name is not checked here. Any element given is read as a value.
        content_ = URelaxer.getElementPropertyAsString(element);
    }

    /**
     * Appends this instance to a node.
     * @param parentNode The node to which an element of this instance should be appended.
     */
    public void makeElement(Node parentNode) {
        // A Document parent takes the new element as its root. Under DOM rules that fails if the
        // document already has a root element. Any other parent must belong to a document, which
        // creates the element.
        Document document;
        if (parentNode instanceof Document) {
            document = (Document)parentNode;
        } else {
            document = parentNode.getOwnerDocument();
        }
        Element element = document.createElement(__VALUE_);
        URelaxer.setElementPropertyByString(element,content_);
        parentNode.appendChild(element);
    }

    /**
     * Create an instance of FEnvEntryValue from an instance of File.
     * @param file An instance of File pointing to an XML document.
     */
    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        // A file is read as its URL, so it is parsed the same way as setup(URL).
        setup(file.toURL());
    }

    /**
     * Create an instance of FEnvEntryValue from a path string.
     * @param uri String which is a XML file path.
     */
    public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(uri, 0));
    }

    /**
     * Create an instance of FEnvEntryValue from an instance of URL.
     * @param url An instance of URL which is a XML file path.
     *
     */
    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    /**
     * Create an instance of FEnvEntryValue from an instance of InputStream.
     * @param inputStream An instance of InputStream which holds XML data.
     */
    public void setup(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputStream, 0));
    }

    /**
     * Create an instance of FEnvEntryValue from an instance of InputSource.
     * @param inputSource An instance of InputSource which holds XML data.
     */
    public void setup(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputSource, 0));
    }

    /**
     * Create an instance of FEnvEntryValue from an instance of Reader.
     * @param reader An instance of Reader which holds XML data.
     */
    public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 0));
    }

    /**
     * Creates a document for this instance.
     * @return An instance of Document for this instance.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    }

    /* getter */
    public final String getContent() {return content_;}

    /* setter */
    public final void setContent(String content) {content_ = content;}

    /**
     * This gives the same element as makeElement, but as text with no XML declaration.
     */
    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }
    public void makeTextElement(StringBuffer buffer) {
        buffer.append("<");
        buffer.append(__VALUE_);
        buffer.append(">");
        // The content is escaped as character data before it goes between the tags. The tag name
        // is written as is.
        buffer.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        buffer.append("</");
        buffer.append(__VALUE_);
        buffer.append(">");
    }

    /**
     * The output must stay the same as the StringBuffer version.
     */
    public void makeTextElement(PrintWriter writer) {
        writer.print("<");
        writer.print(__VALUE_);
        writer.print(">");
        writer.print(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        writer.print("</");
        writer.print(__VALUE_);
        writer.print(">");
    }

    /**
     * Falls back to Object.toString() if writing the text throws.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch(Exception e) {
            return super.toString();
        }
    }

    /**
     * static method which tells if an element is matching a pattern or not.
     * @param element an instance of Element to check.
     * @return returns true if the element matches a pattern.
     */
    public static boolean isMatch(Element element) {
        // Only the tag name and the emptiness of the stack over its children are checked. The text
        // content is not looked at.
        if (URelaxer.isTargetElement(element,__VALUE_) == false) {
            return false;
        }
        RStack rStack = new RStack(element);
        boolean isMatchPass = false;
        // element content
        if (rStack.isEmptyElement() == false) {
            return false;
        }
        return true;
    }

    /**
     * static method which tells if an element is matching a pattern or not.
     * @param rStack a stack of elements.
     * @return returns true if an element on the top of the stack matches a pattern.
     */
    public static boolean isMatch(RStack rStack) {
        // This only looks. The stack is unchanged whether or not the element matches.
        Element element = rStack.peekElement();
        if (element == null) {
            return false;
        }
        return FEnvEntryValue.isMatch(element);
    }

    /**
     * static method which tells if an element is matching a pattern or not,
     * popping the element from the stack when it matches.
     * @param rStack a stack of elements.
     */
    public static boolean isMatchHungry(RStack rStack) {
        // Pops only on a match, so a failed check leaves the element for the next pattern to try.
        Element element = rStack.peekElement();
        if (element == null) {
            return false;
        }
        if (FEnvEntryValue.isMatch(element)) {
            rStack.popElement();
            return true;
        }
        return false;
    }

    /**
     * Both writing and matching use this name, so changing it changes what is read as well as what
     * is written.
     */
    protected static final String __VALUE_ = "value";
    private String content_;

}
