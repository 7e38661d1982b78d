/*
 * Parcel base whose properties come from AbstractPropertyContainer.
 */
package org.qualeza.parcel;

public abstract class AbstractParcel extends AbstractPropertyContainer implements IParcel {
}
