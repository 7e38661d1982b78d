/*
 * Holds one named macro with a fixed argument count and replacement text; process substitutes the
 * given arguments for #1 to #n.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc;

import jp.gr.java_conf.ccs2.util.StringUtil;

public class Macro {
	/**
	 * Tag name (with '\')
	 */
	private String name;

	/**
	 * Argument number
	 */
	private int argnumber=0;

	/**
	 * Replacement text (may contain #1, #2, ...)
	 */
	private String content;

	public Macro(String name, int argnumber, String content) {
		this.name = name;
		this.argnumber = argnumber;
		this.content = content;
	}

	public Macro(String name, String content) {
		this(name, 0, content);
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public int getArgNumber() {
		return argnumber;
	}

	/**
	 * With no arguments only a zero-argument macro succeeds; otherwise args needs at least
	 * argnumber entries, e.g. "\ddd{#1}_{#2}" with {"r","1"} gives "\ddd{r}_{1}".
	 */
	public String process(String[] args) {
		if (args == null || args.length == 0) {
			if (argnumber == 0) return getContent();
			else throw new RuntimeException("Null argument.");
		}

		String ret = getContent();
		for (int i = 0; i < argnumber; i++) {
			ret = StringUtil.replace(ret, "#" + (i + 1), args[i]);
		}
		return ret;
	}

}
