/*
 * Base JSP tag that gathers input values, computes one result from them and publishes that result.
 * Nested child tags push documents, objects and tabulars into this tag through the accept methods,
 * which append them to the parameter list. At the end tag, the collected values are handed to
 * _doEvaluate, together with the parsed body when the tag buffers its body. The result is routed
 * by its type to a set method, which stores it in dataValue_, writes it to a page-context
 * attribute and/or a dialog slot, and passes it to the nearest enclosing accepter tag. The find
 * methods read input by checking the stored value first, then a context attribute under the input
 * name, then a dialog slot; every In and Out setting falls back to the shared name, dialog, slot
 * or scope when left unset.
 */
package org.qualeza.taglib;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.qualeza.beans.DialogSpaceBean;
import org.qualeza.dialog.DefaultDialogSpace;
import org.qualeza.monitor.ULog;
import org.qualeza.tabular.ITabular;
import org.qualeza.tabular.ITabularAccepter;
import org.qualeza.util.RObjectSlot;
import org.qualeza.util.URelaxer;
import org.qualeza.xml.UDOM;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Subclasses mainly override _doEvaluate and the start and end hooks. The accept methods are open
 * to override, but the set, get and find methods are final, so the store, publish and deliver path
 * is the same for every subclass.
 */
public abstract class AbstractRelaxerTag extends BodyTagSupport implements IRObjectAccepter, IDocumentAccepter, ITabularAccepter
{
    /**
     * The no-argument form leaves isBody_ false, so the body is written straight to the page and
     * never parsed into parameters.
     */
    protected AbstractRelaxerTag() { }
    /**
     * With isBody true, the body is buffered by the container, and _makeParams turns its text into
     * evaluation parameters.
     */
    protected AbstractRelaxerTag(boolean isBody) { isBody_ = isBody; }
    private boolean isBody_ = false;
    /**
     * Decides whether body-derived slots follow (true) or precede (false) the accepted values.
     * Nothing in this class changes it from true, so body values come last and, with the default
     * _doEvaluate, they are the ones returned.
     */
    private boolean isBodyBefore_ = true;
    /**
     * Holds the current output of this tag. The set methods write it, the get methods read it, the
     * find methods check it before any context attribute or dialog slot, and doStartTag resets it.
     */
    private RObjectSlot dataValue_ = new RObjectSlot();

    /** name */
    private String name_;

    /** dialog */
    private String dialog_;

    /** dialog slot */
    private String dialogSlot_;

    /** scope */
    private String scope_ = "session";

    /** input name */
    private String nameIn_;

    /** input dialog */
    private String dialogIn_;

    /** input dialog slot */
    private String dialogSlotIn_;

    /** scope */
    private String scopeIn_;

    /** output name */
    private String nameOut_;

    /** output dialog */
    private String dialogOut_;

    /** output dialog slot */
    private String dialogSlotOut_;

    /** scope */
    private String scopeOut_;

    /** parameter values */
    private List parameterValues_ = new ArrayList();

    // callback for parameters
    // document

    // Notion and Implementation of Runnable
    // 1. Prepare Data by accepters
    // 2. Process Tag itself (_doEvaluate())
    // 3. Publish the result according to name

    /**
     * IDocumentAccepter interface
     */
    public void acceptDocument(Document doc) throws JspTagException
    {
        _log(".acceptDocument(" + doc + ")");
        // Each accepted value gets its own RObjectSlot and is appended, so list order is the order
        // in which child tags delivered their results.
        parameterValues_.add(new RObjectSlot(doc));
    }

    /**
     * IDocumentAccepter interface
     */
    public void acceptDocuments(Document[] docs) throws JspTagException
    {
        _log(".acceptDocuments(" + docs + ")");
        // The whole array becomes one slot, not one parameter per document.
        parameterValues_.add(new RObjectSlot(docs));
    }

    /**
     * IDocumentAccepter interface
     */
    public void acceptDocument(Document doc, Class type) throws JspTagException
    {
        _log(".acceptDocument(" + doc + ", " + type + ")");
        // The class is kept in the same slot as the document it came with.
        parameterValues_.add(new RObjectSlot(doc, type));
    }

    /**
     * IDocumentAccepter interface
     */
    public void acceptDocuments(Document[] docs, Class type) throws JspTagException
    {
        _log(".acceptDocuments(" + docs + ", " + type + ")");
        parameterValues_.add(new RObjectSlot(docs, type));
    }

    // rObject

    /**
     * IRObjectAccepter interface
     */
    public void acceptRObject(Object rObject) throws JspTagException
    {
        _log(".acceptRObject(" + rObject + ")");
        // Objects from child tags land in the same list as documents and tabulars, so a subclass
        // sees one mixed, ordered parameter array.
        parameterValues_.add(new RObjectSlot(rObject));
    }

    /**
     * IRObjectAccepter interface
     */
    public void acceptRObjects(Object[] rObjects) throws JspTagException
    {
        _log(".acceptRObjects(" + rObjects + ")");
        parameterValues_.add(new RObjectSlot(rObjects));
    }

    // tabular

