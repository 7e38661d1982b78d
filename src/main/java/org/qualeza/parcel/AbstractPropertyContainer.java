/*
 * Keeps string-keyed properties in a HashMap and hands out a read-only view of them.
 */
package org.qualeza.parcel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPropertyContainer {
	private Map properties_;

	public AbstractPropertyContainer() {
		properties_ = new HashMap();
	}

	public final Object getProperty(final String key) {
		// Returns null both for an absent key and for a key stored with a null value.
		return properties_.get(key);
	}

	public final void setProperty(final String key, final Object value) {
		properties_.put(key, value);
	}

	public final Map getProperties() {
		// The view is live, so later setProperty calls show through it.
		return Collections.unmodifiableMap(properties_);
	}
}
