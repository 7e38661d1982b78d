package org.qualeza.evaluater;

/**
 * Evaluation environment handed to every evaluator of one run; evaluators may subclass it.
 */
public class EvaluaterContext
{
}
