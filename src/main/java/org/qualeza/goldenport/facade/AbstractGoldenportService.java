/*
 * Empty abstract base for IGoldenportService implementations.
 */
package org.qualeza.goldenport.facade;

public abstract class AbstractGoldenportService implements IGoldenportService
{
}
