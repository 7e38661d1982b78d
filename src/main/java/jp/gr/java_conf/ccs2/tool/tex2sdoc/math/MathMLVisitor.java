/*
 * Walks a parsed Expression, Term and Content tree and appends MathML text to one buffer,
 * indenting by the tab depth that TagUtil reads. visit dispatches on the element's type; commands
 * and environments that have a handler are written through its callbacks, and unknown ones become
 * merror plus a log line. Each Expression starts a fresh list of interrupt tags and, after its
 * terms, writes them in reverse before restoring the outer list, so tags registered by a command
 * close at the end of the enclosing group. While textState is set, identifiers are written as bare
 * escaped text.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import java.util.Vector;

/**
 * Expression / Term / Content の木をたどって MathML を組み立てるビジター。
 * ハンドラーは addString で出力を加え、getCode で結果を取り出す。
 */
public class MathMLVisitor{
	private StringBuffer code = new StringBuffer();
	private StringBuffer log = new StringBuffer();
	/**
	 * Indent depth; every incTab in this class is matched by a decTab, so each visit leaves the
	 * depth where it found it.
	 */
	private int tab = 0;
	private boolean textState = false;
	/** 今のグループで登録された中断タグ（終了タグ）。グループの終わりに逆順で書く。 */
	private Vector interruptTags = new Vector();

	public MathMLVisitor(){}

	/**
	 * 親の字下げと状態を引き継ぐ子のビジター。出力は空から始まる。
	 */
	public MathMLVisitor(MathMLVisitor parent){
		// Only tab and textState are copied; code, log and interrupt tags start empty, so the
		// caller must fetch this visitor's getCode and getLog itself.
		tab = parent.tab;
		textState = parent.textState;
	}

	public void addString(String s){code.append(s);}

	public String getCode(){return code.toString();}

	public void incTab(){tab++;}
	public void decTab(){tab--;}
	public int getTab(){return tab;}

	public void setTextState(boolean textState){this.textState = textState;}
	public boolean isTextState(){return textState;}

	/**
	 * null and empty messages are ignored; each stored entry ends with exactly one newline.
	 */
	public void log(String s){
		if(s == null || s.length() == 0) return;
		log.append(s);
		if(!s.endsWith("\n")) log.append("\n");
	}
	public String getLog(){return log.toString();}

	public void registInterruptTag(String endTag){interruptTags.addElement(endTag);}

	/**
	 * 要素を一つ訪れる。
	 */
	public void visit(Element e) throws ParseException{
		// An element of any other type writes nothing.
		if(e instanceof Expression) visitExpression((Expression)e);
		else if(e instanceof Term) visitTerm((Term)e);
		else if(e instanceof CommandContent) visitCommand((CommandContent)e);
		else if(e instanceof EnvironmentContent) visitEnvironment((EnvironmentContent)e);
		else if(e instanceof IdentifierContent) visitIdentifier((IdentifierContent)e);
	}

	void visitExpression(Expression exp) throws ParseException{
		Vector saved = interruptTags;
		interruptTags = new Vector();
		Term[] terms = exp.getTerms();
		for(int i = 0; i < terms.length; i++) visit(terms[i]);
		// \displaystyle などで開いた要素をグループの終わりで閉じる。内側から順に。
		for(int i = interruptTags.size() - 1; i >= 0; i--) addString((String)interruptTags.elementAt(i));
		// Restoring the outer list keeps tags registered inside a nested group from being written
		// again by the enclosing group.
		interruptTags = saved;
	}

	void visitTerm(Term t) throws ParseException{
		String tag = null;
		// Both scripts give msubsup with children nucleus, sub, sup in that order, e.g. x_i^2
		// becomes msubsup holding x, an mrow with i and an mrow with 2.
		if(t.getSub() != null && t.getSup() != null) tag = "msubsup";
		else if(t.getSub() != null) tag = "msub";
		else if(t.getSup() != null) tag = "msup";
		if(tag == null){
			// A brace-group nucleus is wrapped in mrow; a bare Content nucleus is written
			// directly.
			visitGroup(t.getNucleus(), t.getNucleus() instanceof Expression);
			return;
		}
		addString(TagUtil.makeBtag(this, tag));
		incTab();
		visitGroup(t.getNucleus(), t.getNucleus() instanceof Expression);
		// Scripts are always wrapped in mrow because the parser stores them as Expressions.
		if(t.getSub() != null) visitGroup(t.getSub(), true);
		if(t.getSup() != null) visitGroup(t.getSup(), true);
		decTab();
		addString(TagUtil.makeEtag(this, tag));
	}

