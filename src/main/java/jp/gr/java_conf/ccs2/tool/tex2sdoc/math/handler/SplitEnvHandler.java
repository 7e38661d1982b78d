/*
 * Renders a split environment as a MathML mtable. The content is cut into a row-by-column grid of
 * strings at construction. Each cell is translated by a TeX2MathML converter and preceded by
 * maligngroup so the columns align left.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler;

import jp.gr.java_conf.ccs2.tool.tex2sdoc.TeXUtil;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLEnvHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLVisitor;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.ParseException;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.TagUtil;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.TeX2MathML;

/**
 * splitEnv処理をするクラス。
 */
public class SplitEnvHandler implements MathMLEnvHandler
{
	private String content;
	private String[][] array;

	/**
	 * 内容をもとにコンストラクトする。
	 */
	public SplitEnvHandler(String content)
	{
		this.content = content;
		
		// The grid is built once; the callbacks index its first row, so it needs at least one.
		array = TeXUtil.makeArray(content);
	}

	/**
	 * splitEnv開始時。
	 */
	public void onEnvBegin(MathMLVisitor visitor)
	{
		String attrs = "";

		// Adds one "left " per column of the first row, so three columns give "left left left ".
		for(int i=0; i<array[0].length; ++i)
		{
			attrs += "left ";
		}

		visitor.addString(TagUtil.makeBtagWithAttr(visitor,"mtable","groupalign",attrs));
	}

	/**
	 * splitEnv終了時。
	 */
	public void onEnvEnd(MathMLVisitor visitor)
	{
		visitor.addString(TagUtil.makeEtag(visitor,"mtable"));
	}

	/**
	 * splitEnv内容処理時。
	 */
	public void onContentOut(MathMLVisitor visitor) throws ParseException
	{
		// One converter serves all cells, and its log is passed to the visitor once, after the
		// last row.
		TeX2MathML converter = new TeX2MathML();

		for(int row=0; row<array.length; ++row)
		{
			visitor.addString(TagUtil.makeBtag(visitor,"mtr"));
			// Indents this row's cells one level deeper than its mtr tags.
			visitor.incTab();

			// The column count comes from the first row, so every row needs at least that many
			// cells.
			for(int col=0; col<array[0].length; ++col)
			{
				visitor.addString(TagUtil.makeEmptyTag(visitor,"maligngroup",null));
				visitor.addString(converter.translate_gen(array[row][col], visitor).getCode());
			}

			visitor.decTab();
			visitor.addString(TagUtil.makeEtag(visitor,"mtr"));
		}

		visitor.log(converter.getLog());
	}
}
