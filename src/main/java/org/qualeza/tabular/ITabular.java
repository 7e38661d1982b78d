package org.qualeza.tabular;

import org.w3c.dom.Document;

/**
 * A table: named columns over rows of cells. makeDocument gives its XML form (table, thead, tr,
 * th, td), which URelaxer.makeRelaxerDocument finds by reflection.
 */
public interface ITabular {
	/**
	 * Column names, in the column order that get addresses.
	 */
	public String[] getColumnNames();
	public int getRowCount();
	public Object get(int row, int column);
	public Document makeDocument();
}
