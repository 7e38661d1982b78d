/*
 * Base for parcel gadgets that keeps the owner parcel, name, encoding and MIME type, and takes its
 * property map from AbstractPropertyContainer. The accessors are final, so subclasses can't change
 * how these values are stored. The text and DOM views are off by default: isText and isDocument
 * return false, and their getters throw UnsupportedOperationException until a subclass overrides
 * both.
 */
package org.qualeza.parcel;

import java.io.IOException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public abstract class AbstractGadget extends AbstractPropertyContainer implements IGadget {
	private IParcel owner_;
	private String name_;
	/**
	 * Stays UTF-8 unless setEncoding replaces it; null is accepted as is.
	 */
	private String encoding_ = "UTF-8";
	private String mimeType_;

	public AbstractGadget() {
	}

	public final void setOwnerParcel(final IParcel parcel) {
		owner_ = parcel;
	}

	public final IParcel getOwnerParcel() {
		return owner_;
	}

	public final void setName(final String name) {
		name_ = name;
	}

	public final String getName() {
		return name_;
	}

	public final void setEncoding(final String encoding) {
		encoding_ = encoding;
	}

	public final String getEncoding() {
		return encoding_;
	}

	public final void setMIMEType(final String mimeType) {
		mimeType_ = mimeType;
	}

	public final String getMIMEType() {
		return mimeType_;
	}

	/**
	 * Callers should test this before calling getText, which throws here.
	 */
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
}
