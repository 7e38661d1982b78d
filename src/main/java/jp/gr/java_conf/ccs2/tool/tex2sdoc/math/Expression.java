/*
 * An ordered run of terms forming one expression node, whose terms are also its tree children in
 * insertion order.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import java.util.Vector;

import jp.gr.java_conf.ccs2.util.TreeStructure;

/**
 * 一連の基本項を保持するためのクラス。
 */
public class Expression implements Element{
	/** 基本項を保持するベクタ */
	Vector terms;
	
	// コンストラクタ
	public Expression(){
		terms = new Vector();
	}

	// 基本項の追加
	public void addTerm(Term t){terms.addElement(t);}
	
	// 項の数
	public int getTermNumber(){return terms.size();}
	
	// 基本項の取り出し
	public Term[] getTerms(){
		Term[] result = new Term[terms.size()];
		for(int i = 0; i < result.length; i++){
			result[i] = (Term)terms.elementAt(i);
		}
		return result;
	}
	
	// 指定した項の後ろの項を取り出す。
	public Term getAfter(Term t, int idx){
		// Vector.indexOf matches by equals, and idx counts positions from that match, so idx 1
		// gives the next term and running past the end throws an index exception.
		int loc = terms.indexOf(t);
		if(loc == -1) throw new InternalError("Lack of certain term. [" + t + "]");
		return (Term)terms.elementAt(loc + idx);
	}

	public String getTreeNodeExpression(){return "Exp";}
	
	public TreeStructure[] getTreeNodes(){
		Term[] result = getTerms();
		if(result==null)return null;
		TreeStructure[] ch = new TreeStructure[result.length];
		for(int i=0;i<ch.length;i++)ch[i]=result[i];
		return ch;
	}

}
