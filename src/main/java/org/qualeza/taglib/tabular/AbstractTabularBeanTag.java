/*
 * JSP tag base that, when its end tag is reached, asks the subclass for an ITabular and hands it
 * to the nearest enclosing tag implementing ITabularAccepter. Subclasses store their attribute
 * values before doEndTag runs, and can turn a source attribute into a URL string with _resolve.
 */
package org.qualeza.taglib.tabular;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.qualeza.tabular.ITabular;
import org.qualeza.tabular.ITabularAccepter;

public abstract class AbstractTabularBeanTag extends TagSupport {

    public int doEndTag() throws JspTagException {

        ITabularAccepter parentTag = (ITabularAccepter) findAncestorWithClass(this, ITabularAccepter.class);
        // A tag that is not nested inside an accepting tag fails here, before any data is loaded.
        if (parentTag == null) {
            throw new JspTagException("no parent");
        }

        ITabular sourceTabular = _getTabular();

        parentTag.acceptTabular(sourceTabular);
        
        return EVAL_PAGE;
    }

    protected abstract ITabular _getTabular() throws JspTagException;
    
    protected  String _resolve(String uri) {
        try {
            // A string that already parses as a URL is returned unchanged; only a malformed one
            // falls through to the path lookup.
            new URL(uri);
            return uri;
        } 
        catch (MalformedURLException e) {
            // not an absolute URL: treat it as a path inside the web application
            String path = this.pageContext.getServletContext().getRealPath(uri);
            // getRealPath yields null when the container cannot map the path to a file, and the
            // caller then gets null as well.
            if (path == null) return null;
            File file = new File(path);
            try {
                return file.toURL().toExternalForm();
            } 
            catch (MalformedURLException ee) {
                return null;
            }
        }
    }

}
