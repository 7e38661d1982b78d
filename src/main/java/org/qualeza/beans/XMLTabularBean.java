/*
 * Reads a table from XML: each getTabular call parses source_ with a default JAXP DocumentBuilder
 * and hands the resulting DOM to DefaultTabular.
 */
package org.qualeza.beans;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.qualeza.tabular.DefaultTabular;
import org.qualeza.tabular.ITabular;
import org.xml.sax.SAXException;

/**
 * Parses the XML form of a table (see DefaultTabular) from a URL.
 */
public class XMLTabularBean {
	private String source_;

	public XMLTabularBean() {
	}

	public void setSource(String pSource) {
		source_ = pSource;
	}

	public ITabular getTabular() throws IOException, ParserConfigurationException, SAXException {
		// source_ goes to parse(String) as a URI, so it must be set before this call.
		return new DefaultTabular(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source_));
	}
}
