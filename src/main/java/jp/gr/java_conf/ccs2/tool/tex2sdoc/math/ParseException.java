/*
 * Checked exception carrying the message of a failed math parse.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

/**
 * TeX の数式を解析できなかったときに投げられる例外。
 */
public class ParseException extends Exception{
	public ParseException(String message){super(message);}
}
