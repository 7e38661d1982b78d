/*
 * Holds an end tag and a level together, with no behavior.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc;

class SectionPack {

	String endTag;

	int level;

	SectionPack(String endTag, int level) {
		this.endTag = endTag;
		this.level = level;
	}
}