    /**
     * ITabularAccepter interface
     */
    public void acceptTabular(ITabular tabular) throws JspTagException
    {
        _log(".acceptTabular(" + tabular + ")");
        // A tabular is also just one more slot in the shared list.
        parameterValues_.add(new RObjectSlot(tabular));
    }

    // output
    // document

    /**
     * IDocumentAccepter interface
     */
    public final void setDocument(Document doc) throws JspTagException
    {
        _log(".setDocument(" + doc + ") [name = " + name_ + "]");
        // The steps run in a fixed order: keep the value in dataValue_, write it to the output
        // attribute and/or dialog slot, then hand it to the nearest enclosing IDocumentAccepter.
        // If publishing throws, the parent never receives the document.
        dataValue_.setDocument(doc);
        _setupAttribute(doc);
        _deliverDocument(doc);
    }

    /**
     * IDocumentAccepter interface
     */
    public final void setDocument(Document doc, Class type) throws JspTagException
    {
        _log(".setDocument(" + doc + ", " + type + ") [name = " + name_ + "]");
        dataValue_.setDocument(doc);
        // The type is recorded beside the document; _setupAttribute(doc, type) then uses it to
        // build a typed object for the page attribute.
        dataValue_.setType(type);
        _setupAttribute(doc, type);
        _deliverDocument(doc, type);
    }

    /**
     * IDocumentAccepter interface
     */
    public final void setDocuments(Document[] docs) throws JspTagException
    {
        _log(".setDocuments(" + docs + ") [name = " + name_ + "]");
        dataValue_.setDocuments(docs);
        // The array is published as a whole and then delivered upward as one unit.
        _setupAttribute(docs);
        _deliverDocuments(docs);
    }

    /**
     * IDocumentAccepter interface
     */
    public final void setDocuments(Document[] docs, Class type) throws JspTagException
    {
        _log(".setDocuments(" + docs + ", " + type + ") [name = " + name_ + "]");
        dataValue_.setDocuments(docs);
        dataValue_.setType(type);
        _setupAttribute(docs, type);
        _deliverDocuments(docs, type);
    }

    // rObject

    /**
     * IRObjectAccepter interface
     */
    public final void setRObject(Object rObject) throws JspTagException
    {
        _log(".setRObject(" + rObject + ") [name = " + name_ + "]");
        // _evaluate never calls this with null, because it skips a null result; a direct caller
        // passing null would store and publish null.
        dataValue_.setRObject(rObject);
        _setupAttribute(rObject);
        _deliverRObject(rObject);
    }

    /**
     * IRObjectAccepter interface
     */
    public final void setRObjects(Object[] rObjects) throws JspTagException
    {
        _log(".setRObjects(" + rObjects + ") [name = " + name_ + "]");
        // An Object[] is stored and published as a single value, not spread over several
        // attributes.
        dataValue_.setRObjects(rObjects);
        _setupAttribute(rObjects);
        _deliverRObjects(rObjects);
    }

    // tabular

    /**
     * ITabularAccepter interface
     */
    public final void setTabular(ITabular tabular) throws JspTagException
    {
        _log(".setTabular(" + tabular + ") [name = " + name_ + "]");
        // The tabular follows the same store, publish, deliver order as documents.
        dataValue_.setTabular(tabular);
        _setupAttribute(tabular);
        _deliverTabular(tabular);
    }

    // output
    // document

    /**
     * IDocumentAccepter interface
     */
    public final Document getDocument() throws ParserConfigurationException
    {
        // Reads only the stored value; unlike findDocument, nothing is looked up in the page
        // context or a dialog.
        return dataValue_.getDocument();
    }

    // rObject

    /**
     * IRObjectAccepter interface
     */
    public final Object getRObject() throws JspTagException
    {
        return dataValue_.getRObject();
    }

    // tabular

    /**
     * ITabularAccepter interface
     */
    public final ITabular getTabular() throws JspTagException
    {
        return dataValue_.getTabular();
    }

    // document

    public final Document findDocument() throws JspTagException
    {
        _log(".findDocument()");
        try
        {
            // The stored output wins. Otherwise, whenever an input name is set it is used
            // exclusively: if the attribute is absent the result is null, without trying the
            // dialog slot.
            Document doc = dataValue_.getDocument();
            if (doc != null)
            {
                _log(".findDocument()->" + doc);
                return doc;
            }
            if (_getNameIn() != null)
            {
                // findAttribute searches page, request, session and application scope in that
                // order, so the input scope setting has no effect on this lookup.
                Object rObject = pageContext.findAttribute(_getNameIn());
                if (rObject != null)
                {
                    // A found document is taken as it is; an attribute of any other kind is converted by URelaxer.
                    doc = (rObject instanceof Document) ? (Document)rObject : URelaxer.makeRelaxerDocument(rObject);
                    _log(".findDocument()->" + doc);
                    return doc;
                }
                else
                {
                    _log(".findDocument()->null");
                    return null;
                }
            }
            else if (_getDialogSlotIn() != null)
            {
                DialogSpaceBean dialog = _getDialogSpaceIn();
                // The input dialog is located by input dialog name and input scope; a named dialog
                // that is not present makes _getDialogSpace throw.
                doc = dialog.getSlotDocument(_getDialogSlotIn());
                _log(".findDocument()->" + doc);
                return doc;
            }
            else
            {
                _log(".findDocument()->null");
                return null;
            }
        }
        catch (ParserConfigurationException e) { throw new JspTagException("Parser configuration"); }
    }

