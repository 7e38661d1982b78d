/*
 * Callbacks run when a temporary text span begins and ends.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

public interface MathMLTextHandler {
	void onTemporaryBegin(MathMLVisitor visitor);
	void onTemporaryEnd(MathMLVisitor visitor);
}
