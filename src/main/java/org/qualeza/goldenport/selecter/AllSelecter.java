/*
 * Selecter that matches every element it is given.
 */
package org.qualeza.goldenport.selecter;

import org.w3c.dom.Element;

public class AllSelecter extends AbstractSelecter {
	public boolean isMatch(final Element instance) {
		return true;
	}
}
