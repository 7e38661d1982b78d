/*
 * Subtype of IGoldenport that adds no methods.
 */
package org.qualeza.goldenport.facade;

public interface IGoldenportService extends IGoldenport
{
}
