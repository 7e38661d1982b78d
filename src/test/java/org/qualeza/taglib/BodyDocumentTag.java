package org.qualeza.taglib;

import javax.servlet.jsp.JspTagException;

import org.qualeza.util.RObjectSlot;
import org.w3c.dom.Document;

/**
 * A user's subclass in body mode, as in the tests: its XML body is its input. With a type (a class
 * name) it publishes the body document through setDocument(doc, type).
 */
public class BodyDocumentTag extends AbstractRelaxerTag {
	private String type_;

	public BodyDocumentTag() {
		// True puts the tag in body mode, so its XML body is its input.
		super(true);
	}

	public void setType(String pType) {
		type_ = pType;
	}

	protected Object _doEvaluate(RObjectSlot[] pParams) throws JspTagException {
		if (type_ == null) {
			return super._doEvaluate(pParams);
		}
		try {
			// With a type, the body document is published through setDocument, and null is
			// returned instead of the document.
			setDocument((Document)super._doEvaluate(pParams), Class.forName(type_));
			return null;
		}
		catch (ClassNotFoundException e) { throw _makeJspTagException(e); }
	}
}
