/*
 * Converts TeX math to MathML text in two passes: a recursive-descent parser over src and pos
 * builds Expression, Term and Content nodes, then a MathMLVisitor writes them out. translate wraps
 * one fragment in math and mrow, while translate_gen converts a fragment at the indentation and
 * text state of a parent visitor. Each translate_gen call replaces src and resets pos. Visitor
 * logs collect in log for getLog.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import jp.gr.java_conf.ccs2.tool.tex2sdoc.ArgumentInfo;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.TeXUtil;

/**
 * TeX の数式を MathML に変換する。
 * 数式は再帰下降で Expression / Term / Content の木にしてから MathMLVisitor で訪れる。
 */
public class TeX2MathML{
	public static final String NAMESPACE = "http://www.w3.org/1998/Math/MathML";

	private StringBuffer log = new StringBuffer();
	// 解析中の数式と読み位置
	private String src;
	/**
	 * Index of the next unread character of src; every parse method advances it past what it
	 * consumed.
	 */
	private int pos;

	public TeX2MathML(){}

	public String getLog(){return log.toString();}

	/**
	 * 数式全体を math 要素に変換する。
	 */
	public String translate(String tex) throws ParseException{
		MathMLVisitor visitor = new MathMLVisitor();
		visitor.addString(TagUtil.makeBtagWithAttr(visitor, "math", "xmlns", NAMESPACE));
		visitor.incTab();
		visitor.addString(TagUtil.makeBtag(visitor, "mrow"));
		visitor.incTab();
		// The fragment is visited by a child visitor at depth 2, inside math at depth 0 and mrow
		// at depth 1, and its text is appended here.
		visitor.addString(translate_gen(tex, visitor).getCode());
		visitor.decTab();
		visitor.addString(TagUtil.makeEtag(visitor, "mrow"));
		visitor.decTab();
		visitor.addString(TagUtil.makeEtag(visitor, "math"));
		return visitor.getCode();
	}

	/**
	 * 数式の断片を変換し、その断片の出力だけを持つ新しいビジターを返す。
	 * 字下げと状態は parent から引き継ぐ。
	 */
	public MathMLVisitor translate_gen(String tex, MathMLVisitor parent) throws ParseException{
		src = TeXUtil.prepareTeXSource(tex);
		pos = 0;
		// The top level is not inside braces, so the end of input ends it and a stray } is an
		// error.
		Expression exp = parseExpression(false);
		MathMLVisitor visitor = new MathMLVisitor(parent);
		visitor.visit(exp);
		// The visitor's log is added only when visit returns; an exception leaves log unchanged.
		log.append(visitor.getLog());
		return visitor;
	}

	// 項の並び。inBrace なら対応する } で終わる。
	Expression parseExpression(boolean inBrace) throws ParseException{
		Expression exp = new Expression();
		Term last = null;
		while(true){
			skipSpace();
			if(pos >= src.length()){
				if(inBrace) throw new ParseException("missing } in [" + src + "]");
				return exp;
			}
			char c = src.charAt(pos);
			if(c == '}'){
				if(!inBrace) throw new ParseException("unbalanced } at " + pos + " in [" + src + "]");
				pos++;
				return exp;
			}
			// A script attaches to the latest term; with no earlier term, as in "^2" at the start,
			// an empty Expression becomes the nucleus. In "x^2_i" the term x gets sup 2 and then
			// sub i, while a second ^ on the same term throws.
			if(c == '^' || c == '_'){
				pos++;
				if(last == null){
					last = new Term(new Expression());
					exp.addTerm(last);
				}
				if(c == '^'){
					if(last.getSup() != null) throw new ParseException("double superscript in [" + src + "]");
					last.setSup(parseArgument());
				}else{
					if(last.getSub() != null) throw new ParseException("double subscript in [" + src + "]");
					last.setSub(parseArgument());
				}
				continue;
			}
			// Any other character starts a new term, and later scripts attach to it.
			last = new Term(parseAtom());
			exp.addTerm(last);
		}
	}

	// 引数一つ。{…} か一つの記号。
	Element parseArgument() throws ParseException{
		// An argument is a brace group or a single atom wrapped in a one-term Expression, so in
		// x^ab only a is the superscript and b becomes the next term.
		skipSpace();
		if(pos >= src.length() || src.charAt(pos) == '}')
			throw new ParseException("missing argument at " + pos + " in [" + src + "]");
		if(src.charAt(pos) == '{'){
			pos++;
			return parseExpression(true);
		}
		// A script sign cannot start an argument, so "x^^2" fails here.
		if(src.charAt(pos) == '^' || src.charAt(pos) == '_')
			throw new ParseException("missing argument at " + pos + " in [" + src + "]");
		Expression exp = new Expression();
		exp.addTerm(new Term(parseAtom()));
		return exp;
	}

