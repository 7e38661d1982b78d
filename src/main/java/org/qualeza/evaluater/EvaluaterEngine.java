/*
 * Rewrites a DOM element tree by dispatching each element to an IEvaluater chosen from the factory
 * by the element's namespace URI. Elements whose namespace has no evaluater are copied shallowly,
 * and their children are evaluated recursively. Text and other non-element nodes pass through
 * unchanged. A matched evaluater fills a child list in startElement; on EVAL_CHILDREN that list is
 * evaluated recursively before endElement builds the final result.
 */
package org.qualeza.evaluater;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EvaluaterEngine implements IEvaluaterConstants
{
	/*--------------------------------------------------------------------------
	 * Property
	 *--------------------------------------------------------------------------*/
	private EvaluaterFactory factory_;

	/*--------------------------------------------------------------------------
	 * Constructor
	 *--------------------------------------------------------------------------*/
	public EvaluaterEngine(EvaluaterFactory pFactory)
	{
		factory_ = pFactory;
	}

	/*--------------------------------------------------------------------------
	 * Operation
	 *--------------------------------------------------------------------------*/
	public Node eval(Element pElement, EvaluaterContext pContext)
	{
		return _evalChild(pElement, pContext);
	}

	/*--------------------------------------------------------------------------
	 * Internal Operation
	 *--------------------------------------------------------------------------*/
	protected final EvaluaterNodeList _evalChildren(
		EvaluaterNodeList pChildren, EvaluaterContext pContext
	)
	{
		EvaluaterNodeList aResult = new EvaluaterNodeList(
			pChildren.getFactoryDocument()
		);
		// Elements that evaluate to null are dropped, so the result can be shorter than the input
		// list.
		for (int i = 0, iz = pChildren.size(); i < iz; i++) {
			Node aChild = (Node)pChildren.get(i);
			switch (aChild.getNodeType()) {
			case Node.ELEMENT_NODE:
				Node aNode = _evalChild((Element)aChild, pContext);
				if (aNode != null)
					aResult.add(aNode);
				break;
			case Node.TEXT_NODE:
			default:
				aResult.add(aChild);
				break;
			}
		}
		return aResult;
	}

	protected final Node _evalChild(
		Element pElement, EvaluaterContext pContext
	)
	{
		pElement = _filterChild(pElement, pContext);
		if (pElement == null)
			return null;

		String aNS = pElement.getNamespaceURI();
		IEvaluater aEvaluater = factory_.getEvaluater(aNS);
		if (aEvaluater == null) {
			Document aDocument = pElement.getOwnerDocument();
			// Shallow import copies the element and its attributes but no children; the evaluated
			// children are appended below.
			Element aElement = (Element)aDocument.importNode(pElement, false);
			EvaluaterNodeList aChildren = new EvaluaterNodeList(aDocument);
			aChildren.addChildren(pElement);
			EvaluaterNodeList aEvaluatedChildren = _evalChildren(
				aChildren, pContext
			);
			aElement.appendChild(aEvaluatedChildren.getHedge());
			return  aElement;
		} else {
			Document aDocument = pElement.getOwnerDocument();
			EvaluaterNodeList aChildren = new EvaluaterNodeList(aDocument);
			EvaluaterNodeList aResult = new EvaluaterNodeList(aDocument);
			int aStatus = aEvaluater.startElement(pElement, pContext, aChildren);
			switch (aStatus) {
			case EVAL_DONE:
				// EVAL_DONE returns the list filled by startElement as is, without evaluating it
				// or calling endElement.
				return aChildren.getHedge();
			case EVAL_CHILDREN:
				aChildren = _evalChildren(aChildren, pContext);
				aEvaluater.endElement(pElement, aChildren, pContext, aResult);
				return aResult.getHedge();
			default:
				// Any status other than EVAL_DONE or EVAL_CHILDREN is rejected here.
				throw new InternalError();
			}
		}
	}

	protected final Element _filterChild(Element pElement, EvaluaterContext pContext)
	{
		// Returns the element unchanged; a null return would make _evalChild drop the element.
		return pElement;
	}
}
