/*
 * Declares a single operation that maps an input string to a transformed string.
 */
package jp.gr.java_conf.ccs2.util;

/**
 * 文字列を変換するインターフェースです。
 * 可逆的フィルタと一方向的フィルタを作成することができます。
 */
public interface StringTransformer {

	public String transform(String target);
	
}
