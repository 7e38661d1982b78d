/*
 * Layers in-memory overrides over another AppConfig: setOption stores a value locally, and each
 * getter checks the local map first and falls back to the wrapped config. setAppContext updates
 * both this object and the wrapped config, so the two share one context. Dumps and argument files
 * come only from the wrapped config.
 */
package jp.gr.java_conf.ccs2.core;

import java.util.HashMap;

import jp.gr.java_conf.ccs2.util.StringUtil;

/**
 * アプリケーションの設定。<br>
 */
public class MutableAppConfig implements AppConfig
{
	private AppContext appContext;
	private AppConfig config;
	private HashMap map = new HashMap();

	public MutableAppConfig(AppConfig config)
	{
		// The wrapped config's context is captured now; a context attached to it directly later is
		// not seen here unless setAppContext is called on this wrapper.
		this.appContext = config.getAppContext();
		this.config = config;
	}

	public AppContext getAppContext()
	{
		return this.appContext;
	}

	public void setOption(String key, String value)
	{
		// Overrides shadow the wrapped config. 'true', 'yes', 'false', 'no' become Boolean, as in
		// DefaultAppConfig.setupProp.
		if("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value))
			map.put(key, Boolean.TRUE);
		else if("false".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value))
			map.put(key, Boolean.FALSE);
		else
			map.put(key, value);
	}

	/**
	 * AppContextを設定する。<br>
	 * @param appContext アプリケーションコンテキスト
	 */
	public void setAppContext(AppContext appContext)
	{
		this.appContext = appContext;
		config.setAppContext(appContext);
	}

	//////////////////////////////////////////////////////////////////////////

	/**
	 * プロパティのダンプセットの生成
	 * 再生成はなされない為、設定されたパラメータすべてがダンプされる。
	 */
	public String getDumpProperties()
	{
		// Overrides from setOption do not appear in the dump.
		return config.getDumpProperties();
	}

	/**
	 * Booleanとして獲得する
	 * @param name String プロパティ属性
	 */
	public boolean getOption(String name)
	{
		Object obj = map.get(name);

		if(obj != null)
			if(obj instanceof Boolean)
				return ((Boolean)obj == Boolean.TRUE);

		// Also reached when the local override is a non-Boolean string such as "abc", so only
		// Boolean overrides hide the wrapped value.
		return config.getOption(name);
	}

	/**
	 * 文字列として獲得する
	 * @param name プロパティ属性名
	 */
	public String getOptionString(String name)
	{
		Object obj = map.get(name);

		if(obj != null)
			return obj.toString();

		return config.getOptionString(name);
	}


	/**
	 * 整数として獲得する
	 */
	public int getOptionInteger(String name)
	{
		String str = getOptionString(name);

		// When neither layer yields a usable string, the wrapped config's getOptionInteger decides
		// the result.
		if(StringUtil.isNull(str))
			return config.getOptionInteger(name);

		try
		{
			// An override of "true" is stored as a Boolean and reads back as "true", which fails
			// to parse and returns -1.
			return Integer.parseInt(str);
		}
		catch(NumberFormatException e)
		{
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
			return config.getOptionDouble(name);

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
		return config.getArgumentFile();
	}

	public String[] getArgumentFiles()
	{
		return config.getArgumentFiles();
	}
}
