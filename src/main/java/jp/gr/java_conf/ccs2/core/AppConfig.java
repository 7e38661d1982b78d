package jp.gr.java_conf.ccs2.core;

/**
 * アプリケーションの設定。<br>
 */
public interface AppConfig
{

	/**
	 * This is set after construction, so getAppContext can return null until then.
	 * DefaultAppConfig starts without a context.
	 */
	void setAppContext(AppContext appContext);
	AppContext getAppContext();

	/**
	 * 設定されているプロパティをダンプする。<br>
	 * アプリケーションコンテキストにも保存されないため、動的にプロパティを追加した場合は、
	 * 戻値をオーバーライド、または呼び出し元で追加プロパティを行う。
	 * @return String ダンプされた文字列
	 */
	String getDumpProperties();

	/**
	 * オプションを取得する。<br>
	 * @param name String オプションの名前
	 * @return boolean 設定されている場合true、されていない場合false
	 */
	boolean getOption(String name);

	/**
	 * 文字列のオプションを取得する。<br>
	 * @param name String オプションの名前
	 * @return 文字列　設定されていない場合はnull
	 */
	String getOptionString(String name);

	/**
	 * 整数のオプションを取得する。<br>
	 * @param name String オプションの名前
	 * @return int 整数　設定されていない場合は-1
	 */
	int getOptionInteger(String name);

	/**
	 * 実数のオプションを取得する。<br>
	 * @param name String オプションの名前
	 * @return double 実数　設定されていない場合は-1.0
	 */
	double getOptionDouble(String name);

	/**
	 * Program Argumentにより指定されたファイルを取得する。
	 * @return　登録されているファイル名
	 */
	String getArgumentFile();
	/**
	 * Covers every file argument, where getArgumentFile gives only the first.
	 */
	String[] getArgumentFiles();
}
