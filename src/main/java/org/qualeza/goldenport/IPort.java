/*
 * Contract for element handlers in the goldenport package, shaped like IEvaluater but using port
 * types. setup configures a port from an element, and isAccept decides whether the port handles an
 * element. startElement returns one of the IPortConstants status codes, and endElement receives a
 * source list and fills pResult.
 */
package org.qualeza.goldenport;

import org.w3c.dom.Element;

public interface IPort extends IPortConstants
{
	/*--------------------------------------------------------------------------
	 * setup
	 *--------------------------------------------------------------------------*/
	public void setup(Element pElement);

	/*--------------------------------------------------------------------------
	 * operation
	 *--------------------------------------------------------------------------*/
	public boolean isAccept(Element pElement);
	public int startElement(Element pElement, PortContext pContext, PortNodeList pResult);
	public void endElement(Element pElement, PortNodeList pSource, PortContext pContext, PortNodeList pResult);

	/*--------------------------------------------------------------------------
	 * Memo.
	 *--------------------------------------------------------------------------
	 * Namespace
	 * 	element matched namespace URI and available element name
	 */
}
