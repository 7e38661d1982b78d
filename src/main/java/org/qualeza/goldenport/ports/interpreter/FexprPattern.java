/*
 * Pattern that keeps AbstractPattern's defaults: continue into children, nothing at the end.
 */
package org.qualeza.goldenport.ports.interpreter;

public class FexprPattern extends AbstractPattern {
}
