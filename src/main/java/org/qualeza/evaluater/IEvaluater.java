/*
 * Contract for namespace-bound element handlers called by EvaluaterEngine. startElement fills
 * pResult and returns EVAL_DONE or EVAL_CHILDREN. With EVAL_CHILDREN the engine evaluates that
 * list and passes it to endElement as pSource, whose pResult becomes the element's replacement.
 */
package org.qualeza.evaluater;

import org.w3c.dom.Element;

public interface IEvaluater extends IEvaluaterConstants
{
	/*--------------------------------------------------------------------------
	 * operation
	 *--------------------------------------------------------------------------*/
	public int startElement(Element pElement, EvaluaterContext pContext, EvaluaterNodeList pResult);
	public void endElement(Element pElement, EvaluaterNodeList pSource, EvaluaterContext pContext, EvaluaterNodeList pResult);

	/*--------------------------------------------------------------------------
	 * Memo.
	 *--------------------------------------------------------------------------
	 * Namespace
	 * 	element matched namespace URI and available element name
	 */
}
