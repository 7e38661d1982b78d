package org.qualeza.xml.binding;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URI;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses documents for the generated binding classes and makes empty ones for them to write
 * into. The int argument of getDocument is the parse flags; the classes always pass 0, a plain
 * non-validating parse. Each binding package has its own UJAXP that extends this one.
 */
public class UJAXP {
	protected UJAXP() {
	}

	/**
	 * @param aUri a URI, or a path of a file
	 */
	public static Document getDocument(String aUri, int aFlags)
			throws IOException, SAXException, ParserConfigurationException {
		// A string that fails to parse as a URI, or that has no scheme, is read as a file path and
		// made a file: URI.
		URI tUri = null;
		try {
			tUri = new URI(aUri);
		} catch (java.net.URISyntaxException e) {
		}
		// A relative path resolves against the working directory.
		if (null == tUri || null == tUri.getScheme()) {
			aUri = new File(aUri).toURI().toString();
		}
		return getDocument(new InputSource(aUri), aFlags);
	}

	public static Document getDocument(URL aUrl, int aFlags)
			throws IOException, SAXException, ParserConfigurationException {
		// The URL's external form becomes the system id, so the parser opens it itself.
		return getDocument(new InputSource(aUrl.toExternalForm()), aFlags);
	}

	public static Document getDocument(InputStream aIn, int aFlags)
			throws IOException, SAXException, ParserConfigurationException {
		return getDocument(new InputSource(aIn), aFlags);
	}

	public static Document getDocument(Reader aReader, int aFlags)
			throws IOException, SAXException, ParserConfigurationException {
		return getDocument(new InputSource(aReader), aFlags);
	}

	public static Document getDocument(InputSource aSource, int aFlags)
			throws IOException, SAXException, ParserConfigurationException {
		return newDocumentBuilder().parse(aSource);
	}

	public static Document makeDocument() throws ParserConfigurationException {
		// An empty document for the binding classes to build into.
		return newDocumentBuilder().newDocument();
	}

	private static DocumentBuilder newDocumentBuilder()
			throws ParserConfigurationException {
		DocumentBuilderFactory tFactory = DocumentBuilderFactory.newInstance();
		// The factory default leaves namespace awareness off, so parsed elements have no local
		// name and isTargetElement compares tag names.
		tFactory.setValidating(false);
		return tFactory.newDocumentBuilder();
	}
}
