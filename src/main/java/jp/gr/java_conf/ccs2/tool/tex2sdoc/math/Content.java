/*
 * Leaf base of the parsed math tree: it keeps one string, uses it as its TreeStructure label and
 * reports no children (null).
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import jp.gr.java_conf.ccs2.util.TreeStructure;

/**
 * 項の中身（コマンド、環境、識別子）を表す抽象クラス。
 * content はコマンド名（\ なし）、環境の本体、または識別子の文字列。
 */
public abstract class Content implements Element{
	protected String content;

	// コンストラクタ
	public Content(String content){this.content = content;}

	public String getContent(){return content;}

	public String getTreeNodeExpression(){return getContent();}

	public TreeStructure[] getTreeNodes(){return null;}
}
