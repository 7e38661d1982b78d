/*
 * An identifier leaf whose tree label is "ID:" followed by its content.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

public class IdentifierContent extends Content{

	public IdentifierContent(String content){
		super(content);
	}

	public String getTreeNodeExpression(){return "ID:"+getContent();}

}
