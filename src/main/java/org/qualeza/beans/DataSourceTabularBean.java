package org.qualeza.beans;

import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.qualeza.tabular.ITabular;

/**
 * Looks up a javax.sql.DataSource under the JNDI name uri and runs the SQL as given on one of its
 * connections. The naming factory and provider URL are passed to the InitialContext only when
 * set; the user name and password only when a user name is set.
 */
public class DataSourceTabularBean {
	private String uri_;
	private String sql_;
	private String username_;
	private String password_;
	private String namingInitialFactory_;
	private String namingRootUrl_;

	public DataSourceTabularBean() {
	}

	public void setUri(String pUri) {
		uri_ = pUri;
	}

	public void setSql(String pSql) {
		sql_ = pSql;
	}

	public void setUsername(String pUsername) {
		username_ = pUsername;
	}

	public void setPassword(String pPassword) {
		password_ = pPassword;
	}

	public void setNamingInitialFactory(String pFactory) {
		namingInitialFactory_ = pFactory;
	}

	public void setNamingRootUrl(String pUrl) {
		namingRootUrl_ = pUrl;
	}

	public ITabular getTabular() throws NamingException, SQLException {
		Hashtable aEnv = new Hashtable();
		if (namingInitialFactory_ != null) {
			aEnv.put(Context.INITIAL_CONTEXT_FACTORY, namingInitialFactory_);
		}
		if (namingRootUrl_ != null) {
			aEnv.put(Context.PROVIDER_URL, namingRootUrl_);
		}
		// With neither key set, InitialContext falls back to its defaults, such as system
		// properties and jndi.properties.
		InitialContext aContext = new InitialContext(aEnv);
		DataSource aSource;
		try {
			aSource = (DataSource)aContext.lookup(uri_);
		}
		finally {
			// The context is closed once the lookup ends, also when it fails. The DataSource it
			// returned is still used after this.
			aContext.close();
		}
		// Once a user name is set, password_ is passed as it is, null included.
		if (username_ == null) {
			// makeTabular closes this connection itself, so nothing here holds it.
			return JDBCTabularBean.makeTabular(aSource.getConnection(), sql_);
		}
		return JDBCTabularBean.makeTabular(aSource.getConnection(username_, password_), sql_);
	}
}
