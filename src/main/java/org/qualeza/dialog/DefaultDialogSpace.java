package org.qualeza.dialog;

import java.util.HashMap;
import java.util.Map;

import org.qualeza.util.RObjectSlot;

/**
 * The in-memory store of a dialog's slots: one RObjectSlot under each slot name, for as long as
 * the dialog is kept (the default dialog lives in a JSP scope).
 */
public class DefaultDialogSpace {
	/**
	 * A plain HashMap: a null name is a valid key, and storing under a name again replaces the
	 * earlier slot.
	 */
	private Map slots_ = new HashMap();

	public DefaultDialogSpace() {
	}

	/**
	 * The slot stored under the name, or null when nothing has been stored there.
	 */
	public RObjectSlot getSlot(String pName) {
		return (RObjectSlot)slots_.get(pName);
	}

	public void setSlot(String pName, RObjectSlot pSlot) {
		slots_.put(pName, pSlot);
	}
}
