package jp.gr.java_conf.ccs2.core;

public interface AppContext
{

	/**
	 * アプリケーション全体に影響するコンフィグ情報を取得する。
	 * @return AppConfig　コンフィグ情報
	 */
	AppConfig getConfig();

	/**
	 * アプリケーション用のメッセージ処理を行う。
	 * アプリケーションに設定されていないときには、システム関係のメッセージ処理を行う。
	 * @return MessageMonitor　メッセージ処理
	 */
	MessageMonitor getMonitor();

	/**
	 * アプリケーションに設定されているプロパティファイルから、指定されたキーのプロパティ値を返す。<br>
	 * 設定されていない場合は、キーを設定する。
	 * @param key　キー
	 * @return	プロパティ値
	 */
	String getResourceString(String key);
	/**
	 * Returns null for a missing key instead of the key, and logs nothing.
	 */
	String getResourceStringNoWarning(String key);
}
