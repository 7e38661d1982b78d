/*
 * Runs the chained former transformer, if one was given, then passes its result through
 * StringUtil.sjisEscape.
 */
package jp.gr.java_conf.ccs2.util;

public class SJISEscTransformer extends StringTransformerClass {
	
	public SJISEscTransformer() {
	}
	
	public SJISEscTransformer(StringTransformer trans) {
		super(trans);
	}

	public String transform(String arg0) {
		arg0 = super.transform(arg0);
		return StringUtil.sjisEscape(arg0);
	}
}
