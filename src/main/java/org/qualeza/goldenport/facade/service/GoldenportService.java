package org.qualeza.goldenport.facade.service;

import java.io.StringReader;
import java.rmi.RemoteException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.qualeza.goldenport.facade.AbstractGoldenportService;
import org.qualeza.xml.UDOM;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Parses the source as XML text, namespace-aware, and gives the document back as XML text.
 */
public class GoldenportService extends AbstractGoldenportService
{
	public String eval(String pSource) throws RemoteException
	{
		try {
			DocumentBuilderFactory aFactory = DocumentBuilderFactory.newInstance();
			aFactory.setNamespaceAware(true);
			Document aDocument = aFactory.newDocumentBuilder().parse(
				new InputSource(new StringReader(pSource))
			);
			return UDOM.makeTextDocument(aDocument);
		} catch (Exception e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
