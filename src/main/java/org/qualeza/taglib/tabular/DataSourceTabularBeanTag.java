/*
 * JSP tag that passes a data source name, SQL text, credentials and naming-context settings
 * straight to a DataSourceTabularBean. At the end tag the bean builds the ITabular for the
 * enclosing accepter. Naming and SQL failures both surface as a JspTagException that carries only
 * the original message.
 */
package org.qualeza.taglib.tabular;

import java.sql.SQLException;

import javax.naming.NamingException;
import javax.servlet.jsp.JspTagException;

import org.qualeza.beans.DataSourceTabularBean;
import org.qualeza.tabular.ITabular;

public class DataSourceTabularBeanTag extends AbstractTabularBeanTag {
	
	private DataSourceTabularBean ds_ = new DataSourceTabularBean();
	
	public void setUri(String name) {
		ds_.setUri(name);
	}
	
	public void setSql(String sql) {
		ds_.setSql(sql);
	}
	
	public void setUsername(String username) {
		ds_.setUsername(username);
	}
	
	public void setPassword(String password) {
		ds_.setPassword(password);
	}
	
	public void setNamingInitialFactory(String nsInitial) {
		ds_.setNamingInitialFactory(nsInitial);
	}

	public void setNamingRootUrl(String nsRoot) {
		ds_.setNamingRootUrl(nsRoot);
	}
	
	protected ITabular _getTabular() throws JspTagException {
		try {
			return ds_.getTabular();
		} 
		catch (NamingException e) {
			throw new JspTagException(e.getMessage());
		} 
		catch (SQLException e) {
			throw new JspTagException(e.getMessage());
		}
	}

}
