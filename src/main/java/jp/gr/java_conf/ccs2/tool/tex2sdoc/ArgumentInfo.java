package jp.gr.java_conf.ccs2.tool.tex2sdoc;

/**
 * This class represents tex argument infomations.
 */
public class ArgumentInfo
{
	/**
	 * array of Arguments
	 */
	public String[] contents;

	/**
	 * position of the opening brace of the first argument.
	 */
	public int startPos;

	/**
	 * end position of last arument brace.
	 */
	public int endPos;


	/**
	 * An empty argument list whose end equals its start, so no characters are consumed.
	 */
	ArgumentInfo(int startPos)
	{
		contents = new String[0];
		this.startPos = startPos;
		this.endPos = this.startPos;
	}

	/**
	 * endPos is exclusive: one past the closing brace of the last argument.
	 */
	ArgumentInfo(String[] contents, int startPos, int endPos){
		this.contents=contents;
		this.startPos=startPos;
		this.endPos=endPos;
	}
}
