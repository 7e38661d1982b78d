/*
 * Evaluates to an Object, optionally given a context and positional arguments.
 */
package org.qualeza.dialog.rDialog;

public interface IREvaluatable {
    public Object eval();

    public Object eval(IREvaluationContext evaluationContext);

    public Object eval(Object[] args, IREvaluationContext evaluationContext);
}
