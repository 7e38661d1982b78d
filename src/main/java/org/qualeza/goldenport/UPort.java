/*
 * Helper for appending text to a PortNodeList.
 */
package org.qualeza.goldenport;

import org.w3c.dom.Document;
import org.w3c.dom.Text;

public final class UPort
{
	/*--------------------------------------------------------------------------
	 * Operation
	 *--------------------------------------------------------------------------*/
	public static void addText(PortNodeList pList, String pText)
	{
		if (pText == null)
			throw new IllegalArgumentException();
		Document aDocument = pList.getFactoryDocument();
		// The text node is created by the list's own factory document rather than by any document
		// the caller supplies.
		Text aText = aDocument.createTextNode(pText);
		pList.addChild(aText);
	}
}
