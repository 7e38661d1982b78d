/*
 * Serves strings from one fixed, default-locale bundle shared across the JVM, loading it on the
 * first lookup and remembering a failed load so it is not retried.
 */
package jp.gr.java_conf.ccs2.core;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * リソースのコンテキスト。<br>
 */
public class CCSResource
{
	///////////////////////////////////////////////////////////////////////////
	//
	// for ResourceCalss
	//
	///////////////////////////////////////////////////////////////////////////

	private static ResourceBundle resources;
	private static boolean loadFailed = false;

	protected static void loadResources()
	{
		Locale locale = Locale.getDefault();

		try
		{
			resources = ResourceBundle.getBundle("jp.gr.java_conf.ccs2.core.ccs_string", locale);
		}
		catch(MissingResourceException e)
		{
			System.err.println("[ccs_string.properties] not found");
			loadFailed = true;
		}
	}

	/**
	 * ccs_stringリソースからキーにより文字列を獲得する。
	 * @param key String キー
	 * @return リソースの文字列
	 */
	public static String getResourceString(String key)
	{
		if(resources == null && !loadFailed)
			loadResources();

		try
		{
			// After a failed load resources is null, and the resulting exception is caught, so a
			// missing bundle and a missing key both print to stderr and return the key.
			return resources.getString(key);
		}
		catch(Exception e)
		{
			System.err.println("no string :"+key);
			return key;
		}
	}
}
