package org.qualeza.evaluater;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sample plug-in: replaces an element by the text of its evaluated children, upper-cased.
 */
public class UpperEvaluater extends AbstractEvaluater
{
	public int startElement(Element pElement, EvaluaterContext pContext, EvaluaterNodeList pResult)
	{
		// Children are passed on and EVAL_CHILDREN is returned, so they are evaluated before
		// endElement.
		pResult.addChildren(pElement);
		return EVAL_CHILDREN;
	}

	public void endElement(Element pElement, EvaluaterNodeList pSource, EvaluaterContext pContext, EvaluaterNodeList pResult)
	{
		// The text includes nested elements, so "big <b>bold</b> news" becomes "BIG BOLD NEWS".
		String aText = pSource.getHedge().getTextContent().toUpperCase();
		pResult.add(pResult.getFactoryDocument().createTextNode(aText));
	}
}
