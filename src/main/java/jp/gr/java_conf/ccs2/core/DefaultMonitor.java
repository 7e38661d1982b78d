/*
 * Formats log messages and writes each one to a print stream, to a log file opened in append mode
 * per message, or to both, dropping messages below the current level or matching none of the
 * configured filters. Level, file and filters come from constructor arguments or from the logfile,
 * logLevel and logFilters options of an AppConfig. After each file write an optional LogRotator
 * may shift old generations. The static helpers share one lazily created monitor that logs to
 * ccslog.txt and standard output.
 */
package jp.gr.java_conf.ccs2.core;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.gr.java_conf.ccs2.util.StringUtil;

/**
 * デフォルトのメッセージマネージャ。<br>
 * 指定したプリントストリームに出力を行う。
 */
public class DefaultMonitor implements MessageMonitor
{

	private String logFileName;
	private PrintStream out;
	private LogRotator rotator;

	/**
	 * Levels are indices into LEVELS, DEBUG 0 through ERROR 4; a message is written when its level
	 * is at least this value.
	 */
	private int logLevel = NORMAL;
	/**
	 * Placeholders are replaced in formatMessage, so the default yields lines like
	 * date|WARNING|text.
	 */
	private String format = FORMAT_DATE + "|" + FORMAT_LEVEL + "|" + FORMAT_MESSAGE;
	private String[] filters;
	private DateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	public static final String defaultName = "ccslog.txt";
	protected static MessageMonitor defaultMonitor;

	/**
	 * フルコンストラクタ
	 * @param logfileName String ログファイル名
	 * @param logLevel int ログレベル
	 * @param out PrintStream 標準出力
	 */
	public DefaultMonitor(String logfileName, int logLevel, PrintStream out)
	{
		setLogFile(logfileName);
		// Out-of-range levels fall back to NORMAL here, whereas setLogLevel(int) keeps the old
		// level.
		if(logLevel < DEBUG || logLevel > ERROR)
			logLevel = NORMAL;
		this.logLevel = logLevel;
		this.out = out;
	}

	/**
	 * コンストラクタ。標準出力に出力する。
	 */
	public DefaultMonitor()
	{
		this(null, NORMAL, System.out);
	}

	/**
	 * コンストラクタ
	 * 警告の出律を指定する
	 * @param logLevel ログレベル
	 */
	public DefaultMonitor(int logLevel)
	{
		this(null, logLevel, System.out);
	}

	/**
	 * コンストラクタ
	 * @param logFileName ログファイル名
	 */
	public DefaultMonitor(String logFileName)
	{
		this(logFileName, NORMAL, null);
	}

	/**
	 * コンフィグからコンストラクタ。
	 * @param config アプリケーションコンフィグ情報
	 */
	public DefaultMonitor(AppConfig config)
	{
		setLogFile(config.getOptionString("logfile"));
		// Standard output is used only when no log file is configured; with a file, out stays null
		// and nothing is echoed to the console.
		if (logFileName == null)
			out = System.out;
		// An absent or unknown logLevel string sets the level to NORMAL.
		setLogLevel(config.getOptionString("logLevel"));
		setFilters(config.getOptionString("logFilters"));
	}

	/**
	 * ログローテータを設定し、現在のログファイル名を渡す。
	 * @param rotator ログローテータ
	 */
	public void setLogRotator(LogRotator rotator)
	{
		this.rotator = rotator;
		// The rotator keeps this name, so a log file set later does not reach it; call setLogFile
		// before this.
		rotator.setFileName(logFileName);
	}

	/**
	 * ログファイルを設定する。<br>
	 * nullを設定した際は、何もしない。
	 * @param logFileName ログファイル名
	 */
	public void setLogFile(String logFileName)
	{
		// Names that StringUtil.isNull accepts are ignored, so an existing log file cannot be
		// cleared through this method.
		if(!StringUtil.isNull(logFileName))
			this.logFileName = logFileName;
	}


