/*
 * Emits MathML for a square root or, when the command carries an option, an n-th root. Each phase
 * callback checks the same option from the bound CommandContent, so command begin, argument end
 * and command end agree on msqrt versus mroot. The body is wrapped in an mrow and, for mroot, the
 * option follows as a second mrow, matching MathML's base-then-index order, which is why onOption
 * writes nothing.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler;

import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.CommandContent;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLCommandHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLVisitor;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.TagUtil;
import jp.gr.java_conf.ccs2.util.StringUtil;

/**
 * \sqrt{~}及び\sqrt[]{~}のためのハンドラークラス。
 *
 */
public class RootHandler implements MathMLCommandHandler
{
	private static final String MROOT = "mroot";
	private static final String MSQRT = "msqrt";
	private static final String MROW = "mrow";

	/**
	 * Stays null after the no-argument constructor, so the callbacks need an instance built with a
	 * content, as getCopy gives.
	 */
	CommandContent content;

	public RootHandler()
	{
	}

	public RootHandler(CommandContent content)
	{
		this.content = content;
	}

	public boolean hasOption()
	{
		return true;
	}

	public boolean isTextMode()
	{
		return false;
	}

	public int getArgNumber()
	{
		return 1;
	}

	public void onCommandBegin(MathMLVisitor visitor)
	{
		if(StringUtil.isNull(content.getOption()))
		{
			visitor.addString(TagUtil.makeBtag(visitor,MSQRT));
		}
		else
		{
			// オプション引数があればmrootになる。
			visitor.addString(TagUtil.makeBtag(visitor,MROOT));
		}
	}

	public void onCommandEnd(MathMLVisitor visitor)
	{
		if(StringUtil.isNull(content.getOption()))
		{
			visitor.addString(TagUtil.makeEtag(visitor,MSQRT));
		}
		else
		{
			visitor.addString(TagUtil.makeEtag(visitor,MROOT));
		}
	}

	public void onOption(MathMLVisitor visitor)
	{
	}

	public void onArgumentBegin(MathMLVisitor visitor)
	{
		visitor.addString(TagUtil.makeBtag(visitor,MROW));
	}

	public void onArgumentEnd(MathMLVisitor visitor)
	{
		visitor.addString(TagUtil.makeEtag(visitor,MROW));

		if(!StringUtil.isNull(content.getOption()))
		{
			// Written after the base row is closed so it becomes the second child of mroot; for
			// \sqrt[3]{x} the output is the row for x, then a row holding 3.
			visitor.addString(TagUtil.makeTag(visitor,MROW,content.getOption()));
		}
	}

	public String toString()
	{
		return "Cmd[mroot] ";
	}

	public MathMLCommandHandler getCopy(CommandContent content)
	{
		return new RootHandler(content);
	}

}
