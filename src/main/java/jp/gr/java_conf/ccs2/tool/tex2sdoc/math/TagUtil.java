/*
 * Builds MathML tag strings, each prefixed by two spaces per visitor tab level and ending in a
 * newline. The strings are returned, not appended, and the depth is read but never changed, so
 * callers must pair incTab and decTab around the content themselves. Attribute text is inserted
 * exactly as given, without escaping.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

/**
 * MathML のタグを、ビジターの字下げの深さに合わせて作る。
 * 深さは変えないので、開始タグと終了タグはいつ作っても対になる。
 */
public class TagUtil{
	public static String tab(MathMLVisitor visitor){
		StringBuffer buf = new StringBuffer();
		// A tab depth of 3 gives six spaces.
		for(int i = 0; i < visitor.getTab(); i++) buf.append("  ");
		return buf.toString();
	}

	public static String makeBtag(MathMLVisitor visitor, String tag){
		return makeBtagWithAttrs(visitor, tag, null);
	}

	public static String makeBtagWithAttrs(MathMLVisitor visitor, String tag, String attrs){
		if(attrs == null || attrs.length() == 0) return tab(visitor) + "<" + tag + ">\n";
		return tab(visitor) + "<" + tag + " " + attrs + ">\n";
	}

	public static String makeBtagWithAttr(MathMLVisitor visitor, String tag, String name, String value){
		return makeBtagWithAttrs(visitor, tag, name + "=\"" + value + "\"");
	}

	public static String makeEtag(MathMLVisitor visitor, String tag){
		return tab(visitor) + "</" + tag + ">\n";
	}

	public static String makeTag(MathMLVisitor visitor, String tag, String content){
		return tab(visitor) + "<" + tag + ">" + content + "</" + tag + ">\n";
	}

	public static String makeEmptyTag(MathMLVisitor visitor, String tag, String attrs){
		if(attrs == null || attrs.length() == 0) return tab(visitor) + "<" + tag + "/>\n";
		return tab(visitor) + "<" + tag + " " + attrs + "/>\n";
	}
}