    /**
     * Same lookup order as findDocument, but the result is always an array. An Object[] attribute
     * is converted element by element, so an attribute holding {docA, bean} gives {docA,
     * URelaxer.makeRelaxerDocument(bean)}.
     */
    public final Document[] findDocuments() throws JspTagException
    {
        try
        {
            Document[] docs = dataValue_.getDocuments();
            if (docs != null)
            {
                return docs;
            }
            if (_getNameIn() != null)
            {
                Object rObject = pageContext.findAttribute(_getNameIn());
                if (rObject != null)
                {
                    if (rObject instanceof Object[])
                    {
                        Object[] objects = (Object[])rObject;
                        docs = new Document[objects.length];
                        for (int i = 0; i < docs.length; i++)
                        {
                            docs[i] = (objects[i] instanceof Document) ? (Document)objects[i] : URelaxer.makeRelaxerDocument(objects[i]);
                        }
                        return docs;
                    }
                    else
                    {
                        // A single non-array attribute becomes a one-element array.
                        return new Document[] { (rObject instanceof Document) ? (Document)rObject : URelaxer.makeRelaxerDocument(rObject) };
                    }
                }
                else
                {
                    return null;
                }
            }
            else if (_getDialogSlotIn() == null)
            {
                return null;
            }
            else
            {
                DialogSpaceBean dialog = _getDialogSpaceIn();
                return dialog.getSlotDocuments(_getDialogSlotIn());
            }
        }
        catch (ParserConfigurationException e) { throw new JspTagException("Parser configuration"); }
    }

    // rObject

    public final Object findRObject() throws JspTagException
    {
        _log(".findRObject()");
        Object rObject = dataValue_.getRObject();
        if (rObject != null)
        {
            _log(".findRObject()-->" + rObject);
            return rObject;
        }
        // Unlike findDocument, the attribute is returned exactly as found, with no conversion, and
        // a missing attribute yields null.
        if (_getNameIn() != null)
        {
            rObject = pageContext.findAttribute(_getNameIn());
            _log(".findRObject()-->" + rObject);
            return rObject;
        }
        else if (_getDialogSlotIn() != null)
        {
            DialogSpaceBean dialog = _getDialogSpaceIn();
            rObject = dialog.getSlotRObject(_getDialogSlotIn());
            _log(".findRObject()-->" + rObject);
            return rObject;
        }
        else
        {
            return null;
        }
    }

    /**
     * A non-array attribute is wrapped, so a missing attribute yields a one-element array holding
     * null rather than null itself. An Object[] attribute, including a Document[], is returned as
     * that same array.
     */
    public final Object[] findRObjects() throws JspTagException
    {
        Object[] rObjects = dataValue_.getRObjects();
        if (rObjects != null)
        {
            return rObjects;
        }
        if (_getNameIn() != null)
        {
            Object value = pageContext.findAttribute(_getNameIn());
            if (value instanceof Object[])
            {
                return (Object[])value;
            }
            else
            {
                return new Object[] { value };
            }
        }
        else if (_getDialogSlotIn() != null)
        {
            DialogSpaceBean dialog = _getDialogSpaceIn();
            return dialog.getSlotRObjects(_getDialogSlotIn());
        }
        else
        {
            return null;
        }
    }

    // document->RObject->setRObjectClass

    public final void setRObjectClassName(String className)
    {
        try
        {
            // Class.forName needs a fully qualified name. A missing class is rethrown through ULog
            // as an IllegalArgumentException, since this setter declares no checked exception.
            dataValue_.setType(Class.forName(className));
        }
        catch (ClassNotFoundException e) { throw _makeIllegalArgumentException(e); }
    }

    /**
     * set name
     * @param   name
     */
    public final void setName(String name)
    {
        // Shared fallback for both nameIn_ and nameOut_.
        name_ = name;
    }

    /**
     * get name
     * @return  name of document
     */
    public final String getName()
    {
        return name_;
    }

    /**
     * set dialog
     * @param   dialog
     */
    public final void setDialog(String dialog)
    {
        dialog_ = dialog;
    }

    /**
     * get dialog
     * @return  name of dialog
     */
    public final String getDialog()
    {
        return dialog_;
    }

    /**
     * set slot
     * @param   slot
     */
    public final void setSlot(String slot)
    {
        dialogSlot_ = slot;
    }

    /**
     * get slot
     * @return  slot name
     */
    public final String getSlot()
    {
        return dialogSlot_;
    }

    /**
     * set scope
     * @param   scope
     */
    public final void setScope(String scope)
    {
        // Defaults to session. It is the fallback for both input and output scope, and it is the
        // scope _getDialogSpace() uses directly.
        scope_ = scope;
    }

    /**
     * get scope
     * @return  scope
     */
    public final String getScope()
    {
        return scope_;
    }

    /**
     * set name in
     * @param   name
     */
    public final void setNameIn(String name)
    {
        // When left null, input lookups use name_.
        nameIn_ = name;
    }

