/*
 * Stores a label and a child array as given, keeping the array by reference. A null array, which
 * the one-argument constructor sets, marks a leaf for viewers such as toNode.
 */
package jp.gr.java_conf.ccs2.util;

/**
 * simple implementation of TreeStructure.
 * a leaf has no children (null).
 */
public class TreeStructureClass implements TreeStructure {

	protected String expression;
	protected TreeStructure[] children;

	public TreeStructureClass(String expression) {
		this(expression, null);
	}

	public TreeStructureClass(String expression, TreeStructure[] children) {
		this.expression = expression;
		this.children = children;
	}

	public String getTreeNodeExpression() {
		return expression;
	}

	public TreeStructure[] getTreeNodes() {
		return children;
	}
}