	Element parseAtom() throws ParseException{
		char c = src.charAt(pos);
		if(c == '{'){
			pos++;
			return parseExpression(true);
		}
		if(c == '\\') return parseCommand();
		// A character accepted by checkNumber starts a run of such characters and dots; any other
		// character becomes a one-character identifier.
		int start = pos++;
		if(TeXUtil.checkNumber(c)){
			while(pos < src.length() && (TeXUtil.checkNumber(src.charAt(pos)) || src.charAt(pos) == '.')) pos++;
		}
		return new IdentifierContent(src.substring(start, pos));
	}

	Element parseCommand() throws ParseException{
		int start = pos++;
		if(pos >= src.length()) throw new ParseException("single \\ at the end of [" + src + "]");
		while(pos < src.length() && TeXUtil.checkLiteral(src.charAt(pos))) pos++;
		// When no literal character follows the backslash, the single next character is the name,
		// so \{ yields the name "{".
		if(pos == start + 1) pos++;
		String name = src.substring(start + 1, pos);
		if(name.equals("begin")){
			try{
				// The environment name is the first brace group after \begin;
				// parseMatchedEnvironment, starting at the backslash, supplies the body and the
				// position after the matching \end, and its runtime errors become ParseException.
				String env = TeXUtil.parseMatchedBrace(src, pos, 1).contents[0];
				ArgumentInfo info = TeXUtil.parseMatchedEnvironment(src, start);
				pos = info.endPos;
				return new EnvironmentContent(env, info.contents[0]);
			}catch(RuntimeException e){
				throw new ParseException(e.getMessage());
			}
		}
		if(name.equals("end")) throw new ParseException("\\end without \\begin in [" + src + "]");
		CommandContent cmd = new CommandContent(name);
		// The handler is looked up while parsing to decide how many arguments to read; a command
		// without one takes none, so braces after it become separate terms.
		MathMLCommandHandler handler = MathMLCommandTable.getHandler(name);
		if(handler == null) return cmd;
		if(handler.hasOption()){
			skipSpace();
			// The option is optional and ends at the first ], so brackets inside it cannot nest.
			if(pos < src.length() && src.charAt(pos) == '['){
				int end = src.indexOf(']', pos);
				if(end == -1) throw new ParseException("missing ] in [" + src + "]");
				cmd.setOption(src.substring(pos + 1, end));
				pos = end + 1;
			}
		}
		for(int i = 0; i < handler.getArgNumber(); i++){
			// A text-mode argument is not parsed: its raw brace contents become one identifier,
			// which the visitor writes as text when textState is set.
			if(!handler.isTextMode()){
				cmd.addArgument(parseArgument());
				continue;
			}
			// テキストモードの引数は解析せずにそのまま一つの識別子にする。
			skipSpace();
			if(pos >= src.length() || src.charAt(pos) != '{')
				throw new ParseException("missing argument of \\" + name + " in [" + src + "]");
			ArgumentInfo info;
			try{
				info = TeXUtil.parseMatchedBrace(src, pos, 1);
			}catch(RuntimeException e){
				throw new ParseException("missing } in [" + src + "]");
			}
			Expression exp = new Expression();
			exp.addTerm(new Term(new IdentifierContent(info.contents[0])));
			cmd.addArgument(exp);
			pos = info.endPos;
		}
		return cmd;
	}

	void skipSpace(){
		while(pos < src.length() && Character.isWhitespace(src.charAt(pos))) pos++;
	}

	/**
	 * Each argument gets its own converter; a parse error goes to standard output and the log to
	 * standard error.
	 */
	public static void main(String[] args){
		if(args.length == 0){
			System.out.println("java jp.gr.java_conf.ccs2.tool.tex2sdoc.math.TeX2MathML (TeX math) ...");
			return;
		}
		for(int i = 0; i < args.length; i++){
			TeX2MathML converter = new TeX2MathML();
			try{
				System.out.print(converter.translate(args[i]));
			}catch(ParseException e){
				System.out.println("ParseException: " + e.getMessage());
			}
			System.err.print(converter.getLog());
		}
	}
}
