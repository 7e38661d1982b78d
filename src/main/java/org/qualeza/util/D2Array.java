package org.qualeza.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-dimensional table of values, addressed by row and column. put grows the table as
 * needed; a cell that was never set reads as null.
 */
public class D2Array {
	private List rows_ = new ArrayList();
	private int columnCount_ = 0;

	public D2Array() {
	}

	public int getRowCount() {
		return rows_.size();
	}

	public int getColumnCount() {
		return columnCount_;
	}

	/**
	 * A row shorter than the widest reads null up to getColumnCount and throws past it; a row at
	 * or past getRowCount throws from the list.
	 */
	public Object get(int pRow, int pColumn) {
		Object[] aRow = (Object[])rows_.get(pRow);
		if (pColumn >= aRow.length) {
			if (pColumn < columnCount_) {
				return null;
			}
			throw new IndexOutOfBoundsException("column " + pColumn);
		}
		return aRow[pColumn];
	}

	/**
	 * Grows rows and the one row as needed. For example, put(2, 3, v) on an empty table adds three
	 * empty rows and widens row 2 to four cells, and getColumnCount becomes 4.
	 */
	public void put(int pRow, int pColumn, Object pValue) {
		while (rows_.size() <= pRow) {
			rows_.add(new Object[0]);
		}
		Object[] aRow = (Object[])rows_.get(pRow);
		if (pColumn >= aRow.length) {
			Object[] aWider = new Object[pColumn + 1];
			System.arraycopy(aRow, 0, aWider, 0, aRow.length);
			aRow = aWider;
			rows_.set(pRow, aRow);
		}
		aRow[pColumn] = pValue;
		if (pColumn >= columnCount_) {
			columnCount_ = pColumn + 1;
		}
	}
}
