/*
 * Common base for selecters, adding nothing to the ISelecter contract.
 */
package org.qualeza.goldenport.selecter;

import org.qualeza.goldenport.ISelecter;

public abstract class AbstractSelecter implements ISelecter {
}
