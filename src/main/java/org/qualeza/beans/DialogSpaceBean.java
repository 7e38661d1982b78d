/*
 * Wraps a DefaultDialogSpace so callers can read and write named slots without handling
 * RObjectSlot themselves. Each setter wraps its value in a new RObjectSlot and stores it under the
 * given name. Each getter fetches the slot under that name and asks it for the wanted form.
 */
package org.qualeza.beans;

import javax.xml.parsers.ParserConfigurationException;

import org.qualeza.dialog.DefaultDialogSpace;
import org.qualeza.tabular.ITabular;
import org.qualeza.util.RObjectSlot;
import org.w3c.dom.Document;

/**
 * A dialog as tags see it: values stored under slot names in a DefaultDialogSpace, read back as
 * the kind asked for (see RObjectSlot). An empty slot gives null.
 */
public class DialogSpaceBean {
	private DefaultDialogSpace space_;

	public DialogSpaceBean(DefaultDialogSpace pSpace) {
		space_ = pSpace;
	}

	/**
	 * Falls back to a new, empty RObjectSlot when the space holds nothing under the name, so every
	 * getter can call straight through without a null check.
	 */
	private RObjectSlot _getSlot(String pName) {
		RObjectSlot aSlot = space_.getSlot(pName);
		if (aSlot == null) {
			return new RObjectSlot();
		}
		return aSlot;
	}

	public Document getSlotDocument(String pName) throws ParserConfigurationException {
		return _getSlot(pName).getDocument();
	}

	public Document[] getSlotDocuments(String pName) throws ParserConfigurationException {
		return _getSlot(pName).getDocuments();
	}

	public Object getSlotRObject(String pName) {
		return _getSlot(pName).getRObject();
	}

	public Object[] getSlotRObjects(String pName) {
		return _getSlot(pName).getRObjects();
	}

	/**
	 * The value is wrapped without a type here; the overload below passes pType into the slot as
	 * well.
	 */
	public void setSlotDocument(String pName, Document pDoc) {
		space_.setSlot(pName, new RObjectSlot(pDoc));
	}

	public void setSlotDocument(String pName, Document pDoc, Class pType) {
		space_.setSlot(pName, new RObjectSlot(pDoc, pType));
	}

	public void setSlotDocuments(String pName, Document[] pDocs, Class pType) {
		space_.setSlot(pName, new RObjectSlot(pDocs, pType));
	}

	public void setSlotRObject(String pName, Object pRObject) {
		space_.setSlot(pName, new RObjectSlot(pRObject));
	}

	public void setSlotRObjects(String pName, Object[] pRObjects) {
		space_.setSlot(pName, new RObjectSlot(pRObjects));
	}

	public void setSlotTabular(String pName, ITabular pTabular) {
		space_.setSlot(pName, new RObjectSlot(pTabular));
	}
}
