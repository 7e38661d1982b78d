/*
 * A memberless marker type that eval overloads accept as their context.
 */
package org.qualeza.dialog.rDialog;

public interface IREvaluationContext {
}
