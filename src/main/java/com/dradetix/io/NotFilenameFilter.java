/*
 * Wraps another FilenameFilter and inverts its answer, so a file listing keeps exactly the names
 * the wrapped filter rejects.
 */
package com.dradetix.io;

import java.io.File;
import java.io.FilenameFilter;

/**
 * java.io.FilenameFilterを否定する。
 * java.io.Fileのリスト認で使用する。
 */
public class NotFilenameFilter implements FilenameFilter
{
	private FilenameFilter filter_;

	public NotFilenameFilter(FilenameFilter filter)
	{
		this.filter_ = filter;
	}

	/* (非 Javadoc)
	 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
	 */
	public boolean accept(File dir, String name)
	{
		// If the wrapped filter is null, this throws NullPointerException on the first call.
		return !this.filter_.accept(dir, name);
	}

}
