/*
 * Tests XMLObject's path access. set creates elements and attributes along a path, get returns
 * text or null when any step is missing, getArray collects repeated elements in document order,
 * and update copies another document in.
 */
package org.qualeza.xml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class XMLObjectTest {

	@Test
	void setGetAndUpdate() throws Exception {
		XMLObject object = new XMLObject();
		object.set("/Dept/@id", "D1");
		object.set("/Dept/Name", "Sales");
		// Setting Emp[2] before Emp[1] still yields E1 then E2, so an index creates the missing
		// earlier sibling.
		object.set("/Dept/Emp[2]", "E2");
		object.set("/Dept/Emp[1]", "E1");
		// A trailing ? with an empty value adds no element; the expected text has no Note.
		object.set("/Dept/Note?", "");
		String text = "<Dept id=\"D1\"><Name>Sales</Name><Emp>E1</Emp><Emp>E2</Emp></Dept>";
		assertEquals(text, UDOM.makeTextDocument(object.getDocument()));
		assertEquals("D1", object.get("/Dept/@id"));
		assertEquals("Sales", object.get("/Dept/Name"));
		assertNull(object.get("/Dept/Boss"));
		assertNull(object.get("/Dept/Boss/@id"));
		assertNull(object.get("/Other/@id"));
		assertArrayEquals(new String[] { "E1", "E2" }, object.getArray("/Dept/Emp"));
		// A path under a different root is rejected, since the document already has its root.
		assertThrows(IllegalArgumentException.class, () -> object.set("/Other/Name", "x"));

		XMLObject copy = new XMLObject();
		copy.update(object.getDocument());
		assertEquals(text, UDOM.makeTextDocument(copy.getDocument()));
		object.set("/Dept/Name", "Marketing");
		// A second update brings in the changed value, not only the first copy.
		copy.update(object.getDocument());
		assertEquals("Marketing", copy.get("/Dept/Name"));
	}
}
