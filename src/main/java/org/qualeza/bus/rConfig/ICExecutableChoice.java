package org.qualeza.bus.rConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Executable*
 */
public interface ICExecutableChoice extends IRVisitable , IRNode {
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
     * XML 文書から初期化。
     * @param doc XML 文書
     */
    void setup(Document doc);

    /**
     * XML 要素から初期化。
     * @param element XML 要素
     */
    void setup(Element element);

    /**
     * オブジェクト化されたパース結果から初期化。
     * @param stack	オブジェクト化されたパース結果
     */
    void setup(RStack stack);

    /**
     * XML ファイルから初期化する。
     * @param file XML ファイル
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    void setup(File file) throws IOException , SAXException , ParserConfigurationException;

    /**
     * XML ファイル(の URI)から初期化する
     * @param uri XML ファイルの URI
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    void setup(String uri) throws IOException , SAXException , ParserConfigurationException;

    /**
     * XML ファイル(の URI)から初期化する
     * @param uri XML ファイルの URI
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    void setup(URL uri) throws IOException , SAXException , ParserConfigurationException;

    /**
     * InputStream ストリームから初期化する
     * @param in	InputStream
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    void setup(InputStream in) throws IOException , SAXException , ParserConfigurationException;

    /**
     * InputSource オブジェクトから初期化する
     * @param in	InputSource オブジェクト
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    void setup(InputSource in) throws IOException , SAXException , ParserConfigurationException;

    /**
     * CharacterStream ストリームから初期化します。
     * @param reader CharacterStream
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    void setup(Reader reader) throws IOException , SAXException , ParserConfigurationException;

    /**
     * XML 文書を作成する。
     * @return XML 文書
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    Document makeDocument() throws ParserConfigurationException;

    /**
     * accessor method
     */
    String getName();

    /**
     * setter method
     * @param name  name 属性の値
     */
    void setName(String name);

    /**
     * XML 文字列を作成する。
     * @return XML 文字列
     */
    String makeTextDocument();

    /**
     * The name accessor that returns a String; it follows the same contract as getNameAsString in
     * ICBusChoice.
     */
    String getNameAsString();

    /**
     * The name setter that takes a String, to match getNameAsString.
     */
    void setNameByString(String string);
}
