/*
 * Creates empty DOM documents through JAXP and turns them into indented XML text with the Xerces
 * serializer; printDocument writes that text to standard output, with UTF-8 as the default
 * encoding.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.gr.java_conf.ccs2.util.StringUtil;

import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * some utiliti method about xml.
 */
public class UXML
{
	public static Document newDocument()
	{
		// new document.
		try
		{
			// new XML document.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.newDocument();
		}
		catch (ParserConfigurationException e)
		{
			// Turns the checked configuration failure into an error so callers need no catch.
			throw new InternalError(e.getMessage());
		}
	}

	/**
	 * serialize document to string with UTF-8 encoding.
	 */
	public static String document2String(Document doc){
		return document2String(doc, "UTF-8");
	}

	public static String document2String(Document doc, String encoding){
		try
		{
			StringWriter sw = new StringWriter();

			OutputFormat format = new OutputFormat(doc);

			// An encoding that StringUtil.isNull rejects leaves the format's own default in place.
			if(!StringUtil.isNull(encoding))format.setEncoding(encoding);

			format.setIndenting(true);

			BaseMarkupSerializer srz =
				new XMLSerializer(sw, format);

			try
			{
				srz.serialize(doc);
			}
			catch (IOException e)
			{
				// The rethrown exception lands in the outer catch, which prints it, so any failure
				// makes the method return null.
				throw new RuntimeException(
					"IOException? : " + e.getMessage());
			}

			return sw.toString();
		}
		catch (Exception err)
		{
			err.printStackTrace();
		}
		return null;
	}

	/**
	 * 
	 * print document to standard output.
	 * @param doc 
	 */
	public static void printDocument(Document doc)
	{
		try{
			// A failed serialization prints the word null here.
			System.out.println(UXML.document2String(doc));
		}
		catch (Exception err)
		{
			err.printStackTrace();
		}
	}

}
