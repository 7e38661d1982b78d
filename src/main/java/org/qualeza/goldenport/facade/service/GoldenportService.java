package org.qualeza.goldenport.facade.service;

import java.io.StringReader;
import java.rmi.RemoteException;

import org.qualeza.goldenport.facade.AbstractGoldenportService;
import org.qualeza.xml.UDOM;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Parses the source as XML text, namespace-aware, and gives the document back as XML text.
 */
public class GoldenportService extends AbstractGoldenportService
{
	/**
	 * Any failure while parsing or writing, including the NullPointerException from a null source,
	 * reaches the remote caller as a RemoteException that carries the cause.
	 */
	public String eval(String pSource) throws RemoteException
	{
		try {
			Document aDocument = UDOM.loadDocument(new InputSource(new StringReader(pSource)));
			return UDOM.makeTextDocument(aDocument);
		} catch (Exception e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
