/*
 * Status codes returned by startElement, plus the evaluater namespace URI.
 */
package org.qualeza.evaluater;

public interface IEvaluaterConstants
{
	public static final String EVALUATER_NS = "http://www.qualeza.org/xmlns/evaluater";

	public static final int EVAL_DONE = 2;
	public static final int EVAL_CHILDREN = 1;
}
