/*
 * Callbacks for environment start, end and body output, which may throw ParseException.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

public interface MathMLEnvHandler{
	public void onEnvBegin(MathMLVisitor visitor);
	public void onEnvEnd(MathMLVisitor visitor);
	public void onContentOut(MathMLVisitor visitor) throws ParseException;
}