    /**
     * get name in
     * @return  name of document
     */
    public final String getNameIn()
    {
        return nameIn_;
    }

    /**
     * set dialog in
     * @param   dialog
     */
    public final void setDialogIn(String dialog)
    {
        dialogIn_ = dialog;
    }

    /**
     * get dialog in
     * @return  name of dialog
     */
    public final String getDialogIn()
    {
        return dialogIn_;
    }

    /**
     * set slot in
     * @param   slot
     */
    public final void setSlotIn(String slot)
    {
        dialogSlotIn_ = slot;
    }

    /**
     * get slot in
     * @return  slot name
     */
    public final String getSlotIn()
    {
        return dialogSlotIn_;
    }

    /**
     * set scope in
     * @param   scope
     */
    public final void setScopeIn(String scope)
    {
        scopeIn_ = scope;
    }

    /**
     * get scope in
     * @return  scope
     */
    public final String getScopeIn()
    {
        return scopeIn_;
    }

    /**
     * set name out
     * @param   name
     */
    public final void setNameOut(String name)
    {
        // When left null, output publishing uses name_; if both are null, no page attribute is
        // written at all.
        nameOut_ = name;
    }

    /**
     * get name out
     * @return  name of document
     */
    public final String getNameOut()
    {
        return nameOut_;
    }

    /**
     * set dialog out
     * @param   dialog
     */
    public final void setDialogOut(String dialog)
    {
        dialogOut_ = dialog;
    }

    /**
     * get dialog out
     * @return  name of dialog
     */
    public final String getDialogOut()
    {
        return dialogOut_;
    }

    /**
     * set slot out
     * @param   slot
     */
    public final void setSlotOut(String slot)
    {
        dialogSlotOut_ = slot;
    }

    /**
     * get slot out
     * @return  slot name
     */
    public final String getSlotOut()
    {
        return dialogSlotOut_;
    }

    /**
     * set scope out
     * @param   scope
     */
    public final void setScopeOut(String scope)
    {
        scopeOut_ = scope;
    }

    /**
     * get scope out
     * @return  scope
     */
    public final String getScopeOut()
    {
        return scopeOut_;
    }

    /**
     * The specific In value wins, otherwise the shared value is used. The same pattern holds for
     * dialog, slot and scope in the resolvers below.
     */
    private String _getNameIn()
    {
        if (nameIn_ != null) return nameIn_;
        return name_;
    }

    private String _getDialogIn()
    {
        if (dialogIn_ != null) return dialogIn_;
        return dialog_;
    }

    private String _getDialogSlotIn()
    {
        if (dialogSlotIn_ != null) return dialogSlotIn_;
        return dialogSlot_;
    }

    private String _getScopeIn()
    {
        if (scopeIn_ != null) return scopeIn_;
        return scope_;
    }

    /**
     * Output counterparts of the input resolvers, falling back to the same shared fields.
     */
    private String _getNameOut()
    {
        if (nameOut_ != null) return nameOut_;
        return name_;
    }

    private String _getDialogOut()
    {
        if (dialogOut_ != null) return dialogOut_;
        return dialog_;
    }

    private String _getDialogSlotOut()
    {
        if (dialogSlotOut_ != null) return dialogSlotOut_;
        return dialogSlot_;
    }

    private String _getScopeOut()
    {
        if (scopeOut_ != null) return scopeOut_;
        return scope_;
    }

    /**
     * Only _getDialogSpace() uses this. It prefers the input dialog, then the output dialog, then
     * the shared one: with dialogIn_ null, dialogOut_ d2 and dialog_ d1, the result is d2.
     */
    private String _getDialogInOut()
    {
        if (dialogIn_ != null) return dialogIn_;
        if (dialogOut_ != null) return dialogOut_;
        return dialog_;
    }

    // document

    protected void _deliverDocument(Document doc) throws JspTagException
    {
        // findAncestorWithClass returns the nearest enclosing tag that implements the interface.
        // Because this class implements it too, a nested relaxer tag receives the value into its
        // parameter list. With no such ancestor, nothing is delivered.
        IDocumentAccepter parent =
            (IDocumentAccepter)findAncestorWithClass(this, IDocumentAccepter.class);
        if (parent != null)
        {
            parent.acceptDocument(doc);
        }
    }

    protected void _deliverDocument(Document doc, Class type) throws JspTagException
    {
        IDocumentAccepter parent =
            (IDocumentAccepter)findAncestorWithClass(this, IDocumentAccepter.class);
        if (parent != null)
        {
            parent.acceptDocument(doc, type);
        }
    }

    protected void _deliverDocuments(Document[] docs) throws JspTagException
    {
        IDocumentAccepter parent =
            (IDocumentAccepter)findAncestorWithClass(this, IDocumentAccepter.class);
        if (parent != null)
        {
            parent.acceptDocuments(docs);
        }
    }

    protected void _deliverDocuments(Document[] docs, Class type) throws JspTagException
    {
        IDocumentAccepter parent =
            (IDocumentAccepter)findAncestorWithClass(this, IDocumentAccepter.class);
        if (parent != null)
        {
            parent.acceptDocuments(docs, type);
        }
    }

    // rObject

