package org.qualeza.bus.rConfig;

/**
 * parse tree interface.
 */
public interface IRNode {
    /**
     * the parent of this node in R parse tree.
     */
    void setParentRNode(IRNode parentNode);

    /**
     * the parent of this node in R parse tree.
     */
    IRNode getParentRNode();

    /**
     * children nodes of this node in R parse tree.
     */
    IRNode[]	getRNodes();
}
