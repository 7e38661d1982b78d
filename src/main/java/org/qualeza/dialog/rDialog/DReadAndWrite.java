package org.qualeza.dialog.rDialog;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * A "read" element followed by a "write" element, as one choice of a slot. It has no element of
 * its own: both parts are written straight into the parent, so it is set up only from the
 * parent's RStack and has no makeDocument.
 */
public class DReadAndWrite implements
    Serializable,
    Cloneable,
    IREvaluatable,
    IRNode,
    IDSlotChoice
{
    /**
     * Either part may be null. Every writer and rGetRNodes then skip it.
     */
    private DRead read_;
    private DWrite write_;
    /**
     * Set only through rSetParentRNode, by the node that holds this choice.
     */
    private IRNode parentRNode_;

    //
    // Constructors
    //
    public DReadAndWrite() {
    }
    public DReadAndWrite(DReadAndWrite source) {
        setup(source);
    }
    /**
     * Consumes two elements from the caller's stack, a read and then a write.
     */
    public DReadAndWrite(RStack stack) {
        setup(stack);
    }

    //
    // Setup
    //
    public void setup(DReadAndWrite source) {
        // The parts are shared, not copied, and re-parented to this node.
        setRead(source.getRead());
        setWrite(source.getWrite());
    }
    public void setup(RStack stack) {
        // Pops the read and then the write element off the caller's stack itself.
        IDialogFactory factory = DialogFactory.getFactory();
        setRead(factory.createDRead(stack));
        // Must run after the read, since the write element follows it on the stack.
        setWrite(factory.createDWrite(stack));
    }

    //
    // To element
    //
    public Object clone() {
        IDialogFactory factory = DialogFactory.getFactory();
        // The copy goes through setup(DReadAndWrite), so the parts are shared with this object and
        // end up parented to the copy.
        return factory.createDReadAndWrite(this);
    }
    /**
     * Appends read and then write directly to parent, with no wrapping element. This is the order
     * isMatchHungry expects when reading back.
     */
    public void makeElement(Node parent) {
        if (this.read_ != null) {
            this.read_.makeElement(parent);
        }
        if (this.write_ != null) {
            this.write_.makeElement(parent);
        }
    }

    //
    // Getter/Setter
    //
    public final DRead getRead() { return read_; }
    /**
     * Re-parents the part to this node, so a part shared with another pair loses its link to that
     * pair.
     */
    public final void setRead(DRead read) {
        this.read_ = read;
        if (read != null) {
            read.rSetParentRNode(this);
        }
    }
    public final DWrite getWrite() { return write_; }
    public final void setWrite(DWrite write) {
        this.write_ = write;
        if (write != null) {
            write.rSetParentRNode(this);
        }
    }

    //
    // To string
    //
    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }
    public void makeTextElement(StringBuffer buffer) {
        if (this.read_ != null) {
            this.read_.makeTextElement(buffer);
        }
        if (this.write_ != null) {
            this.write_.makeTextElement(buffer);
        }
    }
    /**
     * Empty because this node has no element of its own to carry attributes.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }
    public void makeTextElement(Writer buffer)
        throws IOException
    {
        if (this.read_ != null) {
            this.read_.makeTextElement(buffer);
        }
        if (this.write_ != null) {
            this.write_.makeTextElement(buffer);
        }
    }
    public void makeTextAttribute(Writer buffer)
        throws IOException
    {
    }
    public void makeTextElement(PrintWriter buffer) {
        if (this.read_ != null) {
            this.read_.makeTextElement(buffer);
        }
        if (this.write_ != null) {
            this.write_.makeTextElement(buffer);
        }
    }
    public void makeTextAttribute(PrintWriter buffer) {
    }

    //
    // To string
    //
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }

    //
    // Evaluate
    //
    public Object eval() {
        return eval(new RSimpleEvaluationContext());
    }
    /**
     * With both parts present, params is {read result, write result} and the write's result is
     * returned. With only a read, the read's result is returned.
     */
    public Object eval(IREvaluationContext context) {
        IRNode[] children = rGetRNodes();
        Object[] params = new Object [children.length];
        for (int i = 0; i < children.length; i += 1) {
            IRNode child = children[i];
            if (child instanceof IREvaluatable) {
                params[i] = ((IREvaluatable) child).eval(context);
            } else {
                params[i] = child;
            }
        }
        return eval(params, context);
    }
    public Object eval(Object[] params, IREvaluationContext context) {
        if (params == null)
            return null;
        if (params.length == 0)
            return null;
        return params[params.length - 1];
    }

    //
    // Accessor
    //
    public final IRNode rGetParentRNode() { return parentRNode_; }
    public final void rSetParentRNode(IRNode parentRNode) {
        this.parentRNode_ = parentRNode;
    }
    /**
     * The order is read then write, and eval relies on it to return the write's result last.
     */
    public IRNode[] rGetRNodes() {
        List classNodes = new ArrayList();
        if (read_ != null) {
            classNodes.add(read_);
        }
        if (write_ != null) {
            classNodes.add(write_);
        }
        IRNode[] nodes = new IRNode [classNodes.size()];
        return (IRNode[]) classNodes.toArray(nodes);
    }

    //
    // Match
    //
    public static boolean isMatch(RStack stack) {
        // Works on a clone, so testing never advances the caller's stack.
        return isMatchHungry(stack.makeClone());
    }
    public static boolean isMatchHungry(RStack stack) {
        // The pair is tried on a clone first, so a read without a write consumes nothing and is
        // left for DRead.
        RStack target = stack.makeClone();
        if (!DRead.isMatchHungry(target))
            return false;
        if (!DWrite.isMatchHungry(target))
            return false;
        // The same checks already passed on the clone, so replaying them here pops exactly the
        // read and write elements.
        DRead.isMatchHungry(stack);
        DWrite.isMatchHungry(stack);
        return true;
    }
}
