/*
 * Table-driven command whose arguments are text: the parent's element output is wrapped in an
 * mrow. The visitor's text state is on between the opening and the closing of the command element.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler;

import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.CommandContent;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLCommandHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLTextHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLVisitor;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.TagUtil;

/**
 * mtextに属するコマンドのためのハンドラー。
 * SimpleCommandHandlerを継承し、引数の部分に対してTemporary Commandのような振舞いを行う。
 */
public class TextHandler extends SimpleCommandHandler implements MathMLTextHandler
{
	/**
	 * コンストラクター
	 */
	public TextHandler(String spec, String[] argSpecs)
	{
		super(spec, argSpecs);
	}

	protected TextHandler()
	{
	}

	public boolean isTextMode()
	{
		return true;
	}

	/**
	 * 途中終了コマンドとしての動作。
	 */
	public void onTemporaryBegin(MathMLVisitor visitor)
	{
		// The parent writes preChar and the opening tag before text state goes on, so those are
		// emitted in math state.
		super.onCommandBegin(visitor);
		visitor.setTextState(true);
	}

	public void onCommandBegin(MathMLVisitor visitor)
	{
		// mrow で囲む
		visitor.addString(TagUtil.makeBtag(visitor, "mrow"));
		onTemporaryBegin(visitor);
	}

	/**
	 * 途中再開コマンドとしての動作。
	 */
	public void onTemporaryEnd(MathMLVisitor visitor)
	{
		// Text state goes off before the parent closes the element, mirroring the order in
		// onTemporaryBegin.
		visitor.setTextState(false);
		super.onCommandEnd(visitor);
	}

	public void onCommandEnd(MathMLVisitor visitor)
	{
		onTemporaryEnd(visitor);
		visitor.addString(TagUtil.makeEtag(visitor, "mrow"));
	}

	public MathMLCommandHandler getCopy(CommandContent content)
	{
		// Returns a TextHandler so isTextMode stays true; unlike the parent's getCopy, it does not
		// apply indexies to the content.
		SimpleCommandHandler hd = new TextHandler();
		hd.copyFrom(this);
		return hd;
	}
}
