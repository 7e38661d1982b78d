/*
 * One node of the math tree: a nucleus plus an optional subscript and superscript, which the
 * parser sets after construction. getTreeNodes lists the nucleus, then sub, then sup, skipping
 * null ones, so it returns one to three children.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import java.util.Vector;

import jp.gr.java_conf.ccs2.util.TreeStructure;

/**
 * 基本項。核（Content または {…} の Expression）と、省略可能な下付き・上付きを持つ。
 */
public class Term implements Element{
	Element nucleus;
	Element sub;
	Element sup;

	// コンストラクタ
	public Term(Element nucleus){this.nucleus = nucleus;}

	public Element getNucleus(){return nucleus;}

	public Element getSub(){return sub;}
	public void setSub(Element sub){this.sub = sub;}

	public Element getSup(){return sup;}
	public void setSup(Element sup){this.sup = sup;}

	public String getTreeNodeExpression(){return "Term";}

	public TreeStructure[] getTreeNodes(){
		Vector v = new Vector();
		v.addElement(nucleus);
		if(sub != null) v.addElement(sub);
		if(sup != null) v.addElement(sup);
		TreeStructure[] result = new TreeStructure[v.size()];
		v.copyInto(result);
		return result;
	}

	public String toString(){return "Term[" + nucleus.getTreeNodeExpression() + "]";}
}
