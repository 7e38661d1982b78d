/*
 * Turns one properties line, made of a command name and a comma-separated definition, into a
 * command handler. The first character of the first token picks the kind: '*' ignores the command,
 * '%' loads the named class by reflection, '#' builds a temporary command handler, '^' builds an
 * accent handler using the second token, '!' builds a text handler, and anything else builds a
 * simple handler. A malformed line ends in InternalError through error().
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import jp.gr.java_conf.ccs2.tool.tex2sdoc.ArgumentInfo;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.TeXUtil;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler.AccentHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler.IgnoreCommandHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler.SimpleCommandHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler.SimpleTemporaryCommandHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.handler.TextHandler;
import jp.gr.java_conf.ccs2.util.StringUtil;

/**
 * MathMLCommandHandler.properties の一行を解析してハンドラを生成する。
 */
class MathMLCommandTable_LineParser{
	String cmdName;
	MathMLCommandHandler handler;

	MathMLCommandTable_LineParser(String cmdName, String instr){
		this.cmdName = cmdName;
		init(instr);
	}
	
	MathMLCommandHandler getHandler(){return handler;}

	void init(String def){
		String[] tokens = StringUtil.split(def, ",");
		if(tokens == null || tokens.length == 0) error();
		if(tokens[0].charAt(0) == '*'){
			handler = new IgnoreCommandHandler(cmdName);
			return;
		}
		if(tokens[0].charAt(0) == '%'){
			loadNativeClass(tokens[0].substring(1));
			return;
		}
		if(tokens[0].charAt(0) == '#'){
			buildInterruptTag(tokens[0].substring(1));
			return;
		}
		if(tokens[0].charAt(0) == '^'){
			// Requires at least two tokens; the text after '^' and the second token become the
			// accent handler's two values.
			buildAccentTag(tokens[0].substring(1), tokens[1]);
			return;
		}
		// The tokens after the first are passed as handler arguments to the text and simple kinds.
		String[] parts = new String[tokens.length - 1];
		for(int i = 0; i < tokens.length - 1; i++) parts[i] = tokens[i + 1];
		if(tokens[0].charAt(0) == '!'){
			buildTextTag(tokens[0].substring(1), parts);
			return;
		}
		int[] order = null;
		// A leading {..} lists argument positions one digit each, so {10} yields order {1,0};
		// positions above 9 cannot be written.
		if(tokens[0].charAt(0) == '{'){
			ArgumentInfo o = TeXUtil.parseMatchedBrace(tokens[0], 0, 1);
			if(o == null){
				System.err.println("wrong arrangement");
				error();
			}
			String pos = o.contents[0];
			// The prefix is cut off so the [pre][post] test and tag name see only the rest.
			tokens[0] = tokens[0].substring(o.endPos);
			order = new int[pos.length()];
			try{for(int i = 0; i < pos.length(); i++) order[i] = Integer.parseInt(pos.substring(i, i + 1));}
			catch(NumberFormatException e){
				System.err.println("wrong arrangement number.");
				error();
			}
		}
		String preChar = null;
		String postChar = null;
		// [pre][post] gives the text written before and after the command, in that order.
		if(tokens[0].charAt(0) == '['){
			// For example, a first token [(][)]x gives preChar "(" and postChar ")", leaving x as
			// the tag name.
			ArgumentInfo o = TeXUtil.parseMatchedBrace(tokens[0], '[', ']', 0, 2);
			if(o == null){
				System.err.println("wrong arrangement");
				error();
			}
			preChar = o.contents[0];
			postChar = o.contents[1];
			tokens[0] = tokens[0].substring(o.endPos);
		}
		// By now any order and pre/post prefixes have been removed, so tokens[0] holds just the
		// main tag.
		buildNormalTag(tokens[0], parts, order, preChar, postChar);
	}

	void loadNativeClass(String name){
		try{
			// A load failure only logs, leaving handler null, which the table then skips.
			handler = (MathMLCommandHandler)Class.forName(name).newInstance();
		}catch(InstantiationException e){
			System.err.println("InstantiationException [" + e.getMessage() + "]");
		}catch(IllegalAccessException e){
			System.err.println("IllegalAccessException [" + e.getMessage() + "]");
		}catch(ClassNotFoundException e){
			System.err.println("can not load the class [" + name + "]");
		}
	}

	void buildNormalTag(String main, String[] args, int[] order, String preChar, String postChar){
		handler = new SimpleCommandHandler(main, args, order, preChar, postChar);
	}

	void buildTextTag(String main, String[] args){
		handler = new TextHandler(main, args);
	}

	void buildAccentTag(String disp, String main){
		handler = new AccentHandler(disp, main);
	}

	void buildInterruptTag(String disp){
		handler = new SimpleTemporaryCommandHandler(disp);
	}

	/**
	 * Throws rather than returns, so code after a call to it in init never runs.
	 */
	void error(){throw new InternalError("Error [" + cmdName + "] line in MathMLCommandHandler.properties");}

}
