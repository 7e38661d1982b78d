package org.qualeza.runtime.rRuntime;

/**
 * The rRuntime classes' static read and write helpers; the logic is in
 * org.qualeza.xml.binding.URelaxer.
 */
public class URelaxer extends org.qualeza.xml.binding.URelaxer {
	/**
	 * Never instantiated. The inherited static methods are called through this name.
	 */
	private URelaxer() {
	}
}
