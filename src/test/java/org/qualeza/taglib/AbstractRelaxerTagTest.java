/*
 * Runs the tag library in a real servlet container. Before all tests, startContainer fills
 * target/taglib-webapp with the example page, the CSV sample, an XML table, a context file
 * defining a JNDI data source on an in-memory H2 database, and a TLD for the two test tags. It
 * then starts the container through ExampleServer. Each test writes its own JSP with _page and
 * checks the status-prefixed body that _get returns. Tags that build a table publish it under
 * nameOut or slotOut in scopeOut. Pages then print the result with _show or read it back through
 * the DocumentTag subclass.
 */
package org.qualeza.taglib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The tag library in embedded Tomcat on 127.0.0.1: the example webapp (src/test/webapp) plus the
 * pages that each test writes, served from target/taglib-webapp.
 */
class AbstractRelaxerTagTest {
	/**
	 * q is the library under test and t the TLD that startContainer writes; every page gets both
	 * directives.
	 */
	private static final String HEADER = "<%@ taglib uri=\"urn:qualeza:tabular\" prefix=\"q\" %><%@ taglib uri=\"urn:qualeza:test\" prefix=\"t\" %>";
	/**
	 * The relative source resolves inside the webapp, where startContainer copies the sample.
	 */
	private static final String CSV = "<q:csv source=\"data/sample.csv\" encoding=\"UTF-8\"/>";
	private static Path webapp__;
	private static Tomcat tomcat__;