    protected void _deliverRObject(Object object) throws JspTagException
    {
        // Objects travel upward to the nearest IRObjectAccepter, which need not be the same
        // ancestor that receives documents.
        IRObjectAccepter parent =
            (IRObjectAccepter)findAncestorWithClass(this, IRObjectAccepter.class);
        if (parent != null)
        {
            parent.acceptRObject(object);
        }
    }

    /**
     * The array is passed as one unit to acceptRObjects.
     */
    protected void _deliverRObjects(Object[] objects) throws JspTagException
    {
        IRObjectAccepter parent =
            (IRObjectAccepter)findAncestorWithClass(this, IRObjectAccepter.class);
        if (parent != null)
        {
            parent.acceptRObjects(objects);
        }
    }

    // tabular

    protected void _deliverTabular(ITabular tabular) throws JspTagException
    {
        ITabularAccepter parent =
            (ITabularAccepter)findAncestorWithClass(this, ITabularAccepter.class);
        if (parent != null)
        {
            parent.acceptTabular(tabular);
        }
    }

    // document

    public void _setupAttribute(Document doc) throws JspTagException
    {
        // The two targets are independent: an output name writes a context attribute and an output
        // slot writes the dialog. With neither set, the value is only kept and delivered.
        if (_getNameOut() != null)
        {
            // There is no Document overload of _setupJSPAttribute, so this call resolves to the
            // Object overload and stores the document as it is.
            _setupJSPAttribute(doc);
        }
        if (_getDialogSlotOut() != null)
        {
            _setupDialogAttribute(doc);
        }
    }

    private void _setupDialogAttribute(Document doc) throws JspTagException
    {
        if (_getDialogSlotOut() == null) throw new JspTagException("no dialog and slot");
        // The output dialog is found by output dialog name and output scope; with no dialog name,
        // the default dialog for that scope is used.
        DialogSpaceBean dialog = _getDialogSpaceOut();
        dialog.setSlotDocument(_getDialogSlotOut(), doc);
    }

    public void _setupAttribute(Document doc, Class type) throws JspTagException
    {
        if (_getNameOut() != null)
        {
            _setupJSPAttribute(doc, type);
        }
        if (_getDialogSlotOut() != null)
        {
            _setupDialogAttribute(doc, type);
        }
    }

    private void _setupJSPAttribute(Document doc, Class type) throws JspTagException
    {
        if (_getNameOut() == null) throw new JspTagException("no name");
        // The page attribute receives the typed object that URelaxer.makeRelaxerObject builds from
        // the document, not the document itself, while the dialog slot receives the document
        // together with its type.
        _setJSPAttribute(_getNameOut(), URelaxer.makeRelaxerObject(type, doc));
    }

    private void _setupDialogAttribute(Document doc, Class type) throws JspTagException
    {
        if (_getDialogSlotOut() == null) throw new JspTagException("no dialog and slot");
        DialogSpaceBean dialog = _getDialogSpaceOut();
        dialog.setSlotDocument(_getDialogSlotOut(), doc, type);
    }

    // document[]

    public void _setupAttribute(Document[] docs) throws JspTagException
    {
        if (_getNameOut() != null)
        {
            _setupJSPAttribute(docs);
        }
        if (_getDialogSlotOut() != null)
        {
            _setupDialogAttribute(docs);
        }
    }

    private void _setupJSPAttribute(Document[] docs) throws JspTagException
    {
        if (_getNameOut() == null) throw new JspTagException("no name");
        // The attribute gets a new Object[] holding the same documents, so the array passed in is
        // not the one stored.
        Object[] objects = new Object[docs.length];
        for (int i = 0; i < docs.length; i++)
        {
            objects[i] = docs[i];
        }
        _setJSPAttribute(_getNameOut(), objects);
    }

    private void _setupDialogAttribute(Document[] docs) throws JspTagException
    {
        if (_getDialogSlotOut() == null) throw new JspTagException("no dialog and slot");
        DialogSpaceBean dialog = _getDialogSpaceOut();
        // The array goes to the dialog as one object through setSlotRObject, not through
        // setSlotDocuments.
        dialog.setSlotRObject(_getDialogSlotOut(), docs);
    }

    public void _setupAttribute(Document[] docs, Class type) throws JspTagException
    {
        if (_getNameOut() != null)
        {
            _setupJSPAttribute(docs, type);
        }
        if (_getDialogSlotOut() != null)
        {
            _setupDialogAttribute(docs, type);
        }
    }

    private void _setupJSPAttribute(Document[] docs, Class type) throws JspTagException
    {
        if (_getNameOut() == null) throw new JspTagException("no name");
        Object[] objects = new Object[docs.length];
        for (int i = 0; i < docs.length; i++)
        {
            // Each document is converted separately: three documents give a three-element array of
            // typed objects under the output name.
            objects[i] = URelaxer.makeRelaxerObject(type, docs[i]);
        }
        _setJSPAttribute(_getNameOut(), objects);
    }

    private void _setupDialogAttribute(Document[] docs, Class type) throws JspTagException
    {
        if (_getDialogSlotOut() == null) throw new JspTagException("no dialog and slot");
        DialogSpaceBean dialog = _getDialogSpaceOut();
        // With a type, the dialog stores documents and type together through setSlotDocuments.
        dialog.setSlotDocuments(_getDialogSlotOut(), docs, type);
    }

