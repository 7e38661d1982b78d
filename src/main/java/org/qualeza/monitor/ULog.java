package org.qualeza.monitor;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.jsp.JspTagException;

/**
 * Logging for the org.qualeza classes (java.util.logging, logger "org.qualeza", level FINE),
 * and the exceptions they throw for a caught cause.
 */
public final class ULog {
	private static final Logger logger__ = Logger.getLogger("org.qualeza");

	public static void log(String pMessage) {
		logger__.fine(pMessage);
	}

	/**
	 * A null cause throws NullPointerException when its toString() is called here.
	 */
	public static IllegalArgumentException makeIllegalArgumentException(Throwable pCause) {
		logger__.log(Level.FINE, pCause.toString(), pCause);
		IllegalArgumentException aException = new IllegalArgumentException(pCause.toString());
		// The one-argument constructor takes no cause, so the cause is attached afterwards.
		aException.initCause(pCause);
		return aException;
	}

	/**
	 * The cause is logged at FINE, then wrapped with its toString() as the message.
	 */
	public static JspTagException makeJspTagException(Throwable pCause) {
		logger__.log(Level.FINE, pCause.toString(), pCause);
		return new JspTagException(pCause.toString(), pCause);
	}
}
