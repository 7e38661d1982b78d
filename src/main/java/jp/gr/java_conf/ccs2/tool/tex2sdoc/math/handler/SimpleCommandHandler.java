/*
 * Turns one table entry (command tag, argument tags, optional argument order and text written
 * before and after) into MathML during the parse callbacks. A registered instance acts as a
 * prototype: getCopy makes a fresh handler with the same tables and, when an order is given,
 * reorders the content's arguments. Output runs onCommandBegin, then one
 * onArgumentBegin/onArgumentEnd pair per argument in order, then onCommandEnd. argIndex is the
 * only state that changes across those calls, and it ties each pair to its argument tag.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler;

import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.CommandContent;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLCommandHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLVisitor;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.TagUtil;
import jp.gr.java_conf.ccs2.util.StringUtil;

/**
 * MathMLのコマンドハンドラーのオーソドックスな関数ごとの処理を、まとめて記述できるテーブルドリブンな
 * 実装クラス。
 * cmdTagとして "@"を用いたタグ名と属性値の結合表記をサポートする。たとえばinteg@symbol="&int;"と
 * いう表記形式では、タグ名として integ を、属性 symbol の値として "&int;" を指定する。
 */
public class SimpleCommandHandler implements MathMLCommandHandler
{
	protected String cmdTag;	// コマンド全体を表すタグ。引数内のタグより外側にあると想定する
	protected String[] argTags;	// 引数のタグ
	protected String[] argAttrs;// 引数の属性
	protected String preChar;
	protected String postChar;
	protected String attribute;
	/**
	 * Argument order passed to CommandContent.arrangeArguments by getCopy; null leaves the
	 * arguments as parsed.
	 */
	protected int indexies[];

	/**
	 * Index of the argument being processed; reset in onCommandBegin and advanced in
	 * onArgumentEnd.
	 */
	private int argIndex = 0;

	/**
	 * テーブルドリブンに処理するためのコンストラクター。
	 * @param spec コマンドの表すタグ
	 * @param argSpecs 引数のタグ
	 */
	public SimpleCommandHandler(String spec, String[] argSpecs)
	{
		this(spec, argSpecs, null, null, null);
	}

	/**
	 * テーブルドリブンに処理するためのコンストラクター。
	 * @param spec コマンドの表すタグ
	 * @param argSpecs 引数のタグ
	 * @param indexies 引数を並び替える場合指定する。
	 * @param preChar コマンドの前に出力する文字列
	 * @param postChar コマンドの後に出力する文字列
	 */
	public SimpleCommandHandler(String spec, String[] argSpecs,
		int[] indexies, String preChar, String postChar)
	{
		this.indexies = indexies;
		this.preChar = preChar;
		this.postChar = postChar;

		String s[] = StringUtil.split(spec, "@");

		cmdTag = s[0];

		// Only a split into exactly two parts sets the attribute; a spec without "@" leaves it
		// null.
		if(s.length==2)
			attribute = s[1];

		// With no argument specs argTags stays null, so getArgNumber gives 0 and the command is
		// written as one empty element.
		if(argSpecs==null)
		{
			return;
		}
		else if(argSpecs.length==0)
		{
			return;
		}

		// The two arrays are index-aligned; argAttrs[i] stays null when argSpecs[i] has no "@"
		// part.
		argTags = new String[argSpecs.length];
		argAttrs = new String[argSpecs.length];
		for(int i=0; i<argTags.length; ++i)
		{
			s = StringUtil.split(argSpecs[i], "@");

			argTags[i] = s[0];
			if(s.length==2)
				argAttrs[i] = s[1];
		}
	}

	protected SimpleCommandHandler()
	{
	}

	/**
	 * オプション引数をとるかどうか。
	 */
	public boolean hasOption()
	{
		return false;
	}

	/**
	 * オプション引数をとるコマンドが処理された際にコールされる。
	 */
	public void onOption(MathMLVisitor visitor)
	{
	}

	/**
	 * コマンドが受け取る必須引数の数。"{}"に囲まれた引数を指す。
	 */
	public int getArgNumber()
	{
		if(argTags==null)
			return 0;
		else
			return argTags.length;
	}

	/**
	 * 引数内がテキストモードとみなすかどうかを設定する。
	 * 通常、数式モードとみなされTextState.TEXTのモードでは文字列は小文字にならず、空白文字も無視されない。
	 * mtext要素であることを示すコマンドはtrue ,
	 * mrow要素であることを示すコマンドは false を返す実装を行う。
	 */
	public boolean isTextMode()
	{
		return false;
	}

