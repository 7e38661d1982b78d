/*
 * Console prompting helpers that print a question with its default value in brackets and then read
 * the answer through one shared ConsoleReader, passing the default on to it.
 */
package jp.gr.java_conf.ccs2.core;

import jp.gr.java_conf.ccs2.io.AbstractReader;
import jp.gr.java_conf.ccs2.io.ConsoleReader;

/**
 * アプリケーションから利用できるスタティックなメソッドを含む。
 */
public class EasyMain
{
	protected static AbstractReader cin = new ConsoleReader();

	/**
	 * 文字列を出力する
	 * @param str	出力文字列
	 */
	public static void print(String str)
	{
		System.out.println(str);
	}

	public static String read(String str, String def)
	{
		print(str + " [ " + def + " ]");
		// What an empty answer returns is left to the reader, which receives the default.
		return cin.read(def);
	}

	public static int readInteger(String str, int def)
	{
		print(str + " [ " + def + " ]");
		return cin.readInteger(def);
	}

	public static long readLong(String str, long def)
	{
		print(str + " [ " + def + " ]");
		return cin.readLong(def);
	}

	public static double readDouble(String str, double def)
	{
		print(str + " [ " + def + " ]");
		return cin.readDouble(def);
	}
}
