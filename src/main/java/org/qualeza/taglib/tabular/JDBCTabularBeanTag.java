/*
 * JSP tag that collects a JDBC URL, driver, credentials and SQL as attributes and forwards each
 * one straight to a JDBCTabularBean. At the end tag it returns the bean's ITabular for the
 * enclosing accepter, and an SQLException becomes a JspTagException with the same message.
 */
package org.qualeza.taglib.tabular;

import java.sql.SQLException;

import javax.servlet.jsp.JspTagException;

import org.qualeza.beans.JDBCTabularBean;
import org.qualeza.tabular.ITabular;

public class JDBCTabularBeanTag extends AbstractTabularBeanTag {

    private JDBCTabularBean jdbc_ = new JDBCTabularBean();
    
    public void setUrl(String url) { 
        jdbc_.setUrl(url);
    }
    
    public void setUsername(String username) {
        jdbc_.setUsername(username);
    }
    
    public void setPassword(String password) {
        jdbc_.setPassword(password);
    }
	
	public void setSql(String sql) {
	    jdbc_.setSql(sql);
	}
    
    public void setDriver(String driver) {
        jdbc_.setDriver(driver);
    }
	
	protected ITabular _getTabular() throws JspTagException {
		try {
			return jdbc_.getTabular();
		}
		catch (SQLException e) {
			throw new JspTagException(e.getMessage());
		}
	}
}
