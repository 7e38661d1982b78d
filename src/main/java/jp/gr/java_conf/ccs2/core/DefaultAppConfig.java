/*
 * Builds a flat option table from up to three sources applied in order: a classpath resource
 * bundle, a properties file on disk, then command-line arguments, so each later source overwrites
 * keys from earlier ones. Bundle and file values reading true/yes or false/no become Boolean,
 * other values stay strings, and arguments not starting with '-' are kept as an ordered file list.
 * Typed getters read the table, returning null, false, -1 or -1.0 for absent keys, and warn
 * through the attached context's monitor on bad numbers.
 */
package jp.gr.java_conf.ccs2.core;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.gr.java_conf.ccs2.util.ResourceFile;
import jp.gr.java_conf.ccs2.util.StringUtil;

/**
 * アプリケーションの設定。<br>
 */
public class DefaultAppConfig implements AppConfig
{
	//////////////////////////////////////////////////////////////////////////
	/**
	 * プロパティファイルとパラメータの区切り文字
	 */
	protected static String separator = ":";

	protected AppContext appContext;
	//////////////////////////////////////////////////////////////////////////

	private HashMap table = new HashMap();
	private List fileList = new LinkedList();

	//////////////////////////////////////////////////////////////////////////

	/**
	 * コンストラクタ
	 * @param baseName String リソースバンドル名
	 * @param fileName String プロパティファイル名
	 * @param args String[] パラメータ（java mainからの引数）
	 */
	public DefaultAppConfig(String baseName, String fileName, String[] args)
	{
		setupDefaults(baseName);
		setupFile(fileName);
		setupArgs(args);
	}

	public DefaultAppConfig(String fileName, String[] args)
	{
		this(null, fileName, args);
	}

	public DefaultAppConfig(String[] args)
	{
		// Neither a bundle nor a properties file is read, so only the arguments fill the table.
		this(null, args);
	}

	public AppContext getAppContext()
	{
		return this.appContext;
	}

	/**
	 * AppContextを設定する。<br>
	 * @param appContext アプリケーションコンテキスト
	 */
	public void setAppContext(AppContext appContext)
	{
		this.appContext = appContext;
	}

	//////////////////////////////////////////////////////////////////////////

	/**
	 * プロパティファイルのロード
	 * @param baseName String プロパティファイル名
	 */
	protected void setupDefaults(String baseName)
	{
		if (baseName == null)
			return;
		try
		{
			setupProp(ResourceBundle.getBundle(baseName));
		}
		catch(MissingResourceException e)
		{
		}
	}

	/**
	 * プロパティファイルのロード
	 * @param fileName String プロパティファイル名
	 */
	protected void setupFile(String fileName)
	{
		if(fileName == null)
			return;
		File fl = new File(fileName);

		// A missing file is skipped silently, leaving the bundle defaults and arguments in effect.
		if(!fl.exists()) return ;

		setupProp(ResourceFile.getResourceFile(fileName));
	}

