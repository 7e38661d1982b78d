/*
 * Keeps TeX macros and expands them in text. Definitions arrive as Macro objects or as \def or
 * \newcommand source, and are stored both by name and in definition order; the ordered array is
 * cached until the next addition. Expansion finds the leftmost macro use, takes its brace
 * arguments through TeXUtil and splices in the replacement, then rescans, so macros inside
 * replacement text expand too.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc;

import java.util.Hashtable;
import java.util.Vector;

public class MacroManager {
	/**
   * store infomation of macros.
   */
	private Hashtable table = new Hashtable();

	/**
	 * save for macro order.
	 */
	private Vector macros = new Vector();

	/**
	 * cached array of macros, in definition order.
	 */
	private Macro[] array = null;

	private static String DEF = "\\def";
	private static String NEWCOMMAND = "\\newcommand";

	public MacroManager() {
	}

	/**
	 * A repeated name replaces the table entry while the order list keeps both; clearing array
	 * makes getMacros rebuild.
	 */
	public void addMacro(Macro macro) {
		table.put(macro.getName(), macro);
		macros.addElement(macro);
		array = null;
	}

	/**
	 * For \def the name runs to the first '#' or unescaped '{', and each "#n" is two characters,
	 * so \def\laplace#1#2{...} gives 4/2 = 2 arguments. Text with neither keyword only prints an
	 * error.
	 */
	public void addMacro(String str) {
		int argPos = str.indexOf(DEF);
		if (argPos != -1) {
			argPos += DEF.length();
			int sharp = str.indexOf("#", argPos);
			int brace = TeXUtil.searchBrace(str, '{', argPos);
			if (brace == -1) {
				throw new RuntimeException(
						"Wrong definition of new tex command. [" + str + "]");
			}
			int nameEnd = (sharp == -1 || brace < sharp ? brace : sharp);
			String key = str.substring(argPos, nameEnd);
			ArgumentInfo argInfo = TeXUtil.parseMatchedBrace(str, argPos, 1);
			if (argInfo == null)
				throw new RuntimeException(
						"Wrong definition of new tex command. [" + str + "]");

			String val = argInfo.contents[0];
			addMacro(new Macro(key, (brace - nameEnd) / 2, val));
		} else if ((argPos = str.indexOf(NEWCOMMAND)) != -1) {
			argPos += NEWCOMMAND.length();
			int argNumber = 0;

			ArgumentInfo argInfo = TeXUtil.parseMatchedBrace(str, argPos, 2);
			if (argInfo == null)
				throw new RuntimeException(
						"Wrong definition of new tex command. [" + str + "]");

			String key = argInfo.contents[0];
			String val = argInfo.contents[1];

			ArgumentInfo argNumberInfo = TeXUtil.parseMatchedBrace(str, '[', ']',
					argPos, 1);
			// The bracket count is used only when it starts before the body, so brackets inside
			// the body are not taken as the count.
			if (argNumberInfo != null
					&& argNumberInfo.startPos < str.indexOf(val))
				try {
					// A count that is not a number leaves argNumber at zero.
					argNumber = Integer.parseInt(argNumberInfo.contents[0]);
				} catch (NumberFormatException e) {
				} // nothimg to do.

			addMacro(new Macro(key, argNumber, val));
		} else
			System.err
					.println("Wrong definition of new tex command. [" + str + "]");
	}

	public Macro getMacro(String macro) {
		return (Macro) table.get(macro);
	}

	/**
	 * Every caller gets the same cached array, which may hold several macros with one name.
	 */
	public Macro[] getMacros(){
		if(array!=null) return array;

		array=new Macro[macros.size()];
		for(int i=0;i<macros.size();i++) array[i]=(Macro)macros.elementAt(i);

		return array;
	}

	public String expandMacro(String str){
		return expandMacro(str, 0);
	}



	public String expandMacro(String str, int pos){
		return shortProcessMacro(str,pos);
	}


	public static void main(String[] args) {
		MacroManager macroManager=new MacroManager();
		macroManager.addMacro(new Macro("\\dd", "\\mathrm{d}\\."));
		macroManager.addMacro(new Macro("\\dvec", 2, "\\ddd{#1}_{#2}"));
		macroManager.addMacro(new Macro("\\ddd", 1, "\\dd{\\mathbf{#1}}"));
		macroManager.addMacro("\\def\\Hline{\\noalign{\\hrule height1pt}}");
		macroManager.addMacro("\\def\\laplace#1#2{{\\cal L}\\left[#1\\right]\\left(#2\\right)}");
		macroManager.addMacro("\\newcommand{\\cfrac}[2]{\\frac{\\displaystyle #1}{\\displaystyle #2}}");

		String tag1="\\int a x + \\cfrac{\\dd y}{\\dd x} \\dd x";
		String tag2="\\int r^2 \\sin(\\theta) g(r) \\dvec{r}{1}";
		String tag3="\\hline \\laplace{H}{f} \\Hline";
		System.out.println(macroManager.expandMacro(tag1));
		System.out.println(macroManager.expandMacro(tag2));
		System.out.println(macroManager.expandMacro(tag3));
	}


	/**
	 * search and process macro.
	 *
	 * @param from
	 *            start searching position of the string.
	 *
	 * @return tex source which processed by macro.
	 */
	public String shortProcessMacro(String str, int from) {
		// Each pass picks the earliest position at or after from where a macro name occurs not
		// followed by a letter, so \dd does not match inside \ddd; it stops once no name remains.
		Macro table[] = getMacros();
		if (table == null || table.length == 0) return str;

		while (true) {
			int min = -1;
			Macro macro1 = null;

			for (int i = 0; i < table.length; i++) {
				Macro macro = table[i];
				int pos = TeXUtil
						.findCmd(str, macro.getName(), from);
				if (pos == -1) continue;
				// On equal positions the macro defined last wins, so a redefinition replaces the
				// earlier one.
				if (pos <= min || min == -1) {
					min = pos;
					macro1 = macro;
				}
			}

			if (min == -1) return str;

			// For a zero-argument macro parseMatchedBrace returns null, meaning no arguments; a
			// macro needing arguments with no brace found throws in Macro.process.
			str = processMacro(str, min, macro1, TeXUtil.parseMatchedBrace(str,
					min, macro1.getArgNumber()));
		}
	}

	/**
	 * Keeps the text before start, appends the expansion, then resumes after the name or after the
	 * last closing brace; for "\dvec{r}{1}" at 0, endPos is 11, the whole length.
	 */
	public static String processMacro(String res, int start, Macro macro,
			ArgumentInfo argumentInfo) {
		StringBuffer stringbuffer = new StringBuffer(res.substring(0, start));
		if (argumentInfo == null) {
			stringbuffer.append(macro.process(null));
			stringbuffer.append(res.substring(start + macro.getName().length()));
		} else {
			stringbuffer.append(macro.process(argumentInfo.contents));
			if (res.length() > argumentInfo.endPos) stringbuffer
					.append(res.substring(argumentInfo.endPos));
		}

		return stringbuffer.toString();
	}
}
