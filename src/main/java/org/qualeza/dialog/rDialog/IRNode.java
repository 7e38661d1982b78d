/*
 * Tree linkage: a settable parent node and an array of related nodes.
 */
package org.qualeza.dialog.rDialog;

public interface IRNode {
    public void rSetParentRNode(IRNode parent);

    public IRNode rGetParentRNode();

    public IRNode[] rGetRNodes();
}
