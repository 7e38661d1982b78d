/*
 * Holds gadgets reachable by index, count or path name, plus properties.
 */
package org.qualeza.parcel;

public interface IParcel extends IPropertyContainer {
	public int nGadgets();
	public IGadget getGadget(int ix);
	public IGadget[] getGadgets();
	public String[] getPathNames();
	public IGadget getGadget(String path);
}