    // rObject

    private void _setupAttribute(Object object) throws JspTagException
    {
        if (_getNameOut() != null)
        {
            _setupJSPAttribute(object);
        }
        if (_getDialogSlotOut() != null)
        {
            // Objects go to the dialog slot unchanged.
            _setupDialogAttribute(object);
        }
    }

    private void _setupJSPAttribute(Object object) throws JspTagException
    {
        if (_getNameOut() == null) throw new JspTagException("no name");
        _setJSPAttribute(_getNameOut(), object);
    }

    private void _setupDialogAttribute(Object object) throws JspTagException
    {
        if (_getDialogSlotOut() == null) throw new JspTagException("no dialog and slot");
        DialogSpaceBean dialog = _getDialogSpaceOut();
        dialog.setSlotRObject(_getDialogSlotOut(), object);
    }

    private void _setupAttribute(Object[] objects) throws JspTagException
    {
        if (_getNameOut() != null)
        {
            _setupJSPAttribute(objects);
        }
        if (_getDialogSlotOut() != null)
        {
            _setupDialogAttribute(objects);
        }
    }

    private void _setupJSPAttribute(Object[] objects) throws JspTagException
    {
        if (_getNameOut() == null) throw new JspTagException("no name");
        _setJSPAttribute(_getNameOut(), objects);
    }

    private void _setupDialogAttribute(Object[] objects) throws JspTagException
    {
        if (_getDialogSlotOut() == null) throw new JspTagException("no dialog and slot");
        DialogSpaceBean dialog = _getDialogSpaceOut();
        // The whole array is stored in one slot.
        dialog.setSlotRObjects(_getDialogSlotOut(), objects);
    }

    // tabular

    private void _setupAttribute(ITabular tabular) throws JspTagException
    {
        if (_getNameOut() != null)
        {
            _setupJSPAttribute(tabular);
        }
        if (_getDialogSlotOut() != null)
        {
            _setupDialogAttribute(tabular);
        }
    }

    private void _setupJSPAttribute(ITabular tabular) throws JspTagException
    {
        if (_getNameOut() == null) throw new JspTagException("no name");
        _setJSPAttribute(_getNameOut(), tabular);
    }

    private void _setupDialogAttribute(ITabular tabular) throws JspTagException
    {
        if (_getDialogSlotOut() == null) throw new JspTagException("no dialog and slot");
        DialogSpaceBean dialog = _getDialogSpaceOut();
        // Tabulars use their own slot setter on the dialog.
        dialog.setSlotTabular(_getDialogSlotOut(), tabular);
    }

    // utilities

    // dialog

    protected final DialogSpaceBean _getDialogSpace() throws JspTagException
    {
        // Uses the shared scope_, not the In or Out scope, together with the dialog picked by
        // _getDialogInOut.
        return _getDialogSpace(_getDialogInOut(), scope_);
    }

    protected final DialogSpaceBean _getDialogSpaceIn() throws JspTagException
    {
        return _getDialogSpace(_getDialogIn(), _getScopeIn());
    }

    protected final DialogSpaceBean _getDialogSpaceOut() throws JspTagException
    {
        return _getDialogSpace(_getDialogOut(), _getScopeOut());
    }

    private DialogSpaceBean _getDialogSpace(String dialogName, String scope) throws JspTagException
    {
        // With no dialog name, one default dialog is kept per scope under the attribute key
        // $defaultDialog$ and created on first use.
        if (dialogName == null)
        {
            // The class-wide lock makes the check and the creation one step across all instances
            // of every subclass, so concurrent tags working in the same scope end up sharing a
            // single default dialog.
            synchronized (AbstractRelaxerTag.class)
            {
                Object dialog = _getJSPAttribute("$defaultDialog$", scope);
                if (dialog == null)
                {
                    dialog = new DialogSpaceBean(new DefaultDialogSpace());
                    _setJSPAttribute("$defaultDialog$", dialog, scope);
                }
                // The stored value is cast directly, so an attribute of another type under that
                // key throws ClassCastException.
                return (DialogSpaceBean)dialog;
            }
        }
        // A named dialog must already be present in the given scope as a DialogSpaceBean; this
        // method never creates one.
        Object dialog = _getJSPAttribute(dialogName, scope);
        if (dialog == null)
        {
            throw new JspTagException(dialogName + " has not been opened");
        }
        if (!(dialog instanceof DialogSpaceBean))
        {
            throw new JspTagException(dialogName + " is not a Dialog");
        }
        return (DialogSpaceBean)dialog;
    }

    // jsp

    protected final Object _getJSPAttribute(String name) throws JspTagException
    {
        // The protected helpers read with the input scope and write with the output scope.
        return _getJSPAttribute(name, _getScopeIn());
    }

