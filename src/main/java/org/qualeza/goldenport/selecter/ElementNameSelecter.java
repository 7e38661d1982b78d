/*
 * Matches elements whose local name is in a fixed set, comparing case-sensitively and ignoring
 * namespace.
 */
package org.qualeza.goldenport.selecter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;

public class ElementNameSelecter extends AbstractSelecter {
	private Set elementNames_;

	public ElementNameSelecter(final String[] elementNames) {
		elementNames_ = new HashSet();
		// Duplicate names collapse in the set.
		elementNames_.addAll(Arrays.asList(elementNames));
	}

	public boolean isMatch(final Element instance) {
		// DOM gives a null local name for elements created without namespace support, so those
		// never match.
		final String instanceName = instance.getLocalName();
		return elementNames_.contains(instanceName);
	}
}
