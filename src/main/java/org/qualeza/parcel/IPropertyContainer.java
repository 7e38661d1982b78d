/*
 * String-keyed property store that parcels and gadgets share.
 */
package org.qualeza.parcel;

import java.util.Map;

public interface IPropertyContainer {
	public Object getProperty(String key);
	public void setProperty(String key, Object value);
	public Map getProperties();
}