	/**
	 * 日付フォーマッタを設定する。<br>
	 * 形式は{@link java.text.SimpleDateFormat SimpleDateFormat}形式に準ずる。<br>
	 * 規定の{@link java.text.DateFormat DateFormat}は{@link java.text.SimpleDateFormat SimpleDateFormat}で、<br>
	 * "yyyy/MM/dd HH:mm:ss"に設定されている。
	 * @param dateFormatter	{@link java.text.DateFormat DateFormat}
	 */
	public void setDateFormatter(DateFormat dateFormatter)
	{
		this.dateFormatter = dateFormatter;
	}

	/**
	 * ログ法則を設定する配列。一つの文字列をカンマで分けてもいい。<br>
	 * 一致メッセージのみを許可する。モード判定は行なう。
	 * @param filters 文字列、カンマ区切り可
	 */
	public void setFilters(String filters)
	{
		if(StringUtil.isNull(filters))
			return;
		setFilters(StringUtil.split(filters));
	}

	/**
	 * ログ法則を設定する配列。設定された文字列配列に含まれるメッセージのみを許可する。<br>
	 * モードは判定は行なう。
	 * @param filters 文字列配列
	 */
	public void setFilters(String[] filters)
	{
		this.filters = filters;
	}

	/**
	 * ログレベルを獲得する
	 * @return int 現在のログレベルを取得する
	 */
	public int getLogLevel()
	{
		return logLevel;
	}

	/**
	 * ログレベルを設定する。範囲外はを弾いて、処理を行わない。<br>
	 * @param logLevel int ログレベル
	 */
	public void setLogLevel(int logLevel)
	{
		if(logLevel < DEBUG || logLevel > ERROR)
			return;
		this.logLevel = logLevel;
	}

	/**
	 * ログレベルを文字列にて設定する。<br>
	 * 規定メソッドであるsetLogLevel(int)に従う。誤った値の場合、
	 * ログレベルはNORMALとする。
	 */
	public void setLogLevel(String levelName)
	{
		for(int i = 0; i < LEVELS.length; ++i)
		{
			if(LEVELS[i].equalsIgnoreCase(levelName))
			{
				// The match index is the level because LEVELS is ordered like the constants, so
				// "warning" gives 3.
				setLogLevel(i);
				return;
			}
		}
		setLogLevel(NORMAL);
	}

	/**
	 * プリントストリームを獲得する。
	 * @return PrintStream 現在設定されているプリントストリーム
	 */
	public PrintStream getOutput()
	{
		return out;
	}

