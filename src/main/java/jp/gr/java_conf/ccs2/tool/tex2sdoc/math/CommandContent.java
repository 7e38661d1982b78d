/*
 * A command node in the parsed math tree: holds the command name as content, an optional bracket
 * option and an ordered list of argument elements, which it exposes as child tree nodes.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import java.util.Vector;

import jp.gr.java_conf.ccs2.util.TreeStructure;

public class CommandContent extends Content{
	String option;
	Vector args;
	
	// コンストラクタ
	public CommandContent(String content){super(content);}
	
	// オプションの設定
	public void setOption(String option){this.option = option;}
	
	// オプションの取り出し
	public String getOption(){return this.option;}
	
	// 引数の付加
	public void addArgument(Element arg){
		if(args == null) args = new Vector();
		args.addElement(arg);
	}
	
	// 引数の取得
	public Element[] getArguments(){
		// Null, not an empty array, means no argument was ever added; getTreeNodes passes that
		// null on.
		if(args == null) return null;
		Element[] result = new Element[args.size()];
		for(int i = 0; i < result.length; i++){
			result[i] = (Element)args.elementAt(i);
		}
		return  result;
	}
	
	// 引数を入れ替える．
	public void arrangeArguments(int[] order){
		// Rebuilds the list so that new position i holds old argument order[i]; for example, order
		// {1,0} on [a,b] gives [b,a].
		Element[] args = getArguments();	// 退避
		this.args = new Vector();
		for(int i = 0; i < order.length; i++){
			addArgument(args[order[i]]);
		}
	}

	public String getTreeNodeExpression(){return "CMD:" + getContent();}
	
	public TreeStructure[] getTreeNodes(){
		Element[] args = getArguments();
		if(args == null) return null;
		TreeStructure[] result = new TreeStructure[args.length];
		for(int i = 0; i < args.length;i++) result[i] = args[i];
		return result;
	}
}
