/*
 * Copies a TreeStructure into a DefaultMutableTreeNode tree and shows it as a JTree in a
 * scrollable 400 by 400 window titled with the root's expression. toNode recurses depth first, so
 * each node's children appear in array order. The frame is built on the calling thread and only
 * made visible later on the event thread.
 */
package jp.gr.java_conf.ccs2.comp;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import jp.gr.java_conf.ccs2.util.TreeStructure;

/**
 * shows a TreeStructure as a JTree in a window.
 * the constructor opens the window.
 */
public class TreeStructureSwingViewer {

	protected JFrame frame;

	public TreeStructureSwingViewer(TreeStructure root) {
		JTree tree = new JTree(toNode(root));
		frame = new JFrame(root.getTreeNodeExpression());
		// Closing the window disposes this frame instead of exiting the application.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(new JScrollPane(tree));
		frame.setSize(400, 400);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.setVisible(true);
			}
		});
	}

	/**
	 * getTreeNodes() may be null for a leaf.
	 */
	protected DefaultMutableTreeNode toNode(TreeStructure ts) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(ts.getTreeNodeExpression());
		TreeStructure[] children = ts.getTreeNodes();
		// A null child array marks a leaf; an empty array also adds no children.
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				node.add(toNode(children[i]));
			}
		}
		return node;
	}
}
