package org.qualeza.bus.rConfig;

/**
 * interface for Visitor pattern.
 */
public interface IRVisitable {
    /**
     * enter method for Visitor pattern.
     * @return go down to children nodes ?
     */
    boolean enter(IRVisitor visitor);

    /**
     * leave method for Visitor pattern.
     */
    void leave(IRVisitor visitor);
}
