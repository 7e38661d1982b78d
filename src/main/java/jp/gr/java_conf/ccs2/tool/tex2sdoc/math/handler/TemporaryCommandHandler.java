/*
 * Base for commands with no arguments, no option and math mode, whose only output happens at
 * command begin. Subclasses write what they need in operateCommand and return a string, which is
 * registered with the visitor as the interrupt tag. The end and argument callbacks do nothing.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler;

import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.CommandContent;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLCommandHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLVisitor;

/**
 * 途中の要素で終了させ返り値として返した文字列で途中の要素を
 * 再開するような働きをするコマンドのためのクラス。
 */
public abstract class TemporaryCommandHandler implements MathMLCommandHandler
{
	public boolean hasOption()
	{
		return false;
	}

	public void onOption(MathMLVisitor visitor)
	{
	}

	public boolean isTextMode()
	{
		return false;
	}

	public int getArgNumber()
	{
		return 0;
	}

	/**
	 * 途中の要素で終了させ、返り値として返した文字列で途中の要素を
	 * 再開するような働きをするコマンドのためのメソッド。
	 */
	public void onCommandBegin(MathMLVisitor visitor)
	{
		// operateCommand runs first, so its output comes before the registration of the string it
		// returns.
		visitor.registInterruptTag(operateCommand(visitor));
	}

	/**
	 * MathMLVisitorを操作し、必要な文字列を追加するメソッド。
	 * @return 中断された要素が再開されるための文字列。
	 */
	protected abstract String operateCommand(MathMLVisitor visitor);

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
		return "Cmd["+getClass().getName()+"] ";
	}

	/**
	 * コピーを生成して返すメソッド。
	 * デフォルトの実装ではインスタンスを共有する。
	 */
	public MathMLCommandHandler getCopy(CommandContent content)
	{
		// Every lookup gets this same object, so any field a subclass adds is shared across uses
		// unless the subclass overrides this method.
		return this;
	}
}
