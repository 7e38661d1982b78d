package org.qualeza.bus.rConfig;

import java.io.PrintWriter;

import org.w3c.dom.Node;

/**
 * CProperty*
 */
public interface ICPropertyMixed extends IRVisitable , IRNode {
    /**
     * Element を作成する。
     * @param parent 親 Element
     */
    public void makeElement(Node parent);

    /**
     * テキスト形式で Element を出力する。
     * @param buffer 出力先テキストバッファ
     */
    public void makeTextElement(StringBuffer buffer);

    /**
     * テキスト形式で Element を出力する。(PrintWriter 版)
     * @param buffer 出力先テキストバッファ
     */
    public void makeTextElement(PrintWriter buffer);

    /**
     * オブジェクト化されたパース結果から初期化。
     * @param stack	オブジェクト化されたパース結果
     */
    public void setup(RStack stack);

    /**
     * getText, getContent and getContentAsString are all views of the same text value.
     */
    public String getText();

    public void setText(String text);

    public String getContent();

    public void setContent(String text);

    public String getContentAsString();

    /**
     * Declared here so that the text form is part of this interface; RString returns its raw text.
     */
    public String toString();
}
