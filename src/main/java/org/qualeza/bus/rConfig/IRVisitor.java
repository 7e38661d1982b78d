/*
 * Declares an enter and a leave callback for each parse-tree node class; each node's
 * enter(IRVisitor) and leave(IRVisitor) pass this, so Java picks the overload for that node's own
 * class.
 */
package org.qualeza.bus.rConfig;

/**
 * interface for Visitor pattern.
 */
public interface IRVisitor {
    boolean enter(CApplication visitable);

    void leave(CApplication visitable);

    boolean enter(CUsage visitable);

    void leave(CUsage visitable);

    boolean enter(CHelp visitable);

    void leave(CHelp visitable);

    boolean enter(CComponent visitable);

    void leave(CComponent visitable);

    boolean enter(CProperty visitable);

    void leave(CProperty visitable);

    boolean enter(CPipe visitable);

    void leave(CPipe visitable);

    boolean enter(CBus visitable);

    void leave(CBus visitable);

    boolean enter(CSlot visitable);

    void leave(CSlot visitable);

    boolean enter(CParticle visitable);

    void leave(CParticle visitable);

    /**
     * Text pieces of mixed content come here as well.
     */
    boolean enter(RString visitable);

    void leave(RString visitable);
}
