/*
 * Fills an in-memory H2 table, reads it through JDBCTabularBean and checks the column names, the
 * row values and that a bad query or a driver class that cannot be found ends in SQLException.
 */
package org.qualeza.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.qualeza.tabular.ITabular;

class JDBCTabularBeanTest {

	@Test
	void runsTheQueryAndFailsWithSQLException() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection closes, so
		// the bean's own connection still finds the table.
		String url = "jdbc:h2:mem:jdbcbean;DB_CLOSE_DELAY=-1";
		Connection c = DriverManager.getConnection(url, "sa", "");
		c.createStatement().execute("CREATE TABLE item (id INT, name VARCHAR(20))");
		PreparedStatement ps = c.prepareStatement("INSERT INTO item VALUES (?, ?)");
		ps.setInt(1, 1); ps.setString(2, "pen"); ps.executeUpdate();
		ps.setInt(1, 2); ps.setString(2, "ink"); ps.executeUpdate();
		c.close();

		JDBCTabularBean bean = new JDBCTabularBean();
		bean.setDriver("org.h2.Driver");
		bean.setUrl(url);
		bean.setUsername("sa");
		bean.setPassword("");
		bean.setSql("SELECT id, name AS label FROM item ORDER BY id");
		ITabular t = bean.getTabular();
		// H2 folds unquoted names to upper case, and the alias, not the column name, gives the
		// second heading.
		assertArrayEquals(new String[] { "ID", "LABEL" }, t.getColumnNames());
		assertEquals(2, t.getRowCount());
		// Values keep their SQL type, so the INT column comes back as an Integer.
		assertEquals(Integer.valueOf(2), t.get(1, 0));
		assertEquals("ink", t.get(1, 1));

		bean.setSql("SELECT nothing FROM nowhere");
		assertThrows(SQLException.class, bean::getTabular);
		bean.setSql("SELECT id FROM item");
		bean.setDriver("no.such.Driver");
		assertThrows(SQLException.class, bean::getTabular);
	}
}
