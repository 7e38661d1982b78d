/*
 * Port namespace URI and status codes, equal in value to IEvaluaterConstants.
 */
package org.qualeza.goldenport;

public interface IPortConstants
{
	public static final String PORT_NS = "http://www.qualeza.org/xmlns/goldenport";

	public static final int EVAL_DONE = 2;
	public static final int EVAL_CHILDREN = 1;
}