	/**
	 * コマンドの要素開始時に呼ばれる。
	 */
	public void onCommandBegin(MathMLVisitor visitor)
	{
		if(!StringUtil.isNull(preChar))
		{
			visitor.addString(TagUtil.tab(visitor)+preChar);
		}

		if(StringUtil.isNull(cmdTag))
			return;

		// INV:cmdTagが非null

		// 引数をとらない
		if(getArgNumber()==0)
		{
			visitor.addString(TagUtil.makeEmptyTag(
				visitor,cmdTag,attribute));
			return;
		}

		visitor.addString(TagUtil.makeBtagWithAttrs(
			visitor,cmdTag,attribute));

		// Reset only when arguments follow, so each use of the handler starts at the first
		// argument tag.
		argIndex = 0;
	}

	/**
	 * コマンドの要素終了時に呼ばれる。
	 */
	public void onCommandEnd(MathMLVisitor visitor)
	{
		if(getArgNumber()==0)
			return;

		if(StringUtil.isNull(cmdTag))
			return;

		visitor.addString(TagUtil.makeEtag(visitor,cmdTag));

		if(!StringUtil.isNull(postChar))
		{
			visitor.addString(TagUtil.tab(visitor)+postChar);
		}
	}

	/**
	 * 引数の開始時に呼ばれる。{ の直後に呼ばれる。
	 */
	public void onArgumentBegin(MathMLVisitor visitor)
	{
		// Reads without advancing, so begin and end for one argument see the same tag; calling
		// more often than getArgNumber() runs past the array.
		String token = argTags[argIndex];
		if(StringUtil.isNull(token))
			return;

		visitor.addString(TagUtil.makeBtagWithAttrs(
			visitor,token,argAttrs[argIndex]));
	}

	/**
	 * 引数の終了時に呼ばれる。 } の直後に呼ばれる。
	 */
	public void onArgumentEnd(MathMLVisitor visitor)
	{
		// argIndex moves past every argument, also one whose tag is empty.
		String token = argTags[argIndex++];
		if(StringUtil.isNull(token))
			return;

		visitor.addString(TagUtil.makeEtag(visitor,token));
	}

	public String toString()
	{
		// Debug text; the indexies digits are joined with no separator, so {1,0} prints as
		// ARRANGE{10}.
		String out = "MathML ["+cmdTag+"] ";

		if(!StringUtil.isNull(attribute))
			out += "["+attribute+"] ";

		if(argTags==null)
			return out;
		if(argTags.length==0)
			return out;

		for(int i=0; i<argTags.length; ++i)
		{
			// 出力の改行
			out += "\n";
			out += "ARG:"+argTags[i]+" ";
			if(!StringUtil.isNull(argAttrs[i]))
			{
				out += "["+argAttrs[i]+"] ";
			}
		}

		if(indexies!=null)
		{
			String temp = "";
			for(int i=0; i<indexies.length; ++i)
			{
				temp += indexies[i];
			}

			out += "\nARRANGE{"+temp+"}";
		}

		if(!StringUtil.isNull(preChar))
		{
			out += "\nPRE:"+preChar;
		}
		if(!StringUtil.isNull(postChar))
		{
			out += "\nPST:"+postChar;
		}
		return out;
	}

	/**
	 * Copies references, so the copy shares argTags, argAttrs and indexies with the base instead
	 * of holding its own arrays; argIndex is not copied and starts at 0.
	 */
	protected void copyFrom(SimpleCommandHandler base)
	{
		this.cmdTag = base.cmdTag;
		this.attribute = base.attribute;
		this.argTags = base.argTags;
		this.argAttrs = base.argAttrs;
		this.indexies = base.indexies;
		this.preChar = base.preChar;
		this.postChar = base.postChar;
	}

	/**
	 * コピーを生成して返す。
	 */
	public MathMLCommandHandler getCopy(CommandContent content)
	{
		SimpleCommandHandler retval = new SimpleCommandHandler();
		retval.copyFrom(this);
		// Reorders the arguments of the given content, so the copy's argument callbacks see them
		// in the indexies order.
		arrangeArgsIndexies(content);
		return retval;
	}

	/**
	 * 引数のインデックスを並び替える。
	 */
	protected void arrangeArgsIndexies(CommandContent content)
	{
		if(indexies==null)
			return;

		content.arrangeArguments(indexies);
	}
}