    private Object _getJSPAttribute(String name, String scope) throws JspTagException
    {
        // Scope names are matched exactly, so Session, a null value or any other spelling throws
        // bad scope.
        if ("page".equals(scope))
        {
            return pageContext.getAttribute(name);
        }
        else if ("application".equals(scope))
        {
            return pageContext.getAttribute(name, PageContext.APPLICATION_SCOPE);
        }
        else if ("session".equals(scope))
        {
            return pageContext.getAttribute(name, PageContext.SESSION_SCOPE);
        }
        else if ("request".equals(scope))
        {
            return pageContext.getAttribute(name, PageContext.REQUEST_SCOPE);
        }
        else
        {
            throw new JspTagException("bad scope = " + scope);
        }
    }

    protected final void _setJSPAttribute(String name, Object object) throws JspTagException
    {
        _setJSPAttribute(name, object, _getScopeOut());
    }

    private void _setJSPAttribute(String name, Object object, String scope) throws JspTagException
    {
        if ("page".equals(scope))
        {
            // The two-argument setAttribute writes to page scope.
            pageContext.setAttribute(name, object);
        }
        else if ("application".equals(scope))
        {
            pageContext.setAttribute(name, object, PageContext.APPLICATION_SCOPE);
        }
        else if ("session".equals(scope))
        {
            pageContext.setAttribute(name, object, PageContext.SESSION_SCOPE);
        }
        else if ("request".equals(scope))
        {
            pageContext.setAttribute(name, object, PageContext.REQUEST_SCOPE);
        }
        else
        {
            throw new JspTagException("bad scope = " + scope);
        }
    }

    // doStartTag/doEndTag

    // template method pattern (hook)
    // in WWW Processing System

    public int doStartTag() throws JspTagException, JspException
    {
        // Tag handlers can be reused by the container, so inputs and the stored result from an
        // earlier use are cleared before child tags run and deliver new values.
        parameterValues_.clear();
        dataValue_.setRObject(null);
        // Hook that subclasses may override to choose how the body is evaluated.
        return _doRelaxerStartTag();
    }

    public int doEndTag() throws JspTagException, JspException
    {
        // Evaluation runs here, after every child tag and the body have finished, so all accepted
        // values are already in the list.
        _evaluate();
        return _doRelaxerEndTag();
    }

    protected int _doRelaxerStartTag() throws JspTagException, JspException
    {
        if (isBody_)
        {
            // The buffered content is read back in _makeParams through getBodyContent.
            return EVAL_BODY_BUFFERED;
        }
        else
        {
            // The body output goes straight to the page and no body text reaches the parameters.
            return EVAL_BODY_INCLUDE;
        }
    }

    protected int _doRelaxerEndTag() throws JspTagException, JspException
    {
        // By default the rest of the page is processed; subclasses may return another value.
        return EVAL_PAGE;
    }

    // template method pattern
    // in Relaxer Processing System
    protected final void _evaluate() throws JspTagException
    {
        // Parameters are the accepted values plus, for body tags, the body parsed as documents or
        // kept as text.
        RObjectSlot[] params = _makeParams();
        // The result is routed by its runtime type. Document[] is tested before Object[] because a
        // Document[] is also an Object[] and would otherwise be published as plain objects.
        Object object = _doEvaluate(params);
        // A null result publishes nothing, leaving dataValue_ as reset in doStartTag and the
        // parent tag without a delivery.
        if (object == null)
        {
            // do nothing
        }
        else if (object instanceof Document)
        {
            setDocument((Document)object);
        }
        else if (object instanceof Document[])
        {
            setDocuments((Document[])object);
        }
        else if (object instanceof ITabular)
        {
            setTabular((ITabular)object);
        }
        else if (object instanceof Object[])
        {
            setRObjects((Object[])object);
        }
        else if (object instanceof RObjectSlot)
        {
            // A bare RObjectSlot is rejected, so _doEvaluate must return the value held by a slot,
            // not the slot itself.
            throw new InternalError();
        }
        else
        {
            // Anything else, such as a String or a bean, is published as a single object.
            setRObject(object);
        }
    }

    private RObjectSlot[] _makeParams()
    {
        if (isBody_)
        {
            BodyContent body = getBodyContent();
            // A missing body counts as empty text, which yields no elements and therefore a single
            // text slot.
            String content = (body == null) ? "" : body.getString();
            List list = new ArrayList();
            if (isBodyBefore_)
            {
                list.addAll(parameterValues_);
            }

            // A body of <a/><b/> gives two document slots, while plain text such as hello, or
            // markup that fails to parse, gives one slot holding the raw string.
            Document[] docs = _makeBodyDocuments(content);

            if (docs != null)
            {
                for (int i = 0; i < docs.length; i++)
                {
                    list.add(new RObjectSlot(docs[i]));
                }
            }
            else
            {
                list.add(new RObjectSlot(content));
            }

            if (!isBodyBefore_)
            {
                list.addAll(parameterValues_);
            }

            // list.toArray fills the pre-sized array, keeping the list order.
            RObjectSlot[] params = new RObjectSlot[list.size()];
            return (RObjectSlot[])list.toArray(params);
        }
        else
        {
            // Without a body, the parameters are exactly the accepted values in delivery order.
            RObjectSlot[] params = new RObjectSlot[parameterValues_.size()];
            return (RObjectSlot[])parameterValues_.toArray(params);
        }
    }

