/*
 * Base for transformers that can be chained. Each one holds an optional former transformer, and
 * subclasses call super.transform first, so input passes through the former before their own step.
 */
package jp.gr.java_conf.ccs2.util;

/**
 * これはStringTransformer を実装するための、抽象クラスです。
 * 
 * StringTransformer はインターフェースですが、これはクラスなので
 * 単純な実装では、これをextends してください。
 */
public abstract class StringTransformerClass 
	implements StringTransformer {

	private StringTransformer former;
	
	public StringTransformerClass() {
	}
	
	public StringTransformerClass(StringTransformer trans) {
		this.former = trans;
	}
	
	/**
	 * フィルタ処理を実行する前に、
	 * 前段のフィルタを繋げられます。
	 * フィルタをプロックとして繋げられるようにします。
	 */
	public void setFormerTransformer(StringTransformer trans) {
		this.former = trans;
	}

	public String transform(String toTrans) {
		// With no former set, the input comes back unchanged.
		if (former == null) return toTrans;
		else return former.transform(toTrans);
	}
}
