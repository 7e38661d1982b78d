package org.qualeza.goldenport.ports.interpreter;

import org.qualeza.goldenport.IPortConstants;
import org.qualeza.goldenport.PortContext;
import org.qualeza.goldenport.PortNodeList;
import org.w3c.dom.Element;

public class SubrPattern extends AbstractPattern {
	/**
	 * Same behaviour as the inherited defaults: returns EVAL_CHILDREN and leaves result untouched.
	 */
	public int startElement(final Element instance, final PortContext context, final PortNodeList result) {
		return IPortConstants.EVAL_CHILDREN;
	}

	public void endElement(final Element instance, final PortNodeList children, final PortContext context, 
			final PortNodeList result) {
		
	}
}
