/*
 * A test tag that finds a published document through findDocument and writes it to the page as
 * XML, so tests can compare it as text.
 */
package org.qualeza.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.qualeza.util.RObjectSlot;
import org.w3c.dom.Document;

/**
 * A user's subclass, as in the tests: writes the document that findDocument finds (through
 * nameIn or slotIn) to the page, or "null".
 */
public class DocumentTag extends AbstractRelaxerTag {
	/**
	 * Both paths return null; the only result is what is written to the page.
	 */
	protected Object _doEvaluate(RObjectSlot[] pParams) throws JspTagException {
		Document aDoc = findDocument();
		try {
			if (aDoc == null) {
				// The literal text lets a page tell a missing document from an empty one.
				pageContext.getOut().print("null");
				return null;
			}
			Transformer aTransformer = TransformerFactory.newInstance().newTransformer();
			// Leaving out the declaration keeps the output comparable with plain element text such
			// as <a x="1">hi</a>.
			aTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			aTransformer.transform(new DOMSource(aDoc), new StreamResult(pageContext.getOut()));
			return null;
		}
		catch (IOException e) { throw _makeJspTagException(e); }
		catch (TransformerException e) { throw _makeJspTagException(e); }
	}
}