	/**
	 * リソースのかんり。
	 * ResourceBundleをオブジェクトへ変換して取得する。
	 * 'true'、'yes'、'false'、'no'はBoolean型に変換する。
	 * @param bundle オブジェクトに変換するResourceBundle
	 */
	protected void setupProp(ResourceBundle bundle)
	{
		if (bundle == null)
			return;

		Enumeration keys = bundle.getKeys();

		while(keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();

			try
			{
				String value = bundle.getString(key);

				// Matching ignores case, so YES and False convert; any other text, including the
				// empty string, stays a String.
				if(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes"))
					table.put(key, Boolean.TRUE);

				else if(value.equalsIgnoreCase("false") || value.equalsIgnoreCase("no"))
					table.put(key, Boolean.FALSE);

				else
					table.put(key, value);
			}
			catch(MissingResourceException e)
			{
			}
		}
	}

	/**
	 * 起動引数からプロパティ属性を獲得する。
	 * 値のない指定はBoolean.TRUEとする。'-'で始まらない引数はファイルとして登録する。
	 * @param args パラメータ
	 */
	protected void setupArgs(String[] args)
	{
		if((args == null) || (args.length == 0)) return;

		for(int i = 0; i < args.length; ++i)
		{
			// Each argument must be non-empty, as charAt(0) throws on an empty string.
			if(args[i].charAt(0) != '-')
			{
				fileList.add(args[i]);
				continue;
			}
			int n;
			// Only the first separator splits, so -out:c:/x stores out as "c:/x" and a bare -v
			// stores v as TRUE. Argument values stay strings, so -v:true stores the String "true"
			// and getOption("v") returns false.
			if((n = args[i].indexOf(separator)) == -1)
				table.put(args[i].substring(1), Boolean.TRUE);
			else
				table.put(args[i].substring(1, n), args[i].substring(n + 1));
		}
	}

	//////////////////////////////////////////////////////////////////////////

	/**
	 * プロパティのダンプセットの生成
	 * 再生成はなされない為、設定されたパラメータすべてがダンプされる。
	 */
	public String getDumpProperties()
	{
		StringBuffer buffer = new StringBuffer();

		// HashMap iteration order is unspecified, so the dumped lines may come out in any order.
		for(Iterator itr = table.keySet().iterator(); itr.hasNext(); )
		{
			String key = (String)itr.next();
			String param = table.get(key).toString();
			buffer.append(key + ":" + param + "\n");
		}

		for(int i = 0; i < fileList.size(); ++i)
			buffer.append("FILE:" + fileList.get(i) + "\n");

		return buffer.toString();
	}

	/**
	 * Booleanとして獲得する
	 * @param name String プロパティ属性
	 */
	public boolean getOption(String name)
	{
		Object obj = table.get(name);

		// Only a Boolean entry counts; a string value such as "on" yields false.
		if(obj != null)
			if(obj instanceof Boolean)
				return ((Boolean)obj == Boolean.TRUE);

		return false;
	}

	/**
	 * 文字列として獲得する
	 * @param name プロパティ属性名
	 */
	public String getOptionString(String name)
	{
		Object obj = table.get(name);

		if(obj != null)
		{
			// Boolean entries come back as "true" or "false" through toString.
			if (!(obj instanceof String))
				return obj.toString();
			return (String)obj;
		}
		else
			return null;
	}


	/**
	 * 整数として獲得する
	 */
	public int getOptionInteger(String name)
	{
		String str = getOptionString(name);

		// An absent key gives -1, which callers cannot tell apart from a stored -1.
		if(StringUtil.isNull(str))
			return -1;

		try
		{
			return Integer.parseInt(str);
		}
		catch(NumberFormatException e)
		{
			// Without an attached context a bad number is dropped silently; either way -1 is
			// returned, so "abc" and a missing key look alike.
			if(appContext != null)
				appContext.getMonitor().warning("property [" + name + "] is wrong number.");
			return -1;
		}
	}

	/**
	 * 小数として獲得する
	 * @param name String プロパティ属性
	 * @return double プロパティ値
	 */
	public double getOptionDouble(String name)
	{
		String str = getOptionString(name);

		if(StringUtil.isNull(str))
			return -1.0;

		try
		{
			return Double.parseDouble(str);
		}
		catch(NumberFormatException e)
		{
			if(appContext != null)
				appContext.getMonitor().warning("property [" + name + "] is wrong number.");
			return -1.0;
		}
	}

	/**
	 * 引数により指定されたファイルを返す
	 */
	public String getArgumentFile()
	{
		// Gives the first non-option argument, or null when there were none.
		if(fileList.size() == 0) return null;
		return (String)fileList.get(0);
	}

	public String[] getArgumentFiles()
	{
		String[] array = new String[fileList.size()];
		return (String[])fileList.toArray(array);
	}
}
