/*
 * Gadget that wraps a D2Array table and lets callers swap it through setD2Array. It offers no
 * bytes, text or DOM: the binary and byte-output methods throw InternalError, and the text and
 * document getters throw UnsupportedOperationException.
 */
package org.qualeza.parcel;

import java.io.IOException;
import java.io.OutputStream;

import org.qualeza.util.D2Array;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class TableGadget extends AbstractGadget {
	private D2Array table_;

	public TableGadget(final D2Array table) {
		// Keeps the caller's reference without a copy; a null is accepted and later returned by
		// getD2Array.
		table_ = table;
	}

	public final void setBinary(final byte[] binary) {
		throw new InternalError();
	}

	public final byte[] getBinary() {
		throw new InternalError();
	}

	public void write(final OutputStream out) throws IOException {
		// InternalError is an Error, not an IOException, so catch blocks for IOException won't
		// catch it here or in getBytes.
		throw new InternalError();
	}

	public byte[] getBytes() throws IOException {
		throw new InternalError();
	}

	public boolean isText() {
		return false;
	}

	public String getText() throws IOException {
		throw new UnsupportedOperationException();
	}

	public boolean isDocument() {
		return false;
	}

	public Document getDocument() throws IOException, SAXException {
		throw new UnsupportedOperationException();
	}

	public void setD2Array(final D2Array table) {
		table_ = table;
	}

	public D2Array getD2Array() {
		return table_;
	}
}
