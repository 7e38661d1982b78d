/*
 * Empty abstract base that IEvaluater implementations can extend.
 */
package org.qualeza.evaluater;

public abstract class AbstractEvaluater implements IEvaluater
{
}
