/*
 * Implements every IRVisitor callback with no action: each enter returns true and each leave does
 * nothing, so a subclass overrides only the node types it needs.
 */
package org.qualeza.bus.rConfig;

/**
 * control for Visitor pattern.
 */
public class RVisitorBase implements IRVisitor {
    public boolean enter(CApplication visitable) {
        // Returning true asks, per IRVisitable.enter, to go down into this node's children.
        return true;
    }

    public void leave(CApplication visitable) {
    }

    public boolean enter(CUsage visitable) {
        return true;
    }

    public void leave(CUsage visitable) {
    }

    public boolean enter(CHelp visitable) {
        return true;
    }

    public void leave(CHelp visitable) {
    }

    public boolean enter(CComponent visitable) {
        return true;
    }

    public void leave(CComponent visitable) {
    }

    public boolean enter(CProperty visitable) {
        return true;
    }

    public void leave(CProperty visitable) {
    }

    public boolean enter(CPipe visitable) {
        return true;
    }

    public void leave(CPipe visitable) {
    }

    public boolean enter(CBus visitable) {
        return true;
    }

    public void leave(CBus visitable) {
    }

    public boolean enter(CSlot visitable) {
        // A CSlot's only child in getRNodes is its executable, so true lets the visit reach that
        // component, pipe or bus.
        return true;
    }

    public void leave(CSlot visitable) {
    }

    public boolean enter(CParticle visitable) {
        return true;
    }

    public void leave(CParticle visitable) {
    }

    public boolean enter(RString visitable) {
        return true;
    }

    public void leave(RString visitable) {
    }

}
