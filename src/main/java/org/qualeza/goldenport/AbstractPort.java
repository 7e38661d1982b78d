/*
 * Default IPort base that delegates acceptance to an ISelecter. startElement copies the element
 * into the result and asks for its children to be processed, and endElement copies the processed
 * children into the final result.
 */
package org.qualeza.goldenport;

import org.w3c.dom.Element;

public abstract class AbstractPort implements IPort
{
	/*--------------------------------------------------------------------------
	 * Property
	 *--------------------------------------------------------------------------*/
	private ISelecter selecter_;

	/*--------------------------------------------------------------------------
	 * operation
	 *--------------------------------------------------------------------------*/
	protected void _setup(ISelecter pSelecter)
	{
		selecter_ = pSelecter;
	}

	public void setup(Element pElement)
	{
	}

	public boolean isAccept(Element pElement)
	{
		// _setup must have been called first; otherwise selecter_ is null.
		return selecter_.isMatch(pElement);
	}

	public int startElement(Element pElement, PortContext pContext, PortNodeList pResult)
	{
		pResult.setup(pElement);
		return EVAL_CHILDREN;
	}

	public void endElement(Element pElement, PortNodeList pSource, PortContext pContext, PortNodeList pResult)
	{
		pResult.setup(pSource);
	}
}
