/*
 * Holds a table as an array of column names over a D2Array of cells and converts it to and from a
 * table, thead, tr DOM document. The Document constructor reads the layout makeDocument writes,
 * matching children by node name and skipping all other nodes.
 */
package org.qualeza.tabular;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.qualeza.util.D2Array;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A table held as column names over a D2Array of cells. Its XML form is
 * &lt;table&gt;&lt;thead&gt;&lt;tr&gt;&lt;th&gt;name&lt;/th&gt;...&lt;/tr&gt;&lt;/thead&gt;&lt;tr&gt;&lt;td&gt;cell&lt;/td&gt;...&lt;/tr&gt;...&lt;/table&gt;;
 * a null cell is written as an empty td.
 */
public class DefaultTabular implements ITabular {
	private String[] columnNames_;
	private D2Array cells_;

	/**
	 * The names and cells are stored as given, without copying.
	 */
	public DefaultTabular(String[] pColumnNames, D2Array pCells) {
		columnNames_ = pColumnNames;
		cells_ = pCells;
	}

	/**
	 * Reads the XML form that makeDocument writes: th of the thead row give the column names,
	 * each tr under the root gives a row of td texts.
	 */
	public DefaultTabular(Document pDocument) {
		List aNames = new ArrayList();
		D2Array aCells = new D2Array();
		Node aChild = pDocument.getDocumentElement().getFirstChild();
		for (; aChild != null; aChild = aChild.getNextSibling()) {
			Element aCell;
			if ("thead".equals(aChild.getNodeName())) {
				Element aTr = _getChild(aChild, "tr", 0);
				// A thead without a tr gives no names; th elements are read by index until the
				// first index with none.
				for (int i = 0; aTr != null && (aCell = _getChild(aTr, "th", i)) != null; i++) {
					aNames.add(aCell.getTextContent());
				}
			}
			else if ("tr".equals(aChild.getNodeName())) {
				// Each tr fills the row numbered by the current row count, so rows follow document
				// order.
				int aRow = aCells.getRowCount();
				for (int i = 0; (aCell = _getChild(aChild, "td", i)) != null; i++) {
					aCells.put(aRow, i, aCell.getTextContent());
				}
			}
		}
		columnNames_ = (String[])aNames.toArray(new String[aNames.size()]);
		cells_ = aCells;
	}

	/**
	 * pIndex counts down only on nodes with the wanted name, so other nodes such as whitespace
	 * text are skipped: for th, text, th and index 1, the first th takes pIndex to 0 and the
	 * second th is returned. Each call rescans from the first child.
	 */
	private static Element _getChild(Node pParent, String pName, int pIndex) {
		Node aNode = pParent.getFirstChild();
		for (; aNode != null; aNode = aNode.getNextSibling()) {
			if (pName.equals(aNode.getNodeName()) && pIndex-- == 0) {
				return (Element)aNode;
			}
		}
		return null;
	}

	public String[] getColumnNames() {
		return columnNames_;
	}

	public int getRowCount() {
		return cells_.getRowCount();
	}

	public Object get(int pRow, int pColumn) {
		return cells_.get(pRow, pColumn);
	}

	public D2Array getD2Array() {
		return cells_;
	}

	public Document makeDocument() {
		Document aDoc;
		try {
			aDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException e) {
			// The checked configuration failure is turned into an Error, so makeDocument declares
			// no exception.
			throw new InternalError();
		}
		Element aTable = aDoc.createElement("table");
		aDoc.appendChild(aTable);
		Element aThead = aDoc.createElement("thead");
		aTable.appendChild(aThead);
		Element aTr = aDoc.createElement("tr");
		aThead.appendChild(aTr);
		for (int i = 0; i < columnNames_.length; i++) {
			_appendText(aTr, "th", columnNames_[i]);
		}
		for (int aRow = 0; aRow < cells_.getRowCount(); aRow++) {
			aTr = aDoc.createElement("tr");
			aTable.appendChild(aTr);
			// The column count comes from the cells, not from columnNames_, so the header row and
			// data rows can differ in length.
			for (int i = 0; i < cells_.getColumnCount(); i++) {
				_appendText(aTr, "td", cells_.get(aRow, i));
			}
		}
		return aDoc;
	}

	private static void _appendText(Element pParent, String pName, Object pValue) {
		Document aDoc = pParent.getOwnerDocument();
		Element aElement = aDoc.createElement(pName);
		// A null value gives an empty element; read back through the Document constructor it
		// becomes an empty string, not null.
		if (pValue != null) {
			aElement.appendChild(aDoc.createTextNode(pValue.toString()));
		}
		pParent.appendChild(aElement);
	}
}
