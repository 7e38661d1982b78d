/*
 * Table-driven interrupt command: it opens an element named by a "tag@attributes" spec and hands
 * back that element's closing tag, which the inherited onCommandBegin registers with the visitor.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler;

import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.CommandContent;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLCommandHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLVisitor;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.TagUtil;
import jp.gr.java_conf.ccs2.util.StringUtil;

/**
 * テーブルドリブンな解釈を行うための、TemporaryCommandHandler。
 */
public class SimpleTemporaryCommandHandler extends TemporaryCommandHandler
{
	String tagname;
	String attrs;

	/**
	 * タグを中断するハンドラーを作成する場合の
	 * コンストラクター。spec は「タグ名@属性」の形式で指定する。
	 */
	public SimpleTemporaryCommandHandler(String spec)
	{
		String s[] = StringUtil.split(spec, "@");
		tagname = s[0];

		if(s.length==2)
			attrs = s[1];
	}

	protected SimpleTemporaryCommandHandler(String tagname, String attrs)
	{
		this.tagname = tagname;
		this.attrs = attrs;
	}

	protected String operateCommand(MathMLVisitor visitor)
	{
		String btag = TagUtil.makeBtagWithAttrs(visitor,tagname, attrs);
		visitor.addString(btag);
		// The end tag is built now, at the current indentation, and returned rather than written.
		String etag = TagUtil.makeEtag(visitor,tagname);
		return etag;
	}

	public String toString()
	{
		// Prints null for attrs when the spec had no "@" part.
		return "Intr. Cmd ["+tagname+"] ["+attrs+"]";
	}

	public MathMLCommandHandler getCopy(CommandContent content)
	{
		// Unlike the shared instance the parent returns, each use gets a new object with the same
		// tag and attributes.
		return new SimpleTemporaryCommandHandler(tagname,attrs);
	}
}
