/*
 * Stateless handler for accent commands that take one math-mode argument and no option. The
 * visitor calls onCommandBegin, then onArgumentBegin and onArgumentEnd around the argument, then
 * onCommandEnd. This gives mainTag with accent="true" (accentunder="true" for munder), the
 * argument in an mrow, the mark as mo, and the closing tag. Writing the mo in onArgumentEnd puts
 * the base before the mark, the order mover and munder need.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler;

import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.CommandContent;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLCommandHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLVisitor;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.TagUtil;

/**
 * \hat{~}などのアクセントのためのハンドラー。
 * 引数を mrow に入れ、その後ろにアクセント記号を mo として置く。
 * 例えば \hat{y} は mover (accent="true") の中に y の mrow と記号の mo を書く。
 */
public class AccentHandler implements MathMLCommandHandler
{
	private String disp;	// アクセント記号
	private String mainTag;	// mover または munder

	public AccentHandler(String disp, String mainTag)
	{
		this.disp = disp;
		this.mainTag = mainTag;
	}

	public boolean hasOption()
	{
		return false;
	}

	public int getArgNumber()
	{
		return 1;
	}

	public boolean isTextMode()
	{
		return false;
	}

	public void onOption(MathMLVisitor visitor)
	{
	}

	public void onCommandBegin(MathMLVisitor visitor)
	{
		String attr = "munder".equals(mainTag) ? "accentunder" : "accent";
		visitor.addString(TagUtil.makeBtagWithAttr(visitor, mainTag, attr, "true"));
	}

	public void onCommandEnd(MathMLVisitor visitor)
	{
		visitor.addString(TagUtil.makeEtag(visitor, mainTag));
	}

	public void onArgumentBegin(MathMLVisitor visitor)
	{
		visitor.addString(TagUtil.makeBtag(visitor, "mrow"));
	}

	public void onArgumentEnd(MathMLVisitor visitor)
	{
		visitor.addString(TagUtil.makeEtag(visitor, "mrow"));
		visitor.addString(TagUtil.makeTag(visitor, "mo", disp));
	}

	public String toString()
	{
		return "Accent ["+mainTag+"] ["+disp+"]";
	}

	/**
	 * 状態を持たないのでインスタンスを共有する。
	 */
	public MathMLCommandHandler getCopy(CommandContent content)
	{
		return this;
	}
}
