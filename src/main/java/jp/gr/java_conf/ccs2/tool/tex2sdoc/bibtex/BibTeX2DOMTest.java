/*
 * Turns a BibTeX file into an XML fragment. The file's lines are rejoined with "\n", parse turns
 * each @ entry into a book element under a bibliography root, and the serialized document is
 * returned without its XML declaration. Entries of type comment, string and preamble are skipped,
 * field names are lower-cased and values go through clean. Read, syntax and serialization failures
 * all surface as RuntimeException.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.bibtex;

import java.util.AbstractList;
import java.util.Iterator;

import jp.gr.java_conf.ccs2.io.FileSystemUtil;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.ArgumentInfo;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.TeXUtil;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.UXML;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * BibTeX ファイルを DOM にして、sdoc の bibliography 要素の断片として返す。
 * 各項目は &lt;book id="key"&gt; になり、フィールドは同じ名前の子要素になる。
 */
public class BibTeX2DOMTest
{
	/**
	 * 失敗したときは RuntimeException を投げる。
	 */
	public static String getXMLStringFromFile(String fileName)
	{
		// readFile returns null on an I/O error; rejoining with "\n" gives parse one uniform line
		// terminator.
		AbstractList lines = FileSystemUtil.readFile(fileName);
		if(lines == null)
			throw new RuntimeException("Can not read the file [" + fileName + "]");
		StringBuffer buf = new StringBuffer();
		for(Iterator it = lines.iterator(); it.hasNext();)
			buf.append((String)it.next()).append("\n");

		Document doc = UXML.newDocument();
		Element root = doc.createElement("bibliography");
		doc.appendChild(root);
		parse(buf.toString(), doc, root);

		String s = UXML.document2String(doc);
		if(s == null)
			throw new RuntimeException("Can not serialize the bibliography of [" + fileName + "]");
		// XML 宣言は除き、断片にする。
		if(s.startsWith("<?xml"))
			s = s.substring(s.indexOf("?>") + 2);
		// Everything through the first ?> has been dropped; trimming and adding one newline lets
		// main print the fragments of several files one after another.
		return s.trim() + "\n";
	}

	/**
	 * @type{key, name = {value}, name = "value", name = 1984} を順に読む。
	 */
	static void parse(String bib, Document doc, Element root)
	{
		int pos = 0;
		// Each pass starts at the next @; after an entry the search resumes from the end position
		// that parseMatchedBrace reports for that entry.
		while((pos = bib.indexOf('@', pos)) != -1)
		{
			int open = bib.indexOf('{', pos);
			if(open == -1)
				throw new RuntimeException("No { after @ at " + pos);
			// The type is the text between @ and {, trimmed and lower-cased, so "@Comment {" gives
			// "comment"; the type of a kept entry is not stored, and every kept entry becomes
			// book.
			String type = bib.substring(pos + 1, open).trim().toLowerCase();
			ArgumentInfo info = TeXUtil.parseMatchedBrace(bib, open, 1);
			pos = info.endPos;
			// pos was already moved past the entry, so skipping here cannot find the same @ again.
			if(type.equals("comment") || type.equals("string") || type.equals("preamble"))
				continue;

			String body = info.contents[0];
			int comma = body.indexOf(',');
			// With no comma the whole body becomes the id and i starts past the end, so the entry
			// gets no fields.
			if(comma == -1)
				comma = body.length();
			Element book = doc.createElement("book");
			book.setAttribute("id", body.substring(0, comma).trim());
			root.appendChild(book);

			int i = comma + 1;
			while(i < body.length())
			{
				// Each field is name = value followed by an optional comma; a body without another
				// = ends the field loop.
				int eq = body.indexOf('=', i);
				if(eq == -1)
					break;
				String name = body.substring(i, eq).trim().toLowerCase();
				i = eq + 1;
				while(i < body.length() && Character.isWhitespace(body.charAt(i)))
					i++;
				String value;
				if(i < body.length() && body.charAt(i) == '{')
				{
					ArgumentInfo v = TeXUtil.parseMatchedBrace(body, i, 1);
					value = v.contents[0];
					i = v.endPos;
				}
				else if(i < body.length() && body.charAt(i) == '"')
				{
					int end = body.indexOf('"', i + 1);
					if(end == -1)
						throw new RuntimeException("No closing \" in [" + book.getAttribute("id") + "]");
					value = body.substring(i + 1, end);
					i = end + 1;
				}
				else
				{
					// A bare value such as year = 1984, runs up to the next comma and leaves i on
					// that comma; spaces before the comma are removed later by clean.
					int end = body.indexOf(',', i);
					if(end == -1)
						end = body.length();
					value = body.substring(i, end);
					i = end;
				}
				// Any text between the value's end and the next comma is ignored; for "year =
				// 1984," i ends just past the comma, ready for the next name.
				int next = body.indexOf(',', i);
				i = (next == -1) ? body.length() : next + 1;

				Element field = doc.createElement(name);
				field.appendChild(doc.createTextNode(clean(value)));
				book.appendChild(field);
			}
		}
	}

	/**
	 * 値の中の { } を除き、空白をまとめる。
	 */
	static String clean(String value)
	{
		// Braces are dropped and each whitespace run becomes one space, written only before a
		// later character and after some output, so leading and trailing space vanish: "  The
		// {TeX}\n book " gives "The TeX book".
		StringBuffer buf = new StringBuffer();
		boolean space = false;
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if(c == '{' || c == '}')
				continue;
			if(Character.isWhitespace(c))
			{
				space = true;
				continue;
			}
			if(space && buf.length() > 0)
				buf.append(' ');
			space = false;
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Prints each file's fragment in argument order; the first failing file ends the run with its
	 * exception.
	 */
	public static void main(String[] args)
	{
		for(int i = 0; i < args.length; i++)
			System.out.print(getXMLStringFromFile(args[i]));
	}
}
