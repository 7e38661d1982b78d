/*
 * Keeps numbered backups of a log file: when the file reaches the size limit, name.1 through
 * name.N shift up by one number, the oldest is deleted, and the live file becomes name.1.
 */
package jp.gr.java_conf.ccs2.core;

import java.io.File;
import java.text.MessageFormat;

public class LogRotator
{

	private String logFile;
	private long logSize;
	private int logNumber;
	private static final String FILE_FORMAT = "{0}.{1}";
	
	public LogRotator(String logFile, long logSize, int logNumber)
	{
		this.logFile = logFile;
		this.logSize = logSize;
		this.logNumber = logNumber;
	}
	
	public void setFileName(String fileName)
	{
		this.logFile = fileName;
	}
	
	public void rotate()
	{
		
		File file = new File(logFile);
		// A size limit or generation count below 1 turns rotation off.
		if (!file.exists() || logSize < 1 || logNumber < 1)
			return;
		
		if (file.length() >= this.logSize)
			moveOldFiles();
		
	}

	private void moveOldFiles()
	{
		File newFile;
		File oldFile;
		String[] fileNames = new String[2];
		fileNames[0] = this.logFile;
		//	一番古い世代から順に移動する
		for (int gen = logNumber; gen >= 0; --gen)
		{
			oldFile = null;
			if (gen > 0)
			{
				fileNames[1] = Integer.toString(gen);
				oldFile = new File(MessageFormat.format(FILE_FORMAT, fileNames));
			}
			else
				oldFile = new File(this.logFile);
			if (!oldFile.exists())
				continue;
			
			// With N=2, log.2 is deleted, log.1 becomes log.2, then log becomes log.1; walking
			// from the oldest keeps each rename from overwriting a newer file.
			if (gen == logNumber)
				oldFile.delete();
			else
			{
				fileNames[1] = Integer.toString(gen + 1);
				newFile = new File(MessageFormat.format(FILE_FORMAT, fileNames));
				oldFile.renameTo(newFile);
			}
		}
	}
}
