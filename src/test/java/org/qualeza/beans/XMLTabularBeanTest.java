/*
 * Reads an HTML-like table file through XMLTabularBean, checks column names and cells, then
 * serialises makeDocument and expects the input text back exactly.
 */
package org.qualeza.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.qualeza.tabular.ITabular;

class XMLTabularBeanTest {

	@Test
	void readsTheXmlFormAndMakeDocumentGivesItBack(@TempDir File dir) throws Exception {
		// Header cells sit in thead, while the body rows are tr elements directly under table with
		// no tbody.
		String xml = "<table><thead><tr><th>id</th><th>city</th></tr></thead>"
			+ "<tr><td>1</td><td>Kyoto</td></tr><tr><td>2</td><td>Nara</td></tr></table>";
		File file = new File(dir, "t.xml");
		FileOutputStream out = new FileOutputStream(file);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		XMLTabularBean bean = new XMLTabularBean();
		bean.setSource(file.toURI().toURL().toString());
		ITabular t = bean.getTabular();
		assertArrayEquals(new String[] { "id", "city" }, t.getColumnNames());
		assertEquals(2, t.getRowCount());
		assertEquals("Kyoto", t.get(0, 1));
		// Cells are kept as strings, so this is "2" and not a number.
		assertEquals("2", t.get(1, 0));

		// Without the XML declaration and with no indentation, the serialised document must match
		// the input character for character.
		Transformer tr = TransformerFactory.newInstance().newTransformer();
		tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter text = new StringWriter();
		tr.transform(new DOMSource(t.makeDocument()), new StreamResult(text));
		assertEquals(xml, text.toString());
	}
}