    private Document[] _makeBodyDocuments(String content)
    {
        try
        {
            // dummy surrounding the content
            content = "<dummy>" + content + "</dummy>";
            // A new factory and builder is made on every call with default settings, so namespace
            // processing is off.
            DocumentBuilderFactory factory =
                DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputSource source = new InputSource(new StringReader(content));
            Document doc = builder.parse(source);
            Element root = doc.getDocumentElement();
            // The parser must return the wrapper as its root; anything else is an internal error.
            if (!"dummy".equals(root.getTagName()))
            {
                throw new InternalError();
            }
            // Each element returned by UDOM.getElements is deep-copied with importNode into a
            // fresh document, so the returned documents share no nodes with the parsed wrapper.
            Element[] elements = UDOM.getElements(root);
            // With no elements, the body is not treated as XML and the caller falls back to the
            // text.
            if (elements.length == 0) return null;
            Document[] docs = new Document[elements.length];
            for (int i = 0; i < elements.length; i++)
            {
                Document newDoc = builder.newDocument();
                newDoc.appendChild(newDoc.importNode(elements[i], true));
                docs[i] = newDoc;
            }
            return docs;
        }
        catch (ParserConfigurationException e)
        {
            // Any parser, parse or read failure returns null, so the body falls back to a text
            // slot; the error is not logged.
            return null;
        }
        catch (SAXException e)
        {
            return null;
        }
        catch (IOException e)
        {
            return null;
        }
    }

    protected Object _doEvaluate(RObjectSlot[] params) throws JspTagException
    {
        // Passes through the last parameter: for params [docA, text], the string is returned and
        // _evaluate publishes it through setRObject. Without parameters, nothing is published.
        if (params.length == 0) return null;
        return params[params.length - 1].getValue();
    }

    // resolve URI

    // make absolute URL
    protected final String _resolve(String uri)
    {
        try
        {
            // The URL constructor serves only as a test. It throws MalformedURLException for a
            // string without a known protocol, such as /data/a.xml, which then goes to the servlet
            // context.
            new URL(uri);
            return uri;
        }
        catch (MalformedURLException e)
        {
            return _resolveLocalPath(uri);
        }
    }

    protected final String _resolveAll(String uri)
    {
        try
        {
            // Same test and fallback as _resolve.
            new URL(uri);
            return uri;
        }
        catch (MalformedURLException e)
        {
            return _resolveLocalPath(uri);
        }
    }

    // make absolute path from relative and virtual ones
    protected final String _resolveLocalPath(String uri)
    {
        // getRealPath may give null when the application is not deployed on a file system; the
        // result is then null.
        String path = pageContext.getServletContext().getRealPath(uri);
        if (path == null) return null;
        File file = new File(path);
        try
        {
            // The real file path becomes a file: URL string.
            return file.toURL().toExternalForm();
        }
        catch (MalformedURLException ee)
        {
            return null;
        }
    }

    // logger

    protected final IllegalArgumentException _makeIllegalArgumentException(Throwable e) { return ULog.makeIllegalArgumentException(e); }
    protected final JspTagException _makeJspTagException(Throwable e) { return ULog.makeJspTagException(e); }
    /**
     * Each message is prefixed with the runtime subclass name, so log lines show the concrete tag.
     */
    protected final void _log(String message) { ULog.log(getClass().getName() + message); }
    protected final void _log(Throwable e) { ULog.log(getClass().getName() + " -> " + e.getMessage()); }
    protected final void _log(String message, Throwable e) { ULog.log(getClass().getName() + message + " -> " + e.getMessage()); }

    protected final void _logTagInfo()
    {
        StringBuffer buffer = new StringBuffer();
        boolean cont = false;
        // Builds semicolon-separated key and value pairs for the attributes that are set: name_ r
        // and dialogOut_ d give Name:r;DialogOut:d. The cont flag puts a separator only between
        // entries, and scopes are not listed.
        if (name_ != null)            { buffer.append("Name:");            buffer.append(name_);            cont = true; }
        if (nameIn_ != null)          { if (cont) buffer.append(";");      buffer.append("NameIn:");        buffer.append(nameIn_);          cont = true; }
        if (nameOut_ != null)         { if (cont) buffer.append(";");      buffer.append("NameOut:");       buffer.append(nameOut_);         cont = true; }
        if (dialog_ != null)          { if (cont) buffer.append(";");      buffer.append("Dialog:");        buffer.append(dialog_);          cont = true; }
        if (dialogIn_ != null)        { if (cont) buffer.append(";");      buffer.append("DialogIn:");      buffer.append(dialogIn_);        cont = true; }
        if (dialogOut_ != null)       { if (cont) buffer.append(";");      buffer.append("DialogOut:");     buffer.append(dialogOut_);       cont = true; }
        if (dialogSlot_ != null)      { if (cont) buffer.append(";");      buffer.append("Slot:");          buffer.append(dialogSlot_);      cont = true; }
        if (dialogSlotIn_ != null)    { if (cont) buffer.append(";");      buffer.append("slotIn:");        buffer.append(dialogSlotIn_);    cont = true; }
        if (dialogSlotOut_ != null)   { if (cont) buffer.append(";");      buffer.append("SlotOut:");       buffer.append(dialogSlotOut_);   cont = true; }
        ULog.log(new String(buffer));
    }
}
