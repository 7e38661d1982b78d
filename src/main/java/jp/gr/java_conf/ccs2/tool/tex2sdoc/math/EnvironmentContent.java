/*
 * An environment node that keeps its name beside its body and rebuilds the source as
 * \begin{name}body\end{name}.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

public class EnvironmentContent extends Content{
	String name;
	public EnvironmentContent(String name, String content){
		super(content);
		this.name = name;
	}

	public String getName(){return name;}
	
	public String getTeXSource(){
		return "\\begin{" + name + "}" + content + "\\end{" + name + "}";
	}

}
