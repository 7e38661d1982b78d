/*
 * Maps TeX control sequence names to MathML command handlers built from the MathMLCommandHandler
 * properties bundle. The first lookup that misses the table loads the bundle, parses each
 * key-value line through MathMLCommandTable_LineParser and fills a shared table; later lookups
 * read that table directly. getHandler(String) returns the shared handler itself, while
 * getHandler(CommandContent) returns a copy that the handler makes for that command. Both return
 * null for names with no definition.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.gr.java_conf.ccs2.util.StringUtil;

public class MathMLCommandTable {
	private static Hashtable table;
    private static boolean debug = false;
	protected static ResourceBundle resources;
	/**
	 * Set when the bundle is missing, so that later misses do not retry the load.
	 */
	private static boolean loadFailed = false;

	/**
	 * 指定された制御系列 cs の文字列に対応したハンドラを返す．
	 * 対応するハンドラは，<tt>MathMLCommandHandler</tt>のリソースファイルに
	 * 定義されていなければならない．
	 * @param cs
	 * @return
	 */
	public static MathMLCommandHandler getHandler(String cs){
		if(table==null)table=new Hashtable();
		MathMLCommandHandler handler=(MathMLCommandHandler)table.get(cs);
		if(handler==null){
			handler=makeInstance(cs);
			if(handler==null)return null;
		}
		return handler;
	}

	/**
	 * 指定されたコマンド cmd に対応したハンドラを複製して返す．
	 * 対応するハンドラは，<tt>MathMLCommandHandler</tt>のリソースファイルに
	 * 定義されていなければならない．
	 * @param cmd
	 * @return
	 */
	public static MathMLCommandHandler getHandler(CommandContent cmd){
		if(table==null)table=new Hashtable();
		String cs=cmd.getContent();
		MathMLCommandHandler handler=(MathMLCommandHandler)table.get(cs);
		if(handler == null){
			handler = makeInstance(cs);
			if(handler == null)return null;
		}
		return handler.getCopy(cmd);
	}

	/**
	 * テーブルになければ MathMLコマンドテーブルを参照して登録し、インスタンスを返す。<br>
	 * @param cs
	 * @return
	 */
	private static MathMLCommandHandler makeInstance(String cs){
		// Loading parses the whole bundle into the table, so a miss after loading means the name
		// has no definition.
		if(resources == null && !loadFailed)loadResources();
		try{
			return (MathMLCommandHandler)table.get(cs);
		}catch(MissingResourceException e){
			System.err.println("Error! no command definition : " + cs);
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * table に一度読み込んだプロパティの内容を記録します。
	 */
	static void parseResource(){
		Enumeration e = resources.getKeys();
		while(e.hasMoreElements()){
			String key = (String)e.nextElement();
			try{
				String val = resources.getString(key);
				parseCommand(key, val);
			}catch(MissingResourceException ex){
				// Each key came from getKeys, so a missing value here is treated as an internal
				// error rather than skipped.
				throw new InternalError("TeX2MathML bug. (failed in parsing tex2mathml handler properties.)");
			}
		}
	}
	
	/**
	 * table に key-value 情報を登録します。
	 * @param key
	 * @param value
	 */
	static void parseCommand(String key, String value){
		// Empty values register nothing, so such names stay undefined and lookups for them return
		// null.
		if( value == null || value.length() == 0)return;
		MathMLCommandTable_LineParser parser = new MathMLCommandTable_LineParser(key, value);
		if(parser == null) throw new InternalError("Can not build CommandHandler. [" + key + "] from [" + value + "]");
		// A handler class that could not be loaded registers nothing, like an empty definition.
		if(parser.getHandler() == null)return;
		if(debug){
			System.out.println("--------------------");
			System.out.println("CMD:" + key);
			System.out.println(parser.getHandler());
		}
		// A key like a|b registers the same handler object under a and under b.
		if(key.indexOf('|') == -1) addTable(key, parser.getHandler());
		else{
			String[] keys = StringUtil.split(key, "|");
			for(int i = 0; i < keys.length; i++) addTable(keys[i], parser.getHandler());
		}
	}
	
	static void addTable(String key, Object o){
		if(table == null) table = new Hashtable();
		table.put(key,o);
	}
	
	static void loadResources(){
		try{
			resources = ResourceBundle.getBundle("jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLCommandHandler");
			parseResource();
		}catch(MissingResourceException e){
			System.err.println("[MathMLCommandHandler.properties] not found");
			loadFailed = true;
		}
	}
	
	public static void main(String[] args){
		// Loads the table with debug on, which prints each parsed command and its handler.
		debug = true;
		loadResources();
	}
}
