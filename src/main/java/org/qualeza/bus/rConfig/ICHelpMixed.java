package org.qualeza.bus.rConfig;

import java.io.PrintWriter;

import org.w3c.dom.Node;

/**
 * CHelp*
 */
public interface ICHelpMixed extends IRVisitable , IRNode {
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
}
