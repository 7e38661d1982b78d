/*
 * Base application context that owns one AppConfig and one MessageMonitor and lazily serves
 * locale-specific strings from a resource bundle. Each constructor stores the resource base name,
 * builds or takes the config, calls setupMonitor, and then hands itself to the config so that
 * config warnings can reach this monitor. The bundle is loaded on the first string lookup, and a
 * failed load is remembered so it is not retried.
 */
package jp.gr.java_conf.ccs2.core;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * アプリケーションのコンテキスト。<br>
 * MessageMonitor、AppConfig、のコントロールをおこなう
 */
public abstract class AppContextClass implements AppContext
{

	/**
	 *	アプリケーション全体のメッセージ処理
	 */
	protected MessageMonitor monitor;

	/**
	 * アプリケーションコンフィグ情報
	 */
	protected AppConfig config;

	/**
	 * リソースファイルURI
	 */
	protected String resourceUri;

	/**
	 *  リソースユーティリティ
	 */
	ResourceBundle resources;

	/**
	 * Set when a bundle load throws, so later lookups skip reloading; nothing here resets it.
	 */
	boolean loadFailed = false;

	/**
	 *  コンテキストを新たに作成し、パラメータの解析をデフォルトのメッセージ処理クラスを
	 * 用いて配置する。
	 * 自動的にリソースファイルへの設定は行わない。
	 * @param args String[] java.mainに渡されたパラメータ群
	 */
	protected AppContextClass(String[] args)
	{
		this(args, (String)null);
	}

	/**
	 * 指定したプロパティファイルをリソースとして読み込んで、
	 * デフォルトのメッセージ処理クラスを用いて配置する。
	 * @param args String[] java.mainに渡されたパラメータ群
	 * @param resourceUri String リソースファイルのURI
	 */
	protected AppContextClass(String[] args, String resourceUri)
	{
		this.resourceUri = resourceUri;
		this.config = new DefaultAppConfig(args);
		// setupMonitor is overridable and runs before setAppContext and before any subclass field
		// initializers, so an override may rely only on resourceUri and config.
		setupMonitor();
		config.setAppContext(this);
	}

	/**
	 * 引数のコンフィグ情報をもとに、アプリケーションコンテキストを形成する
	 * @param config	アプリケーションコンフィグ情報
	 * @param resourceUri	リソースURI
	 */
	protected AppContextClass(AppConfig config, String resourceUri)
	{
		this.resourceUri = resourceUri;
		this.config = config;
		setupMonitor();
		config.setAppContext(this);
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// for properties
	//
	//////////////////////////////////////////////////////////////////////////

	/**
	 * リソースURIを獲得する
	 */
	public String getResourceUri()
	{
		return resourceUri;
	}

	//
	// end.
	//

	/**
	 * メッセージ処理クラスを設定するメソッド。アプリケーションでサブクラスとして作成する。
	 */
	protected void setupMonitor()
	{
		monitor = new DefaultMonitor(config);
	}

	public AppConfig getConfig() { return config; }

	public MessageMonitor getMonitor() { return monitor; }

	public void setMonitor(MessageMonitor monitor)
	{
		this.monitor = monitor;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// for ResourceCalss
	//
	///////////////////////////////////////////////////////////////////////////

	protected void loadResources()
	{
		Locale locale = Locale.getDefault();

		try
		{
			// A null resourceUri makes getBundle throw NullPointerException, which is caught here
			// like a missing bundle.
			resources = ResourceBundle.getBundle(resourceUri, locale);
		}
		catch(RuntimeException e)
		{
			getMonitor().error("property file [" + resourceUri + "] not found");
			loadFailed = true;
		}
	}

	/**
	 * URIに指定されたリソースからキーにより文字列を獲得する。
	 * @param key String キー
	 * @return リソースの文字列
	 */
	public String getResourceString(String key)
	{
		if(resources == null && !loadFailed)
			loadResources();

		try
		{
			// If loading failed, resources is still null and the NullPointerException lands in the
			// catch, so every lookup then logs a warning and returns the key itself.
			return resources.getString(key);
		}
		catch(RuntimeException e)
		{
			getMonitor().warning("no string :" + key);
			return key;
		}
	}

	/**
	 * URIに指定されたリソースからキーにより文字列を獲得する。
	 * 獲得できない時にもログ出力等を行わず、nullを返値とする。
	 * @param key String キー
	 * @return リソースの文字列
	 */
	public String getResourceStringNoWarning(String key)
	{
		if(resources == null)
		{
			if(loadFailed) return null;
			loadResources();
		}

		try
		{
			return resources.getString(key);
		}
		catch(RuntimeException e)
		{
			// A missing key yields null with no warning; only the first failed bundle load logs an
			// error, from loadResources.
			return null;
		}
	}

	/**
	 * 指定したリソースの内容を引数を代入した画一した形で獲得する
	 */
	public String getResourceString(String key, String arg)
	{
		// The resource text is used as a MessageFormat pattern, so "file {0} saved" with arg "x"
		// gives "file x saved"; a missing key is itself used as the pattern.
		return MessageFormat.format(getResourceString(key), new String[]{arg});
	}
}