	@BeforeAll
	static void startContainer() throws Exception {
		webapp__ = new File("target/taglib-webapp").toPath();
		// Files.copy does not create missing parent directories, so data must exist before the CSV
		// copy.
		Files.createDirectories(webapp__.resolve("data"));
		// REPLACE_EXISTING lets a later run reuse the same target directory without failing on the
		// files already there.
		Files.copy(new File("src/test/webapp/index.jsp").toPath(), webapp__.resolve("index.jsp"), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(new File("src/test/webapp/data/sample.csv").toPath(), webapp__.resolve("data/sample.csv"), StandardCopyOption.REPLACE_EXISTING);
		_write("data/table.xml", "<table><thead><tr><th>id</th><th>name</th></tr></thead><tr><td>7</td><td>seven</td></tr></table>");
		// This Resource is what the dataSource test looks up as java:comp/env/jdbc/qualeza; the
		// lookup works only because ExampleServer enables naming.
		_write("META-INF/context.xml", "<Context><Resource name=\"jdbc/qualeza\" type=\"org.h2.jdbcx.JdbcDataSource\""
			+ " factory=\"org.h2.jdbcx.JdbcDataSourceFactory\" url=\"jdbc:h2:mem:ds\" user=\"sa\" password=\"\""
			+ " description=\"test\" loginTimeout=\"0\"/></Context>");
		// rtexprvalue true lets pages pass runtime expressions, such as the loop-built nameOut in
		// the reuse test.
		String aAttribute = "<attribute><name>%s</name><rtexprvalue>true</rtexprvalue></attribute>";
		String aAttributes = String.format(aAttribute, "nameIn") + String.format(aAttribute, "slotIn") + String.format(aAttribute, "scopeIn")
			+ String.format(aAttribute, "nameOut") + String.format(aAttribute, "scopeOut");
		// doc has an empty body and body has a JSP body, so only body's tag sees evaluated
		// content; body also declares type.
		_write("WEB-INF/test.tld", "<taglib xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.1\"><tlib-version>1.0</tlib-version>"
			+ "<short-name>t</short-name><uri>urn:qualeza:test</uri>"
			+ "<tag><name>doc</name><tag-class>org.qualeza.taglib.DocumentTag</tag-class><body-content>empty</body-content>" + aAttributes + "</tag>"
			+ "<tag><name>body</name><tag-class>org.qualeza.taglib.BodyDocumentTag</tag-class><body-content>JSP</body-content>" + aAttributes + String.format(aAttribute, "type") + "</tag>"
			+ "</taglib>");
		// Port 0 picks a free port; _get reads the bound port back from the connector.
		tomcat__ = ExampleServer.start(webapp__.toFile(), 0);
	}

	@AfterAll
	static void stopContainer() throws Exception {
		tomcat__.stop();
		tomcat__.destroy();
	}

	private static void _write(String pName, String pText) throws Exception {
		Path aPath = webapp__.resolve(pName);
		// Creating the parents lets the first write under META-INF or WEB-INF succeed.
		Files.createDirectories(aPath.getParent());
		Files.write(aPath, pText.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * GETs the page over HTTP; the status code is put in front of the body.
	 */
	private static String _get(String pPage) throws Exception {
		HttpURLConnection aConnection = (HttpURLConnection)new URL("http://127.0.0.1:" + tomcat__.getConnector().getLocalPort() + "/" + pPage).openConnection();
		int aStatus = aConnection.getResponseCode();
		// HttpURLConnection throws from getInputStream for status 400 and above, so error pages
		// are read from getErrorStream. This is what lets a 500 body be checked for its message.
		InputStream aIn = aStatus < 400 ? aConnection.getInputStream() : aConnection.getErrorStream();
		try {
			// Yields, for example, "200 [id, name]/1/7"; trim drops the whitespace that the
			// directives leave around the output.
			return aStatus + " " + new String(aIn.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
		finally {
			aIn.close();
		}
	}

	/**
	 * Writes the JSP (with the taglib directives in front) and GETs it.
	 */
	private static String _page(String pName, String pJsp) throws Exception {
		_write(pName + ".jsp", HEADER + pJsp);
		return _get(pName + ".jsp");
	}

	/**
	 * JSP text that prints the table under the request attribute: column names/row count/first cell.
	 */
	private static String _show(String pName) {
		// For the XML table, the columns id and name, one row and the first cell 7 print as [id,
		// name]/1/7.
		return "<% org.qualeza.tabular.ITabular t = (org.qualeza.tabular.ITabular)request.getAttribute(\"" + pName + "\"); %>"
			+ "<%= java.util.Arrays.asList(t.getColumnNames()) %>/<%= t.getRowCount() %>/<%= t.get(0, 0) %>";
	}

	@Test
	void examplePageShowsCsvPublishedUnderNameOutInScopeOut() throws Exception {
		String aPage = _get("index.jsp");
		assertTrue(aPage.startsWith("200 "), aPage);
		assertTrue(aPage.contains("<tr><th>city</th><th>country</th><th>population</th></tr>"), aPage);
		assertTrue(aPage.contains("<tr><td>Z\u00fcrich</td><td>Switzerland</td><td>421878</td></tr>"), aPage);
		assertTrue(aPage.contains("<td>Osaka</td>"), aPage);
	}

	@Test
	void xmlTagPublishesTable() throws Exception {
		assertEquals("200 [id, name]/1/7", _page("xml", "<q:tr nameOut=\"x\" scopeOut=\"request\"><q:xml source=\"data/table.xml\"/></q:tr>" + _show("x")));
	}

	@Test
	void jdbcTagPublishesQueryFromH2() throws Exception {
		// SYSTEM_RANGE(1, 3) gives three rows starting at X = 1. H2 upper-cases the unquoted
		// aliases, which gives [N, SQ]/3/1.
		assertEquals("200 [N, SQ]/3/1", _page("jdbc", "<q:tr nameOut=\"j\" scopeOut=\"request\"><q:jdbc url=\"jdbc:h2:mem:jdbc\" driver=\"org.h2.Driver\""
			+ " sql=\"SELECT X AS N, X * X AS SQ FROM SYSTEM_RANGE(1, 3)\"/></q:tr>" + _show("j")));
	}

	@Test
	void dataSourceTagQueriesContainerJndiDataSource() throws Exception {
		// The SQL runs on the container's data source from context.xml, not on a URL given in the
		// page.
		assertEquals("200 [SRC]/1/jndi", _page("ds", "<q:tr nameOut=\"d\" scopeOut=\"request\"><q:dataSource uri=\"java:comp/env/jdbc/qualeza\""
			+ " sql=\"SELECT 'jndi' AS SRC\"/></q:tr>" + _show("d")));
	}

	@Test
	void subclassReadsPublishedTableThroughFindDocument() throws Exception {
		// t:doc finds the table published under c and writes it as XML, from the header row down
		// to the last CSV row.
		String aPage = _page("find", "<q:tr nameOut=\"c\" scopeOut=\"request\">" + CSV + "</q:tr><t:doc nameIn=\"c\"/>");
		assertTrue(aPage.startsWith("200 <table><thead><tr><th>city</th><th>country</th><th>population</th></tr></thead><tr><td>Z"), aPage);
		assertTrue(aPage.endsWith("<tr><td>Osaka</td><td>Japan</td><td>2752412</td></tr></table>"), aPage);
	}

	@Test
	void bodyModeTakesXmlBodyAsDocument() throws Exception {
		// The whitespace around the element does not appear in the output; only the element itself
		// is published.
		assertEquals("200 <a x=\"1\">hi</a>", _page("body", "<t:body nameOut=\"b\" scopeOut=\"request\"> <a x=\"1\">hi</a> </t:body><t:doc nameIn=\"b\"/>"));
	}

	@Test
	void bodyModeWithEmptyBodyTakesEmptyText() throws Exception {
		// The brackets show the empty text rather than "null", so something was published even
		// with no body.
		assertEquals("200 []", _page("empty", "<t:body nameOut=\"e\" scopeOut=\"request\"/>[<%= request.getAttribute(\"e\") %>]"));
	}

	@Test
	void documentWithTypeIsPublishedAsObjectOfType() throws Exception {
		// With a type, the published attribute is an object of that class, which is why _show's
		// cast to ITabular works.
		assertEquals("200 [id, name]/1/7", _page("typed", "<t:body nameOut=\"ty\" scopeOut=\"request\" type=\"org.qualeza.tabular.DefaultTabular\">"
			+ "<table><thead><tr><th>id</th><th>name</th></tr></thead><tr><td>7</td><td>seven</td></tr></table></t:body>" + _show("ty")));
	}

	@Test
	void slotOfDefaultDialogIsFoundThroughSlotIn() throws Exception {
		// The same lookup as the nameIn test, but through a slot name and an explicit scope.
		String aPage = _page("slot", "<q:tr slotOut=\"s\" scopeOut=\"request\">" + CSV + "</q:tr><t:doc slotIn=\"s\" scopeIn=\"request\"/>");
		assertTrue(aPage.startsWith("200 <table><thead>") && aPage.contains("<td>Osaka</td>"), aPage);
	}

	@Test
	void tabularTagWithoutAccepterFailsWithNoParent() throws Exception {
		// Without an enclosing tr the tag fails the page with status 500, and the error text says
		// no parent.
		String aPage = _page("orphan", CSV);
		assertTrue(aPage.startsWith("500 ") && aPage.contains("no parent"), aPage);
	}

	/**
	 * Printing null for r1 shows that the second pass published nothing, rather than the table
	 * left from the first pass.
	 */
	@Test
	void reusedHandlerStartsEmpty() throws Exception {
		// Jasper hands the same pooled tr handler to both passes; the second has no child.
		assertEquals("200 null", _page("reuse", "<% for (int i = 0; i < 2; i++) { %><q:tr nameOut='<%= \"r\" + i %>' scopeOut=\"request\">"
			+ "<% if (i == 0) { %>" + CSV + "<% } %></q:tr><% } %><%= request.getAttribute(\"r1\") %>"));
	}
}
