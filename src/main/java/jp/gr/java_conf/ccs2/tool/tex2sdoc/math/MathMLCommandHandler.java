/*
 * Callbacks a command uses during MathML output, plus its option flag, argument count, text mode
 * and a copy bound to one command.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

public interface MathMLCommandHandler {
	public boolean hasOption();
	public int getArgNumber();
	public void onOption(MathMLVisitor visitor);
	public void onCommandBegin(MathMLVisitor visitor);
	public void onCommandEnd(MathMLVisitor visitor);
	public void onArgumentBegin(MathMLVisitor visitor);
	public void onArgumentEnd(MathMLVisitor visitor);
	public boolean isTextMode();
	public MathMLCommandHandler getCopy(CommandContent cmd);
}
