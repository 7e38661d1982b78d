/*
 * JSP tag that resolves an XML source attribute to a URL string, has an XMLTabularBean build an
 * ITabular from it at the end tag, and passes it to the enclosing accepter. I/O, parser-setup and
 * parse failures are all reported alike as a JspTagException with the original message.
 */
package org.qualeza.taglib.tabular;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.xml.parsers.ParserConfigurationException;

import org.qualeza.beans.XMLTabularBean;
import org.qualeza.tabular.ITabular;
import org.xml.sax.SAXException;

public class XMLTabularBeanTag extends AbstractTabularBeanTag {

    private XMLTabularBean xml_ = new XMLTabularBean();
    
    public void setSource(String uri) { 
        xml_.setSource(_resolve(uri));
    }

    protected ITabular _getTabular() throws JspTagException {
        try {
            return xml_.getTabular();
        } 
        catch (IOException e) {
            throw new JspTagException(e.getMessage());
        } 
        catch (ParserConfigurationException e) {
            throw new JspTagException(e.getMessage());
        } 
        catch (SAXException e) {
            throw new JspTagException(e.getMessage());
        }
    }

}
