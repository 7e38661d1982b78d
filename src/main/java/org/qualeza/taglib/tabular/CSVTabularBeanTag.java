/*
 * JSP tag that gives a CSV source and encoding to a CSVTabularBean and, at the end tag, hands the
 * bean's ITabular to the enclosing accepter; read failures become JspTagException.
 */
package org.qualeza.taglib.tabular;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;

import org.qualeza.beans.CSVTabularBean;
import org.qualeza.tabular.ITabular;

public class CSVTabularBeanTag extends AbstractTabularBeanTag {

    private CSVTabularBean csv_ = new CSVTabularBean();

    public void setSource(String uri) {
        // A source that cannot be resolved reaches the bean as null.
        csv_.setSource(this._resolve(uri));
    }

    public void setEncoding(String encoding) {
        csv_.setEncoding(encoding);
    }

    protected ITabular _getTabular() throws JspTagException {
        try {
            return csv_.getTabular();
        } 
        catch (IOException e) {
            throw new JspTagException(e.getMessage());
        }
    }
}
