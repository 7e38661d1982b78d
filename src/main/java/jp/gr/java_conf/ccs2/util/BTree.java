package jp.gr.java_conf.ccs2.util;

/**
 * binary search tree ordered by ComparableClass.getValue().
 * the fields are public, so TreeStructureUtil.object2tree shows the tree.
 */
public class BTree {

	public Node root;

	public BTree() {
	}

	/**
	 * smaller values go left, others right.
	 */
	public void addElement(ComparableClass element) {
		Node node = new Node(element);
		if (root == null) {
			root = node;
			return;
		}
		// Insertion never rebalances, so sorted input gives a chain as deep as the element count.
		Node current = root;
		while (true) {
			// Equal values go right, so duplicates are kept and later ones come after earlier ones
			// in order.
			if (element.compareTo(current.element) < 0) {
				if (current.left == null) {
					current.left = node;
					return;
				}
				current = current.left;
			} else {
				if (current.right == null) {
					current.right = node;
					return;
				}
				current = current.right;
			}
		}
	}

	public static class Node {
		public ComparableClass element;
		public Node left;
		public Node right;

		Node(ComparableClass element) {
			this.element = element;
		}
	}
}
