package org.qualeza.xml;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.qualeza.xml.visitor.IDOMVisitor;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Records a document as the slash paths of XMLObject.set: the text of each leaf element under
 * "/Root/A/B", each attribute under "/Root/A/@x", repeated siblings as "Name[n]" (1-based).
 */
public class PathMaker implements IDOMVisitor
{
	private Map pathMap_ = new LinkedHashMap();
	private LinkedList paths_ = new LinkedList();

	public Map getPathMap()
	{
		return pathMap_;
	}

	public void enter(Element pElement)
	{
		String aName = UDOM.getLocalName(pElement);
		String aPath;
		// The first element entered is the root, and its path has no parent part.
		if (paths_.isEmpty()) {
			aPath = "/" + aName;
		} else {
			Element aParent = (Element)pElement.getParentNode();
			Element[] aSiblings = UDOM.getElements(aParent, aName);
			aPath = paths_.getLast() + "/" + aName;
			// The index is added only when the parent has more than one child of this name. For
			// example, the second of two B under /R/A gives /R/A/B[2].
			if (aSiblings.length > 1) {
				int aIndex = 1;
				// The loop ends because the element is always among its parent's children of its
				// own local name.
				while (aSiblings[aIndex - 1] != pElement)
					aIndex++;
				aPath = aPath + "[" + aIndex + "]";
			}
		}
		paths_.addLast(aPath);

		NamedNodeMap aAttrs = pElement.getAttributes();
		for (int i = 0, iz = aAttrs.getLength(); i < iz; i++) {
			Attr aAttr = (Attr)aAttrs.item(i);
			String aAttrName = aAttr.getName();
			// Namespace declarations are not recorded as attributes.
			if ("xmlns".equals(aAttrName) || aAttrName.startsWith("xmlns:"))
				continue;
			pathMap_.put(aPath + "/@" + UDOM.getLocalName(aAttr), aAttr.getValue());
		}
		// Leaf text; a root alone has no context path in XMLObject.set.
		if (paths_.size() > 1 && UDOM.getElements(pElement).length == 0)
			pathMap_.put(aPath, UDOM.getTextValue(pElement));
	}

	public void leave(Element pElement)
	{
		// Pops the path that enter pushed; the traversal pairs each enter with a leave.
		paths_.removeLast();
	}
}
