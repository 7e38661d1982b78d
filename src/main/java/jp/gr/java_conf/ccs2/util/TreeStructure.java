/*
 * A tree node with a text label and an array of child nodes.
 */
package jp.gr.java_conf.ccs2.util;

public interface TreeStructure {
	abstract String getTreeNodeExpression();
	abstract TreeStructure[] getTreeNodes();
}
