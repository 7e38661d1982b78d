package org.qualeza.bus.rConfig;

import java.io.PrintWriter;

import org.w3c.dom.Node;

/**
 * CUsage*
 */
public interface ICUsageMixed extends IRVisitable , IRNode {
    /**
     * Element を作成する。
     * @param parent 親 Element
     */
    void makeElement(Node parent);

    /**
     * テキスト形式で Element を出力する。
     * @param buffer 出力先テキストバッファ
     */
    void makeTextElement(StringBuffer buffer);

    /**
     * テキスト形式で Element を出力する。(PrintWriter 版)
     * @param buffer 出力先テキストバッファ
     */
    void makeTextElement(PrintWriter buffer);

    /**
     * オブジェクト化されたパース結果から初期化。
     * @param stack	オブジェクト化されたパース結果
     */
    void setup(RStack stack);
}
