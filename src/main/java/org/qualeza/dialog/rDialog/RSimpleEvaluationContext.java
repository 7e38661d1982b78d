/*
 * An IREvaluationContext implementation with no fields or methods, usable wherever eval needs a
 * context.
 */
package org.qualeza.dialog.rDialog;

public class RSimpleEvaluationContext implements IREvaluationContext {
}
