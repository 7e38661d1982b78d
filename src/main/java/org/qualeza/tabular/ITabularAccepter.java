package org.qualeza.tabular;

import javax.servlet.jsp.JspTagException;

/**
 * Implemented by tags that take tables from their child tags (acceptTabular) and publish their
 * own result (setTabular, getTabular).
 */
public interface ITabularAccepter {
	/**
	 * Called by a child tag with its table; getTabular gives what this tag publishes.
	 */
	public void acceptTabular(ITabular tabular) throws JspTagException;
	public void setTabular(ITabular tabular) throws JspTagException;
	public ITabular getTabular() throws JspTagException;
}
