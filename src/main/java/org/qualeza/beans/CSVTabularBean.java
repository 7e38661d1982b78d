package org.qualeza.beans;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.qualeza.tabular.DefaultTabular;
import org.qualeza.tabular.ITabular;
import org.qualeza.util.D2Array;

/**
 * Reads CSV from a URL: the first record gives the column names, each further record a row.
 * Fields are separated by commas; a field in double quotes may hold commas, line breaks and
 * doubled quotes. Without an encoding the platform default is used.
 */
public class CSVTabularBean {
	private String source_;
	private String encoding_;

	public CSVTabularBean() {
	}

	public void setSource(String pSource) {
		source_ = pSource;
	}

	public void setEncoding(String pEncoding) {
		encoding_ = pEncoding;
	}

	public ITabular getTabular() throws IOException {
		InputStream aIn = new URL(source_).openStream();
		try {
			// Buffering provides the mark and reset that _readRecord needs to peek after a quote.
			Reader aReader = new BufferedReader(encoding_ == null ? new InputStreamReader(aIn) : new InputStreamReader(aIn, encoding_));
			String[] aNames = _readRecord(aReader);
			if (aNames == null) {
				// Empty input gives a table with no columns and no rows.
				aNames = new String[0];
			}
			D2Array aCells = new D2Array();
			String[] aRecord;
			for (int aRow = 0; (aRecord = _readRecord(aReader)) != null; aRow++) {
				for (int i = 0; i < aRecord.length; i++) {
					// Rows may differ in length. Only the fields present in a record are put.
					aCells.put(aRow, i, aRecord[i]);
				}
			}
			return new DefaultTabular(aNames, aCells);
		}
		finally {
			aIn.close();
		}
	}

	/**
	 * Returns the fields of the next non-empty line, or null at the end of input.
	 */
	private static String[] _readRecord(Reader pReader) throws IOException {
		List aFields = new ArrayList();
		StringBuffer aField = new StringBuffer();
		boolean aQuoted = false;
		boolean aAny = false;
		int c;
		while ((c = pReader.read()) != -1) {
			if (aQuoted) {
				if (c != '"') {
					aField.append((char)c);
					continue;
				}
				// This peeks one character. A second quote is a literal quote, and anything else
				// ends the quoted part and is read again.
				pReader.mark(1);
				if (pReader.read() == '"') {
					aField.append('"');
					continue;
				}
				pReader.reset();
				// Text after the closing quote joins the same field, so "a"b gives ab.
				aQuoted = false;
			}
			else if (c == '"') {
				aQuoted = true;
				aAny = true;
			}
			else if (c == ',') {
				aFields.add(aField.toString());
				aField.setLength(0);
				aAny = true;
			}
			else if (c == '\n') {
				// Blank lines are skipped. A newline ends a record only once the record has
				// content.
				if (aAny) {
					break;
				}
			}
			else if (c != '\r') {
				// A CR outside quotes is dropped, so CRLF lines read like LF lines.
				aField.append((char)c);
				aAny = true;
			}
		}
		// A record that is only "" still counts because the opening quote set aAny.
		if (!aAny) {
			return null;
		}
		aFields.add(aField.toString());
		return (String[])aFields.toArray(new String[aFields.size()]);
	}
}