	void visitGroup(Element e, boolean mrow) throws ParseException{
		if(!mrow){
			visit(e);
			return;
		}
		addString(TagUtil.makeBtag(this, "mrow"));
		incTab();
		visit(e);
		decTab();
		addString(TagUtil.makeEtag(this, "mrow"));
	}

	void visitCommand(CommandContent cmd) throws ParseException{
		MathMLCommandHandler handler = MathMLCommandTable.getHandler(cmd);
		if(handler == null){
			visitSymbol(cmd.getContent());
			return;
		}
		handler.onCommandBegin(this);
		incTab();
		// Option output comes before any argument; the command body is one level deeper than its
		// begin tag and each argument one level deeper again.
		if(handler.hasOption()) handler.onOption(this);
		Element[] args = cmd.getArguments();
		for(int i = 0; args != null && i < args.length; i++){
			handler.onArgumentBegin(this);
			incTab();
			visit(args[i]);
			decTab();
			handler.onArgumentEnd(this);
		}
		decTab();
		handler.onCommandEnd(this);
	}

	/**
	 * ハンドラーのないコマンドは変換表で引く。ギリシャ文字と関数は mi、記号は mo。
	 */
	void visitSymbol(String cs){
		// Lookup order is Greek letter, then function name, then character, and the first non-null
		// result wins, so a name found in both the Greek and character tables becomes mi.
		String s = MathMLTransTable.transGreek(cs, false);
		if(s != null){
			addString(TagUtil.makeTag(this, "mi", s));
			return;
		}
		s = MathMLTransTable.transFunction(cs, false);
		if(s != null){
			addString(TagUtil.makeTag(this, "mi", s));
			return;
		}
		s = MathMLTransTable.transCharacter(cs, false);
		if(s != null){
			addString(TagUtil.makeTag(this, "mo", s));
			return;
		}
		log("unknown command [\\" + cs + "]");
		// The unknown name is escaped into mtext so any &, < or > in it cannot break the markup.
		addString(TagUtil.makeTag(this, "merror", "<mtext>\\" + escape(cs) + "</mtext>"));
	}

	void visitEnvironment(EnvironmentContent env) throws ParseException{
		MathMLEnvHandler handler = MathMLEnvTable.getHandler(env);
		if(handler == null){
			log("unknown environment [" + env.getName() + "]");
			// The environment's whole TeX source is escaped into mtext so the text is kept in the
			// output.
			addString(TagUtil.makeTag(this, "merror", "<mtext>" + escape(env.getTeXSource()) + "</mtext>"));
			return;
		}
		handler.onEnvBegin(this);
		incTab();
		handler.onContentOut(this);
		decTab();
		handler.onEnvEnd(this);
	}

	void visitIdentifier(IdentifierContent id){
		String s = id.getContent();
		// In text state the identifier gets no tag and no indentation.
		if(textState){
			addString(escape(s));
			return;
		}
		// The first character decides the tag, e.g. "12.5" gives mn, "x" gives mi and "+" gives
		// mo, using the table's form when one exists; s must be non-empty or charAt throws.
		char c = s.charAt(0);
		if(Character.isDigit(c)) addString(TagUtil.makeTag(this, "mn", s));
		else if(Character.isLetter(c)) addString(TagUtil.makeTag(this, "mi", s));
		else{
			String op = MathMLTransTable.transCharacter(s, false);
			addString(TagUtil.makeTag(this, "mo", op != null ? op : escape(s)));
		}
	}

	/**
	 * Only &, < and > are replaced; quotes stay, so the result fits element content but not
	 * attribute values.
	 */
	static String escape(String s){
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			if(c == '&') buf.append("&amp;");
			else if(c == '<') buf.append("&lt;");
			else if(c == '>') buf.append("&gt;");
			else buf.append(c);
		}
		return buf.toString();
	}
}