	/**
	 * プリントストリームを設定する
	 * @param out PrintStream プリントストリーム
	 */
	public void setOutput(PrintStream out)
	{
		this.out = out;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	public String toString()
	{
		String ret = "CLASS:" + this.getClass().getName() + "\n";
		        ret += "OUTPUT:" + ((getOutput() != null)? getOutput().getClass().getName() : null) + "\n";
		        ret += "LOGFILE:" + logFileName + "\n";
		        ret += "STATE:" + LEVELS[getLogLevel()];
		return ret;
	}

	///////////////////////////////////////////////////////////////////////////

	/**
	 * デバッグログの設定。logLevelにより出律の有無を決定する。特殊な出力に適用
	 * @param str String 出力文字列
	 */
	public void debug(String str)
	{
		message(str, DEBUG);
	}

	/**
	 * 詳細なログの設定。logLevelにより出律の有無を決定する。特殊な出力に適用
	 * @param str String 出力文字列
	 */
	public void verbose(String str)
	{
		message(str, VERBOSE);
	}

	/**
	 * 標準ログの設定。logLevelにより出律の有無を決定する
	 * @param str String 出力文字列
	 */
	public void normal(String str)
	{
		message(str, NORMAL);
	}

	/**
	 * 警告ログの設定。logLevelにより出律の有無を決定する
	 * @param str String 出力文字列
	 */
	public void warning(String str)
	{
		message(str, WARNING);
	}

	/**
	 * エラーログの設定
	 * @param str String 出力文字列
	 */
	public void error(String str)
	{
		message(str, ERROR);
	}

	/**
	 * 指定した文字列に現在のスタックトレースを組み込んで出律する。
	 * ログレベルDEBUGの時のみ有効なデバッグ用。
	 */
	public void debugStackTrace(String mes)
	{
		// Filters are checked before building the trace, so unmatched messages skip that work;
		// message later drops the text unless the level is DEBUG and filters it again with the
		// trace appended.
		if(blockRecording(mes)) return;

		Throwable throwable = new Throwable("DEBUG trace");
		StringWriter trace = new StringWriter();

		throwable.printStackTrace(new PrintWriter(trace));
		trace.flush();
		mes += trace.toString() + "\n";

		message(mes, DEBUG);
	}


	/**
	 * エラーログの設定
	 * @param throwable Throwable
	 */
	public void recordStackTrace(Throwable throwable)
	{
		StringWriter trace = new StringWriter();

		throwable.printStackTrace(new PrintWriter(trace));
		trace.flush();

		// Stack traces are logged at ERROR, so they pass every level setting but still go through
		// the filters.
		message(trace.toString(), ERROR);
	}

	//////////////////////////////////////////////////////////////////////////

	/**
	 * 文字列を解析し、フィルターの有無をチェックする。
	 * フィルターが設定されている場合、どのフィルターにも一致しないメッセージはログに記録されない。
	 */
	protected boolean blockRecording(String mes)
	{
		// With no filters everything passes; otherwise a message passes if it contains any filter
		// as a substring, so filter "db" passes "db timeout".
		if(filters == null || filters.length == 0)
			return false;
		for(int i = 0; i < filters.length; ++i)
		{
			if(mes.indexOf(filters[i]) != -1)
				return false;
		}
		return true;
	}

	/**
	 * ログファイルへのメッセージの出力。<br>
	 * logLevelにてログを出力する。
	 */
	protected synchronized void message(String mes, int mode)
	{
		// With level WARNING (3), normal (2) is dropped while warning (3) and error (4) pass.
		if(logLevel>mode)
			return;
		
		if(blockRecording(mes))return;
		
		//	ログメッセージのフォーマット
		mes=formatMessage(mes,mode);
		
		if(out != null)
			out.println(mes);

		if(logFileName != null)
		{
			try
			{
				// The file is opened and closed for each message, so a new file name takes effect
				// on the next message.
				FileWriter fw = new FileWriter(logFileName, true);
				try
				{
					fw.write(mes + System.getProperty("line.separator"));
					fw.flush();
				}
				finally
				{
					fw.close();
				}

				// Rotation is checked after the write, so the file can exceed the size limit by
				// one message before it is moved.
				if (rotator != null)
					rotator.rotate();
			}
			catch(IOException e)
			{
				// On a write failure the formatted message goes to stderr; any stream output above
				// has already happened.
				System.err.println("fatal error : IOException at DefualtMonitor.");
				System.err.println(mes);
			}
		}
	}

	private String formatMessage(String mes,int level)
	{
		// The message is substituted last, so %date% or %level% text inside a message is left as
		// it is.
		String ret=StringUtil.replace(format, FORMAT_LEVEL, LEVELS[level]);
		ret=StringUtil.replace(ret, FORMAT_DATE, dateFormatter.format(new Date()));
		ret=StringUtil.replace(ret, FORMAT_MESSAGE, mes);
		
		return ret;
	}
	
	//////////////////////////////////////////////////////////////////////////

	protected static MessageMonitor getDefaultMonitor()
	{
		// Created with both a file and System.out, so the static helpers echo to the console and
		// append to ccslog.txt.
		if(defaultMonitor == null)
			defaultMonitor = new DefaultMonitor(defaultName, MessageMonitor.NORMAL, System.out);
		return defaultMonitor;
	}


	public static void errorLog(String mes)
	{
		getDefaultMonitor().error(mes);
	}

	public static void warningLog(String mes)
	{
		getDefaultMonitor().warning(mes);
	}

	public static void messageLog(String mes)
	{
		getDefaultMonitor().normal(mes);
	}

}
