package org.qualeza.bus.rConfig;

import java.io.PrintWriter;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * <b>Mixed*</b> 要素に対応したクラスです。
 */
public class RString implements Serializable , ICUsageMixed , ICHelpMixed , ICPropertyMixed , IRVisitable , IRNode {
    private String		text;
    private IRNode	parentRNode_;

    public RString() {
    }

    public RString(String string) {
        this.text = string;
    }

    public RString(RStack stack) {
        setup(stack);
    }

    /**
     * オブジェクト化されたパース結果から初期化。
     * @param stack	オブジェクト化されたパース結果
     */
    public void setup(RStack stack) {
        // Takes the next stack item and stores its string form. RString.isMatch must be true
        // first, or a non-text item is consumed.
        text = stack.pop().toString();
    }

    /**
     * テキストノードを作成して親に追加する。
     */
    public void makeElement(Node parent) {
        // This needs a non-Document parent, because getOwnerDocument returns null for a Document.
        Document doc = parent.getOwnerDocument();
        parent.appendChild(doc.createTextNode(text));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return text;
    }

    public void setContent(String text) {
        this.text = text;
    }

    public String getContentAsString() {
        return text;
    }

    public String toString() {
        return text;
    }

    /**
     * テキスト形式で表現する。
     */
    public void makeTextElement(StringBuffer buffer) {
        buffer.append(URelaxer.escapeCharData(text));
    }

    /**
     * テキスト形式で表現する。(PrintWriter 版)
     */
    public void makeTextElement(PrintWriter buffer) {
        buffer.print(URelaxer.escapeCharData(text));
    }

    /**
     * enter method for Visitor pattern.
     */
    public boolean enter(IRVisitor visitor) {
        return visitor.enter(this);
    }

    /**
     * leave method for Visitor pattern.
     */
    public void leave(IRVisitor visitor) {
        visitor.leave(this);
    }

    /**
     * the parent of this node in R parse tree.
     */
    public final IRNode getParentRNode() {
        return parentRNode_;
    }

    /**
     * the parent of this node in R parse tree.
     */
    public final void setParentRNode(IRNode parentNode) {
        parentRNode_ = parentNode;
    }

    /**
     * children nodes of this node in R parse tree.
     */
    public IRNode[] getRNodes() {
        // Text is always a leaf, so this returns an empty array and never null.
        return new IRNode[0];
    }

    /**
     * can this parse result be decoded ?
     */
    public static boolean isMatch(RStack stack) {
        // Only a String item at the top of the stack counts as text; elements are never matched
        // here.
        return stack.peek() instanceof String;
    }

}
