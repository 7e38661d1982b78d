/*
 * Predicate that decides whether an element matches; AbstractPort.isAccept delegates to it.
 */
package org.qualeza.goldenport;

import org.w3c.dom.Element;

public interface ISelecter
{
	/*--------------------------------------------------------------------------
	 * operation
	 *--------------------------------------------------------------------------*/
	boolean isMatch(Element pElement);
}
