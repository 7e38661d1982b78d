/*
 * Wraps a DOM document and reads or writes it through slash-separated paths such as
 * "Root/Emp/Name" or "Root/Emp/@id", where an '@' anywhere in the path selects an attribute. Each
 * path is split at its last slash into a context path, walked from the document element one step
 * name at a time, and a target name resolved under that context. Writes create every missing step,
 * and on an empty document the root too, while reads never create anything. An indexed step such
 * as "Emp[3]" is accepted only on the write side, which pads with new siblings up to that 1-based
 * position.
 */
package org.qualeza.xml;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.qualeza.xml.visitor.UDOMVisitor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XMLObject {

	/**
	 * The one document that all reads and writes act on; set and update change it in place.
	 */
	private Document doc_;
	
	/**
	 * Starts with no root element; the first set call creates the root from the first step of its
	 * path.
	 */
	public XMLObject()throws ParserConfigurationException{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		
		doc_ = builder.newDocument();
	}
	
	/**
	 * Keeps the reference to doc, so writes through this object show in the caller's document.
	 */
	public XMLObject(Document doc){
		doc_ = doc;
	}
	
	public final Document getDocument(){
		return(doc_);
	}//getDocument
	
	public String get(String path){
		
		if(_isAttributePath(path)){
			return(_getAttributeValue(path));
		} else {
			return(_getElementValue(path));
		}
	}//get

	/**
	 * Gives the text of each element UDOM.getElements finds for the last step under the context,
	 * e.g. "Root/Emp" gives one entry per Emp found; an indexed last step is rejected.
	 */
	public String[] getArray(String path){
		
		if(_isAttributePath(path)){
			throw new IllegalArgumentException(path + " indicates a attribute");
		}
		
		String contextName = _getContextName(path);
	
		String targetName = _getTargetName(path);
		
		Element context = _getElement(contextName);
		
		Element[] children = _getTargetElements(context, targetName);
		
		String[] array = new String[children.length];
		
		for(int i=0; i<children.length; i++){
			Element child = children[i];
			
			array[i] = UDOM.getTextValue(child);	
		}
		
		return(array);
	}
	
	private String _getAttributeValue(String path){
		
		String contextName = _getContextName(path);
		
		String targetName = _getTargetName(path);
		
		Element element = _getElement(contextName);
		
		String attrName = _getAttrName(targetName);
		
		// A missing element gives null, as for an element path.
		return(element == null ? null : element.getAttribute(attrName));		
	}
	
	private String _getElementValue(String path){

		String contextName = _getContextName(path);
		
		String targetName = _getTargetName(path);
		
		Element context = _getElement(contextName);
		
		Element target = _getTargetElement(context, targetName);
		
		return(UDOM.getTextValue(target));	
	}
	
	/**
	 * "Root/Emp/Name" gives "Root/Emp"; a path with no slash throws, so a one-step path is never
	 * valid for get or set.
	 */
	private String _getContextName(String path){
		
		int index = path.lastIndexOf("/");
		
		if(index == -1){
			throw new IllegalArgumentException(path);
		}
		
		return(path.substring(0, index));
	}
	
	/**
	 * "Root/Emp/Name" gives "Name"; a trailing slash gives an empty name.
	 */
	private String _getTargetName(String path){
		
		int index = path.lastIndexOf("/");
		
		if(index == -1){
			throw new IllegalArgumentException(path);
		}
		
		return(path.substring(index + 1));
	}	
	
	/**
	 * The first step must equal the root's local name, e.g. "Root/Emp" on a document rooted at
	 * Other gives null; a path made only of slashes throws.
	 */
	private Element _getElement(String path){
		
		String[] paths = _getElementPath(path);
		
		if(paths.length == 0){
			throw new IllegalArgumentException("No path information");
		}
		
		Element root = doc_.getDocumentElement();
		
		if(!paths[0].equals(UDOM.getLocalName(root))){
			return(null);
		}
		
		Element element = root;
		
		// start:1
		for(int i=1; i<paths.length; i++){
			
			element = _getTargetElement(element, paths[i]);
			
			if(element == null){
				return(null);
			}
		}//for
		
		return(element);		
	}//_getElement

	
	/**
	 * StringTokenizer drops empty tokens, so "/Root//Emp/" yields just Root and Emp.
	 */
	private String[] _getElementPath(String path){
		
		StringTokenizer st = new StringTokenizer(path, "/");
		
		int size = st.countTokens();
		
		String[] result = new String[size];
		
		for(int i=0; i<size; i++){
			result[i] = st.nextToken();
		}
		
		return(result);				
	}//_getElementPath
	
	
	/**
	 * Indexed names such as "Emp[2]" throw UnsupportedOperationException here, so reads reject
	 * paths that set accepts.
	 */
	private Element _getTargetElement(Element context, String name){
		
		int index = name.indexOf("[");
		
		// not a array. e.g. Emp
		if(index == -1){
			return(UDOM.getFirstElement(context, name));
		} else {
			
			throw new UnsupportedOperationException();
		}
	}//_getTargetElement

	
	private Element[] _getTargetElements(Element context, String name){
		
		int index = name.indexOf("[");
		
		if(index != -1){
			throw new IllegalArgumentException(name);
		}
		
		return(UDOM.getElements(context, name));
	}//_getTargetElements	
	
	private boolean _isAttributePath(String path){
		
		return(path.indexOf("@") != -1);
	}//_isAttributePath
	
	private String _getAttrName(String path){
		
		int index = path.indexOf("@");
		
		if(index == -1){
			throw new IllegalArgumentException(path);
		}
		
		return(path.substring(index + 1));		
	}//_getAttrName

	
	/**
	 * Gathers path-value pairs from doc with a PathMaker visitor and writes each into this
	 * document through set(Map).
	 */
	public void update(Document doc){
		
		PathMaker maker = new PathMaker();
		
		UDOMVisitor.traverse(doc, maker);
		
		Map map = maker.getPathMap();
		
		set(map);
	}//update
	
	/**
	 * Keys and values go through toString; a null value becomes empty, which an optional path then
	 * skips.
	 */
	public void set(Map map){
		
		Set keys = map.keySet();
		
		Iterator iter = keys.iterator();
		
		while(iter.hasNext()){
			Object key = iter.next();
			
			Object value = map.get(key);
			
			set(key.toString(), value == null ? null : value.toString());
		}//while
	}//set
	
	public void set(String path, String value){
		
		if(value == null){
			value = "";
		}
		
		// optional path: an empty value is skipped.
		if(path.endsWith("?")){
			
			if("".equals(value)){
				return;
			} else {
				path = path.substring(0, path.length() - 1);
			}
		}//if
		
		if(_isAttributePath(path)){
			_setAttributeValue(path, value);
		} else {
			_setElementValue(path, value);
		}
	}
	
	/**
	 * Creates the context path when missing, then overwrites any attribute of the same name.
	 */
	private void _setAttributeValue(String path, String value){
		
		String contextName = _getContextName(path);
		
		String targetName = _getTargetName(path);
		
		Element element = _createElement(contextName);
		
		String attrName = _getAttrName(targetName);
		
		element.setAttribute(attrName, value);
	}
	
	private void _setElementValue(String path, String value){

		String contextName = _getContextName(path);
		
		String targetName = _getTargetName(path);
		
		Element element = _createElement(contextName);
		
		Element target = _createTargetElement(element, targetName);
		
		// Existing text is replaced, so setting the same path twice keeps the last value; child
		// elements are kept.
		Node child = target.getFirstChild();
		// The next sibling is read before removal, since a removed node no longer links to the
		// rest.
		while(child != null){
			Node next = child.getNextSibling();
			if(child instanceof Text){
				target.removeChild(child);
			}
			child = next;
		}
		target.appendChild(doc_.createTextNode(value));
	}
	
	/**
	 * The write counterpart of _getElement: an existing root with a different name throws instead
	 * of giving null.
	 */
	private Element _createElement(String path){
		
		String[] paths = _getElementPath(path);
		
		if(paths.length == 0){
			throw new IllegalArgumentException("No path information");
		}
		
		Element root = doc_.getDocumentElement();
		
		if(root == null){
			root = doc_.createElement(paths[0]);
			
			doc_.appendChild(root);
		} else if(!paths[0].equals(UDOM.getLocalName(root))){
			throw new IllegalArgumentException(path);
		}
		
		Element element = root;
		
		// start:1
		for(int i=1; i<paths.length; i++){
			
			element = _createTargetElement(element, paths[i]);
			
			if(element == null){
				return(null);
			}
		}//for
		
		return(element);		
	}//_createElement	
	
	/**
	 * Plain names reuse the first match or append one new element. For "Emp[2]": three Emps give
	 * the second; none appends two and gives the second; one Emp appends one more right after it.
	 */
	private Element _createTargetElement(Element context, String name){
		
		int index = name.indexOf("[");
		
		// not a array. e.g. Emp
		if(index == -1){
			
			Element target = UDOM.getFirstElement(context, name);
			
			if(target != null){
				return(target);
			} else {
				target = doc_.createElement(name);

				context.appendChild(target);
				
				return(target);
			}
		} else {
			
			// as array.
			int pos = _getIndex(name);
			String elementName = _getElementName(name);
			
			Element[] elements = UDOM.getElements(context, elementName);
			// pos is 1-based; "Emp[0]" or a negative index reaches elements[pos-1] with an index
			// below zero and throws.
			if(elements.length >= pos){
				return(elements[pos-1]);
			} else if(elements.length == 0){
				return(_appendElements(pos, elementName, context));
			} else {
				// multiple.
				Element lastElement = elements[elements.length - 1];
				
				// Inserting before the last match's next sibling keeps new elements next to the
				// existing ones even when other nodes follow.
				Node afterNode = lastElement.getNextSibling();
				
				int count = pos - elements.length;
				
				if(afterNode == null){
					return(_appendElements(count, elementName, context));
				} else {
					return(_appendElements(count, elementName, afterNode, context));
				}
			}
		}
	}//_createTargetElement
	
	/**
	 * Returns the last element created, which sits at the requested position; with count of zero
	 * or less nothing is created and null is returned.
	 */
	private Element _appendElements(int count, String name, Element context){
		Element element = null;
		
		while(count-- > 0){
			element = doc_.createElement(name);
			
			context.appendChild(element);
		}
		
		return(element);
	}//_appendElements
	
	/**
	 * Every insert uses the same afterNode, so the new elements keep their creation order just
	 * before it.
	 */
	private Element _appendElements(int count, String name, Node afterNode, Element context){
		Element element = null;
		
		while(count-- > 0){
			element = doc_.createElement(name);
			
			context.insertBefore(element, afterNode);
		}
		
		return(element);
	}//_appendElements	
	
	/**
	 * "Emp[2]" gives "Emp".
	 */
	private String _getElementName(String name){
		
		int open = name.lastIndexOf("[");
		
		if(open == -1){
			throw new IllegalArgumentException(name);
		}
		
		return(name.substring(0, open));
	}//_getElementName
	
	/**
	 * "Emp[12]" gives 12; a non-numeric index throws NumberFormatException, and a missing ']'
	 * throws StringIndexOutOfBoundsException.
	 */
	private int _getIndex(String name)throws IllegalArgumentException{
		
		int open = name.lastIndexOf("[");
		
		int close = name.lastIndexOf("]");
		
		return(Integer.parseInt(name.substring(open + 1, close)));
			
	}//_getIndex
}//XMLObject
