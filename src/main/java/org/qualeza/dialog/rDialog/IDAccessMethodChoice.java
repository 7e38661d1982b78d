/*
 * Declares the contract for an access method that is evaluated and kept in a node tree, joining
 * IREvaluatable and IRNode. It offers output as a DOM element, or as element or attribute text to
 * three kinds of sink, and setup from a DOM document, element, RStack or parsed source. Evaluation
 * comes in two forms, with or without an argument array.
 */
package org.qualeza.dialog.rDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

/**
 * An access method (jdbc, jaxm, bean, file or jms) that can be evaluated and placed in a node tree.
 * Declared like IDEvaluatableChoice: DOM building, text output and setup from many inputs.
 */
public interface IDAccessMethodChoice extends IREvaluatable, IRNode {
    void makeElement(org.w3c.dom.Node parent);

    void makeTextElement(StringBuffer buffer);

    void makeTextElement(java.io.Writer writer) throws IOException;

    void makeTextElement(java.io.PrintWriter pw);


    /**
     * Attribute counterparts of the element text writers; only the Writer form declares
     * IOException.
     */
    void makeTextAttribute(StringBuffer buffer);

    void makeTextAttribute(java.io.Writer writer) throws IOException;

    void makeTextAttribute(PrintWriter pw);


    void setup(org.w3c.dom.Document document);

    void setup(org.w3c.dom.Element element);

    void setup(RStack rStack);


    Object clone();

    /**
     * These six overloads read from an outside source, so unlike the DOM and RStack forms they
     * declare I/O and parser exceptions.
     */
    void setup(File source)
            throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    void setup(String systemId)
            throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    void setup(URL url)
            throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    void setup(InputStream is)
            throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    void setup(org.xml.sax.InputSource is)
            throws IOException, org.xml.sax.SAXException, ParserConfigurationException;

    void setup(java.io.Reader reader)
            throws IOException, org.xml.sax.SAXException, ParserConfigurationException;


    /**
     * Only makeDocument declares a checked exception here; makeTextDocument declares none.
     */
    org.w3c.dom.Document makeDocument() throws ParserConfigurationException;

    String makeTextDocument();

    String toString();


    Object eval(IREvaluationContext evaluationContext);

    Object eval(Object[] args, IREvaluationContext evaluationContext);
}
