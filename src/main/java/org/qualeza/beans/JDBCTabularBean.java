package org.qualeza.beans;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.qualeza.tabular.DefaultTabular;
import org.qualeza.tabular.ITabular;
import org.qualeza.util.D2Array;

/**
 * Connects through DriverManager and runs the SQL as given; the column labels and rows of its
 * result set make the table. A driver class that cannot be loaded gives SQLException.
 */
public class JDBCTabularBean {
	private String url_;
	private String username_;
	private String password_;
	private String sql_;
	private String driver_;

	public JDBCTabularBean() {
	}

	public void setUrl(String pUrl) {
		url_ = pUrl;
	}

	public void setUsername(String pUsername) {
		username_ = pUsername;
	}

	public void setPassword(String pPassword) {
		password_ = pPassword;
	}

	public void setSql(String pSql) {
		sql_ = pSql;
	}

	public void setDriver(String pDriver) {
		driver_ = pDriver;
	}

	public ITabular getTabular() throws SQLException {
		// Loading the driver class lets it register with DriverManager. With no driver set, a
		// driver must already be known to DriverManager.
		if (driver_ != null) {
			try {
				Class.forName(driver_);
			}
			catch (ClassNotFoundException e) {
				// Only the class name reaches the SQLException; the ClassNotFoundException is not
				// attached.
				throw new SQLException("no JDBC driver: " + driver_);
			}
		}
		// A null user name or password is passed through as it is.
		return makeTabular(DriverManager.getConnection(url_, username_, password_), sql_);
	}

	/**
	 * Runs the query on the connection and closes the connection.
	 */
	static ITabular makeTabular(Connection pConnection, String pSql) throws SQLException {
		// The finally closes the connection on every path, a failed query included. The statement
		// and result set go with the connection.
		try {
			ResultSet aResult = pConnection.createStatement().executeQuery(pSql);
			ResultSetMetaData aMeta = aResult.getMetaData();
			String[] aNames = new String[aMeta.getColumnCount()];
			for (int i = 0; i < aNames.length; i++) {
				// JDBC columns start at 1, so aNames[i] holds column i + 1. For example, three
				// columns give aNames[0..2] from labels 1..3. Labels carry any AS alias.
				aNames[i] = aMeta.getColumnLabel(i + 1);
			}
			D2Array aCells = new D2Array();
			// Rows are numbered from 0 in the order the driver returns them. An empty result still
			// gives a table with its column names.
			for (int aRow = 0; aResult.next(); aRow++) {
				for (int i = 0; i < aNames.length; i++) {
					// getObject keeps whatever Java type the driver maps each cell to.
					aCells.put(aRow, i, aResult.getObject(i + 1));
				}
			}
			return new DefaultTabular(aNames, aCells);
		}
		finally {
			pConnection.close();
		}
	}
}
