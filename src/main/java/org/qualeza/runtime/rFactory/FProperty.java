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
 * A class to store element of property.
 */
public class FProperty implements Serializable {

    /**
     * Constructor
     */
    public FProperty() {
    }

    /**
     * Constructor
     * @param stack An instance of RStack.
     */
    public FProperty(RStack stack) {
        // Takes the top element off the given stack, as setup(RStack) does.
        setup(stack);
    }


    /**
     * Constructor
     * @param document An instance of Document.
     */
    public FProperty(Document document) {
        setup(document.getDocumentElement());
    }

    /**
     * Constructor
     * @param element An instance of Element.
     */
    public FProperty(Element element) {
        setup(element);
    }

    /**
     * Constructor
     * @param file An instance of File.
     */
    public FProperty(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    /**
     * Constructor
     * @param uri A path to an XML file.
     */
    public FProperty(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    /**
     * Constructor
     * @param uri An instance of URL.
     */
    public FProperty(URL uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    /**
     * Constructor
     * @param inputStream An instance of InputStream.
     */
    public FProperty(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        setup(inputStream);
    }

    /**
     * Constructor
     * @param inputSource An instance of InputSource.
     */
    public FProperty(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
        setup(inputSource);
    }

    /**
     * Constructor
     * @param reader An instance of Reader.
     */
    public FProperty(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    /**
     * Setup an instance of FProperty from a document.
     * @param document An instance of Document.
     */
    public void setup(Document document) {
        setup(document.getDocumentElement());
    }

    /**
     * Setup an instance of FProperty from an element.
     * @param element An instance of Element.
     */
    public void setup(Element element) {
        init(element);
    }

    /**
     * Setup an instance of FProperty from a stack.
     * @param stack An instance of RStack.
     */
    public void setup(RStack stack) {
        // Pops without checking the element. When the top may not be a property, isMatch(RStack)
        // should guard this call.
        init(stack.popElement());
    }

    /**
     * Initialize this instance using an element.
     */
    private void init(Element element) {
        // The order of the pops is the rule: the first element popped becomes the name and the
        // second the value. This mirrors isMatch and makeElement, and swapping the two lines would
        // swap the fields.
        RStack rStack = new RStack(element);
        name_ = URelaxer.getElementPropertyAsString(rStack.popElement());
        value_ = URelaxer.getElementPropertyAsString(rStack.popElement());
    }

    /**
     * Appends this instance to a node.
     * @param parentNode The node to which an element of this instance should be appended.
     */
    public void makeElement(Node parentNode) {
        Document document;
        // getOwnerDocument returns null for a Document, so that case is taken directly.
        if (parentNode instanceof Document) {
            document = (Document)parentNode;
        } else {
            document = parentNode.getOwnerDocument();
        }
        Element element = document.createElement(__PROPERTY_);
        // The name is written before the value, the same order init reads them back.
        URelaxer.setElementPropertyByString(element,__NAME_,name_);
        URelaxer.setElementPropertyByString(element,__VALUE_,value_);
        parentNode.appendChild(element);
    }

    /**
     * Create an instance of FProperty from an instance of File.
     * @param file An instance of File pointing to an XML document.
     */
    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file.toURL());
    }

    /**
     * Create an instance of FProperty from a path string.
     * @param uri String which is a XML file path.
     */
    public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(uri, 0));
    }

    /**
     * Create an instance of FProperty from an instance of URL.
     * @param url An instance of URL which is a XML file path.
     *
     */
    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    /**
     * Create an instance of FProperty from an instance of InputStream.
     * @param inputStream An instance of InputStream which holds XML data.
     */
    public void setup(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputStream, 0));
    }

    /**
     * Create an instance of FProperty from an instance of InputSource.
     * @param inputSource An instance of InputSource which holds XML data.
     */
    public void setup(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputSource, 0));
    }

    /**
     * Create an instance of FProperty from an instance of Reader.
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
    public final String getName() {return name_;}
    public final String getValue() {return value_;}

    /* setter */
    public final void setName(String name) {name_ = name;}
    public final void setValue(String value) {value_ = value;}

    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }
    /**
     * For name k and value v this gives <property><name>k</name><value>v</value></property>. Both
     * values are escaped, while the tag names are constants. Keep the PrintWriter version in step.
     */
    public void makeTextElement(StringBuffer buffer) {
        buffer.append("<");
        buffer.append(__PROPERTY_);
        buffer.append(">");
        buffer.append("<");
        buffer.append(__NAME_);
        buffer.append(">");
        buffer.append(URelaxer.escapeCharData(URelaxer.getString(getName())));
        buffer.append("</");
        buffer.append(__NAME_);
        buffer.append(">");
        buffer.append("<");
        buffer.append(__VALUE_);
        buffer.append(">");
        buffer.append(URelaxer.escapeCharData(URelaxer.getString(getValue())));
        buffer.append("</");
        buffer.append(__VALUE_);
        buffer.append(">");
        buffer.append("</");
        buffer.append(__PROPERTY_);
        buffer.append(">");
    }

    /**
     * Writes the same markup as the StringBuffer version, straight to the writer, and does not
     * flush it here.
     */
    public void makeTextElement(PrintWriter writer) {
        writer.print("<");
        writer.print(__PROPERTY_);
        writer.print(">");
        writer.print("<");
        writer.print(__NAME_);
        writer.print(">");
        writer.print(URelaxer.escapeCharData(URelaxer.getString(getName())));
        writer.print("</");
        writer.print(__NAME_);
        writer.print(">");
        writer.print("<");
        writer.print(__VALUE_);
        writer.print(">");
        writer.print(URelaxer.escapeCharData(URelaxer.getString(getValue())));
        writer.print("</");
        writer.print(__VALUE_);
        writer.print(">");
        writer.print("</");
        writer.print(__PROPERTY_);
        writer.print(">");
    }

    public String getNameAsString() {return URelaxer.getString(getName());}
    public String getValueAsString() {return URelaxer.getString(getValue());}
    /**
     * The ByString setters store the value unchanged, just as setName and setValue do.
     */
    public void setNameByString(String value) {setName(value);}
    public void setValueByString(String value) {setValue(value);}

    public String toString() {
        // If building the text throws any Exception, Object's default string is returned instead.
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
        if (URelaxer.isTargetElement(element,__PROPERTY_) == false) {
            return false;
        }
        RStack rStack = new RStack(element);
        boolean isMatchPass = false;
        // Each pop must yield an element with the expected name, name first and then value. A
        // missing or misnamed element fails the match.
        Element elementName = rStack.popElement();
        if (elementName == null) {
            return false;
        }
        if (URelaxer.isTargetElement(elementName,__NAME_) == false) {
            return false;
        }
        isMatchPass = true;
        Element elementValue = rStack.popElement();
        if (elementValue == null) {
            return false;
        }
        if (URelaxer.isTargetElement(elementValue,__VALUE_) == false) {
            return false;
        }
        isMatchPass = true;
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
        // This only peeks, so the stack is left unchanged. An empty stack gives false.
        Element element = rStack.peekElement();
        if (element == null) {
            return false;
        }
        return FProperty.isMatch(element);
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
        // The element is popped only on a match, so the stack stays intact otherwise.
        if (FProperty.isMatch(element)) {
            rStack.popElement();
            return true;
        }
        return false;
    }

    /**
     * These names drive reading, matching and writing alike.
     */
    protected static final String __PROPERTY_ = "property";
    protected static final String __NAME_ = "name";
    protected static final String __VALUE_ = "value";
    private String name_;
    private String value_;

}
