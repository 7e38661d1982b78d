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
 * A class to store element of type.
 */
public class FLogType implements Serializable,IFLogChoice {

    /**
     * Constructor
     */
    public FLogType() {
    }

    /**
     * Constructor
     * @param stack An instance of RStack.
     */
    public FLogType(RStack stack) {
        // Takes the top element off the given stack, as setup(RStack) does.
        setup(stack);
    }


    /**
     * Constructor
     * @param document An instance of Document.
     */
    public FLogType(Document document) {
        // Only the root element is read; the Document itself is not kept.
        setup(document.getDocumentElement());
    }

    /**
     * Constructor
     * @param element An instance of Element.
     */
    public FLogType(Element element) {
        setup(element);
    }

    /**
     * Constructor
     * @param file An instance of File.
     */
    public FLogType(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    /**
     * Constructor
     * @param uri A path to an XML file.
     */
    public FLogType(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    /**
     * Constructor
     * @param uri An instance of URL.
     */
    public FLogType(URL uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    /**
     * Constructor
     * @param inputStream An instance of InputStream.
     */
    public FLogType(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        setup(inputStream);
    }

    /**
     * Constructor
     * @param inputSource An instance of InputSource.
     */
    public FLogType(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
        setup(inputSource);
    }

    /**
     * Constructor
     * @param reader An instance of Reader.
     */
    public FLogType(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    /**
     * Setup an instance of FLogType from a document.
     * @param document An instance of Document.
     */
    public void setup(Document document) {
        setup(document.getDocumentElement());
    }

    /**
     * Setup an instance of FLogType from an element.
     * @param element An instance of Element.
     */
    public void setup(Element element) {
        init(element);
    }

    /**
     * Setup an instance of FLogType from a stack.
     * @param stack An instance of RStack.
     */
    public void setup(RStack stack) {
        // Pops the element without checking it first, so the caller's stack always moves past it.
        // Guard the call with isMatch(RStack) when the top might not be a type element.
        init(stack.popElement());
    }

    /**
     * Initialize this instance using an element.
     */
    private void init(Element element) {
        // The whole element is reduced to one string, which is the only state this instance keeps.
        content_ = URelaxer.getElementPropertyAsString(element);
    }

    /**
     * Appends this instance to a node.
     * @param parentNode The node to which an element of this instance should be appended.
     */
    public void makeElement(Node parentNode) {
        Document document;
        // getOwnerDocument returns null when the node is itself a Document, so that case is taken
        // directly. Without it, makeDocument, which passes a Document, would fail.
        if (parentNode instanceof Document) {
            document = (Document)parentNode;
        } else {
            document = parentNode.getOwnerDocument();
        }
        // The new element is created by the parent's own document, so it can be appended without
        // importing it.
        Element element = document.createElement(__TYPE_);
        URelaxer.setElementPropertyByString(element,content_);
        parentNode.appendChild(element);
    }

    /**
     * Create an instance of FLogType from an instance of File.
     * @param file An instance of File pointing to an XML document.
     */
    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file.toURL());
    }

    /**
     * Create an instance of FLogType from a path string.
     * @param uri String which is a XML file path.
     */
    public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(uri, 0));
    }

    /**
     * Create an instance of FLogType from an instance of URL.
     * @param url An instance of URL which is a XML file path.
     *
     */
    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    /**
     * Create an instance of FLogType from an instance of InputStream.
     * @param inputStream An instance of InputStream which holds XML data.
     */
    public void setup(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputStream, 0));
    }

    /**
     * Create an instance of FLogType from an instance of InputSource.
     * @param inputSource An instance of InputSource which holds XML data.
     */
    public void setup(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputSource, 0));
    }

    /**
     * Create an instance of FLogType from an instance of Reader.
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
     * Gives the same markup as makeTextElement(StringBuffer). For content x the result is
     * <type>x</type>.
     */
    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }
    public void makeTextElement(StringBuffer buffer) {
        // Only the content is escaped; the tag name is a constant and is written as it is. Keep
        // this in step with the PrintWriter version.
        buffer.append("<");
        buffer.append(__TYPE_);
        buffer.append(">");
        buffer.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        buffer.append("</");
        buffer.append(__TYPE_);
        buffer.append(">");
    }

    /**
     * Writes the same markup as the StringBuffer version, straight to the writer, and does not
     * flush it here.
     */
    public void makeTextElement(PrintWriter writer) {
        writer.print("<");
        writer.print(__TYPE_);
        writer.print(">");
        writer.print(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        writer.print("</");
        writer.print(__TYPE_);
        writer.print(">");
    }

    public String toString() {
        // If building the text throws any Exception, Object's default string is returned instead,
        // so this never throws from that step.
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
        // An element not named by __TYPE_ is rejected before any stack is built.
        if (URelaxer.isTargetElement(element,__TYPE_) == false) {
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
        // This only peeks, so the stack is never changed here. An empty stack gives false.
        Element element = rStack.peekElement();
        if (element == null) {
            return false;
        }
        return FLogType.isMatch(element);
    }

    /**
     * static method which tells if an element is matching a pattern or not,
     * popping the element from the stack when it matches.
     * @param rStack a stack of elements.
     */
    public static boolean isMatchHungry(RStack rStack) {
        Element element = rStack.peekElement();
        if (element == null) {
            return false;
        }
        // The element is popped only on a match, so a failed test leaves the stack as it was for
        // the next candidate.
        if (FLogType.isMatch(element)) {
            rStack.popElement();
            return true;
        }
        return false;
    }

    /**
     * The same name is used for reading, matching and writing, so changing it renames the element
     * everywhere at once.
     */
    protected static final String __TYPE_ = "type";
    private String content_;

}
