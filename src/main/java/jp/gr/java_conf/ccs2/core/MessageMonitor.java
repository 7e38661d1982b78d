package jp.gr.java_conf.ccs2.core;

/**
 * メッセージマネージャのインターフェース。<br>
 * 5つの出律量をもつ。<br>
 * カレントの出律量によって、メッセージをフィルタリングする。<br>
 */
public interface MessageMonitor
{

	/** ログレベルDEBUG。開発用 */
	public static final int DEBUG = 0;
	/** ログレベルVERBOSE。詳細なデバッグ用*/
	public static final int VERBOSE = 1;
	/** ログレベルNORMAL。標準出力*/
	public static final int NORMAL = 2;
	/** ログレベルWARNING。警告*/
	public static final int WARNING = 3;
	/** ログレベルERROR。例外などのエラー出力*/
	public static final int ERROR = 4;

	/** フォーマットの指定時日付を指定。 例）%date% */
	public static final String FORMAT_DATE = "%date%";
	/** フォーマットの指定時ログレベルを指定。 例）%level% */
	public static final String FORMAT_LEVEL = "%level%";
	/** フォーマットの指定時メッセージを指定。 例）%message% */
	public static final String FORMAT_MESSAGE = "%message%";

	/** 出律量の文字配列。・LEVELS[ログレベル]で取得可能 */
	public static final String[] LEVELS =
	{
		"DEBUG",
		"VERBOSE",
		"NORMAL",
		"WARNING",
		"ERROR",
	};

	/**
	 * 現在の出律量を取得する。<br>
	 * NORMALのとき、DEBUG、VERBOSEのメッセージは出律しない。
	 * @return int 現在の出律量
	 */
	public abstract int getLogLevel();

	/**
	 * 出律量をセットする。<br>
	 * 範囲外の指定時、処理は行わない。
	 * @param level int 出律量
	 */
	public abstract void setLogLevel(int level);

	/**
	 * デバッグ用メッセージ。<br>
	 * カレント出律量＞このメッセージのログレベル時、メッセージは出律しない。
	 * @param str String メッセージ
	 */
	public abstract void debug(String str);

	/**
	 * 詳細デバッグ用メッセージ。<br>
	 * カレント出律量＞このメッセージのログレベル時、メッセージは出律しない。
	 * @param str String メッセージ
	 */
	public abstract void verbose(String str);

	/**
	 * 標準出力用メッセージ。<br>
	 * カレント出律量＞このメッセージのログレベル時、メッセージは出律しない。
	 * @param str String メッセージ
	 */
	public abstract void normal(String str);

	/**
	 * 警告用メッセージ。<br>
	 * カレント出律量＞このメッセージのログレベル時、メッセージは出律しない。
	 * @param str String メッセージ
	 */
	public abstract void warning(String str);

	/**
	 * エラー出力用メッセージ。<br>
	 * カレント出律量＞このメッセージのログレベル時、メッセージは出律しない。
	 * @param str String メッセージ
	 */
	public abstract void error(String str);

	/**
	 * 現在のスタックトレースを組み込んで出律する。<br>
	 * カレント出律量＞このメッセージのログレベル時、メッセージは出律しない。
	 * @param str String メッセージ
	 */
	public abstract void debugStackTrace(String str);

	/**
	 * 例外のスタックトレースを記録する
	 * @param throwable Throwable	例外
	 */
	public abstract void recordStackTrace(Throwable throwable);

}
