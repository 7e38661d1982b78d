/*
 * Handler whose callbacks write nothing and which takes no option and no arguments, so the command
 * leaves no output and the parser reads no braces for it. Because it stores only the name that
 * toString shows, getCopy returns the same instance.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler;

import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.CommandContent;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLCommandHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLVisitor;

/**
 * 何も出力しないコマンド（\left, \right など）のためのハンドラー。
 */
public class IgnoreCommandHandler implements MathMLCommandHandler
{
	private String cmdName;

	public IgnoreCommandHandler(String cmdName)
	{
		this.cmdName = cmdName;
	}

	public boolean hasOption()
	{
		return false;
	}

	public int getArgNumber()
	{
		return 0;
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
	}

	public void onCommandEnd(MathMLVisitor visitor)
	{
	}

	public void onArgumentBegin(MathMLVisitor visitor)
	{
	}

	public void onArgumentEnd(MathMLVisitor visitor)
	{
	}

	public String toString()
	{
		return "Ignore ["+cmdName+"]";
	}

	public MathMLCommandHandler getCopy(CommandContent content)
	{
		return this;
	}
}
