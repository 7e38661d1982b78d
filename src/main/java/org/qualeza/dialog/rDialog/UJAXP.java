package org.qualeza.dialog.rDialog;

/**
 * The rDialog classes' parser; the logic is in org.qualeza.xml.binding.UJAXP.
 */
public class UJAXP extends org.qualeza.xml.binding.UJAXP {
	/**
	 * Private, so no instance of this class is made outside it.
	 */
	private UJAXP() {
	}
}
