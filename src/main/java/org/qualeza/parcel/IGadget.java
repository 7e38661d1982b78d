/*
 * A named item in a parcel, with encoding and MIME type, raw output as bytes or a stream, and
 * optional text and DOM views.
 */
package org.qualeza.parcel;

import java.io.IOException;
import java.io.OutputStream;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public interface IGadget extends IPropertyContainer {
	public IParcel getOwnerParcel();
	public void setOwnerParcel(IParcel parcel);

	public String getName();

	public String getEncoding();
	public String getMIMEType();

	public void write(OutputStream out) throws IOException;
	public byte[] getBytes() throws IOException;

	/**
	 * Tells callers whether getText may be used; isDocument plays the same role for getDocument.
	 */
	public boolean isText();
	public String getText() throws IOException;

	public boolean isDocument();
	public Document getDocument() throws IOException, SAXException;
}
