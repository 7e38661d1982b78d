package org.qualeza.bus.rConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * &lt;usage&gt;要素に対応したクラスです。
 */
public class CUsage implements Serializable , IRVisitable , IRNode {
    /**
     * The children in document order: text pieces (RString) and particles (CParticle). The list
     * can hold null through setContent or addContent with a null argument.
     */
    private List		content_ = new ArrayList();
    private IRNode	parentRNode_;

    /**
     * デフォルトコンストラクタ。
     */
    public CUsage() {
    }

    /**
     * オブジェクト化されたパース結果からのコンストラクタ。
     * @param stack	オブジェクト化されたパース結果
     */
    public CUsage(RStack stack) {
        setup(stack);
    }

    /**
     * XML 文書からのコンストラクタ。
     * @param doc	XML 文書
     */
    public CUsage(Document doc) {
        setup(doc.getDocumentElement());
    }

    /**
     * &lt;usage&gt;要素からのコンストラクタ。
     * @param element	&lt;usage&gt;要素
     */
    public CUsage(Element element) {
        setup(element);
    }

    /**
     * XML ファイルからのコンストラクタ。
     * @param file	XML ファイル
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CUsage(File file) throws IOException , SAXException , ParserConfigurationException {
        setup(file);
    }

    /**
     * XML ファイル(URI)からのコンストラクタ。
     * @param uri	XML ファイルの URI
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CUsage(String uri) throws IOException , SAXException , ParserConfigurationException {
        setup(uri);
    }

    /**
     * XML ファイル(URI)からのコンストラクタ。
     * @param uri	XML	ファイルの URI
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CUsage(URL uri) throws IOException , SAXException , ParserConfigurationException {
        setup(uri);
    }

    /**
     * XML InputStream ストリームからのコンストラクタ。
     * @param in	XML InputStream
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CUsage(InputStream in) throws IOException , SAXException , ParserConfigurationException {
        setup(in);
    }

    /**
     * InputSource オブジェクトからのコンストラクタ。
     * @param in	InputSource オブジェクト
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CUsage(InputSource in) throws IOException , SAXException , ParserConfigurationException {
        setup(in);
    }

    /**
     * CharacterStream からのコンストラクタ。
     * @param reader	CharacterStream
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CUsage(Reader reader) throws IOException , SAXException , ParserConfigurationException {
        setup(reader);
    }

    /**
     * <b>Mixed*</b> メソッド。
     */
    public void setContent(String string) {
        setContent(new RString(string));
    }

    /**
     * <b>Mixed*</b> メソッド　文字列版。
     */
    public String getContentAsString() {
        return URelaxer.getStringByMixedList(content_);
    }

    /**
     * XML 文書から初期化。
     * @param doc XML 文書
     */
    public void setup(Document doc) {
        this.setup(doc.getDocumentElement());
    }

    /**
     * XML 要素から初期化。
     * @param element XML 要素
     */
    public void setup(Element element) {
        this.init(element);
    }

    /**
     * オブジェクト化されたパース結果から初期化。
     * @param stack	オブジェクト化されたパース結果
     */
    public void setup(RStack stack) {
        this.setup(stack.popElement());
    }

    /**
     * 実際の初期化メソッド
     * @param element XML 要素
     */
    private void init(Element element) {
        RStack		stack = new RStack(element);

        // Clears the list first, so calling setup again replaces the content instead of appending
        // to it.
        content_.clear();
        while (!stack.isEmpty()) {
            // The text check comes first because RString.isMatch only asks whether the next stack
            // item is a String.
            if (RString.isMatch(stack)) {
                addContent(new RString(stack));
                continue;
            } else if (CParticle.isMatch(stack)) {
                addContent(new CParticle(stack));
                continue;
            } else {
                // The loop stops at the first item that is neither text nor a particle. Anything
                // after it is dropped without an error.
                break;
            }
        }
    }

    /**
     * XML 要素を作成する。
     * @param parent 親 XML 要素
     */
    public void makeElement(Node parent) {
        Document doc;

        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }

        Element element;

        element = doc.createElement("usage");
        int size = content_.size();
        for (int i = 0; i < size; i++) {
            // A null entry here throws a NullPointerException, so null content cannot be written
            // out.
            ICUsageMixed	value = (ICUsageMixed) content_.get(i);
            value.makeElement(element);
        }

        parent.appendChild(element);
    }

    /**
     * XML ファイルから初期化する。
     * @param file XML ファイル
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    public void setup(File file) throws IOException , SAXException , ParserConfigurationException {
        this.setup(file.toURL());
    }

    /**
     * XML ファイル(の URI)から初期化する
     * @param uri XML ファイルの URI
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    public void setup(String uri) throws IOException , SAXException , ParserConfigurationException {
        this.setup(UJAXP.getDocument(uri, 0));
    }

    /**
     * XML ファイル(の URI)から初期化する
     * @param uri XML ファイルの URI
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    public void setup(URL uri) throws IOException , SAXException , ParserConfigurationException {
        this.setup(UJAXP.getDocument(uri, 0));
    }

    /**
     * InputStream ストリームから初期化する
     * @param in	InputStream
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    public void setup(InputStream in) throws IOException , SAXException , ParserConfigurationException {
        this.setup(UJAXP.getDocument(in, 0));
    }

    /**
     * InputSource オブジェクトから初期化する
     * @param in	InputSource オブジェクト
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    public void setup(InputSource in) throws IOException , SAXException , ParserConfigurationException {
        this.setup(UJAXP.getDocument(in, 0));
    }

    /**
     * CharacterStream ストリームから初期化します。
     * @param reader	CharacterStream
     * @throws java.io.IOException	入出力エラーが発生した時
     * @throws SAXException	SAX エラーが発生した時
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    public void setup(Reader reader) throws IOException , SAXException , ParserConfigurationException {
        this.setup(UJAXP.getDocument(reader, 0));
    }

    /**
     * XML 文書を作成する。
     * @return XML 文書
     * @throws ParserConfigurationException	DocumentBuilderFactory エラーが発生した時
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document doc = UJAXP.makeDocument();
        this.makeElement(doc);
        return doc;
    } 

    /**
     * (&lt;usage&gt;
     *		<b>.</b>
     *		<b>.</b>
     *		<b>ICUsageMixed*</b>
     *		<b>.</b>
     *		<b>.</b>
     * &lt;/usage&gt;)
     */
    public final ICUsageMixed[] getContent() {
        ICUsageMixed[] newContent = new ICUsageMixed[content_.size()];
        return (ICUsageMixed[]) content_.toArray(newContent);
    }

    /**
     * (&lt;usage&gt;
     *		<b>.</b>
     *		<b>.</b>
     *		<b>ICUsageMixed*</b>
     *		<b>.</b>
     *		<b>.</b>
     * &lt;/usage&gt;)セット.
     * @param content	<b>ICUsageMixed*</b> of &lt;usage&gt; element.
     */
    public final void setContent(ICUsageMixed[] content) {
        content_.clear();
        // Arrays.asList throws a NullPointerException on a null array before anything is added. A
        // null element, however, is stored and then fails in the loop below.
        content_.addAll(Arrays.asList(content));

        for (int i = 0, size = content.length; i < size; i++) {
            content[i].setParentRNode(this);
        }
    }

    public final void setContent(ICUsageMixed content) {
        content_.clear();

        // Unlike the array version, this one stores a null argument, which leaves a single null
        // entry in the list.
        content_.add(content);
        if (content != null) {
            content.setParentRNode(this);
        }
    }

    public final void addContent(ICUsageMixed content) {
        content_.add(content);
        if (content != null) {
            content.setParentRNode(this);
        }
    }

    public final int getContentCount() {
        return content_.size();
    }

    public final ICUsageMixed getContent(int index) {
        return (ICUsageMixed) content_.get(index);
    }

    public final void setContent(int index, ICUsageMixed content) {
        // A range check on index is left to List.set.
        content_.set(index, content);
        if (content != null) {
            content.setParentRNode(this);
        }
    }

    /**
     * XML 文字列を作成する。
     * @return XML 文字列
     */
    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        this.makeTextElement(buffer);
        return new String(buffer);
    } 

    /**
     * XML 要素を作成する。
     * @param buffer XML 要素バッファ
     */
    public void makeTextElement(StringBuffer buffer) {
        buffer.append("<usage");
        // Each text piece escapes its own text (RString.makeTextElement).
        buffer.append(">");

        int size = content_.size();
        for (int i = 0; i < size; i++) {
            ICUsageMixed	value = (ICUsageMixed) content_.get(i);
            value.makeTextElement(buffer);
        }

        buffer.append("</usage>");
    } 

    /**
     * XML 要素を作成する。(PrintWriter 版)
     * @param buffer XML 要素バッファ
     */
    public void makeTextElement(PrintWriter buffer) {
        buffer.print("<usage");
        buffer.print(">");

        int size = content_.size();
        for (int i = 0; i < size; i++) {
            ICUsageMixed	value = (ICUsageMixed) content_.get(i);
            value.makeTextElement(buffer);
        }

        buffer.print("</usage>");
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
        List classNodes = new ArrayList();

        classNodes.addAll(content_);

        IRNode[] nodes = new IRNode[classNodes.size()];
        return (IRNode[]) classNodes.toArray(nodes);
    }

    /**
     * can this XML element be decoded ?
     */
    public static boolean isMatch(Element element) {
        if (!URelaxer.isTargetElement(element, "usage")) {
            return false;
        }

        RStack		stack = new RStack(element);

        // Only particle children are checked here, and text nodes are assumed to be skipped by
        // isEmptyElement. The inner loop consumes runs of particles.
        for (; !stack.isEmptyElement();) {
            if (!CParticle.isMatchHungry(stack)) {
                break;
            }

            // The loop body is empty on purpose: each isMatchHungry call pops one matched
            // particle, and the loop ends when the next one does not match.
            while (CParticle.isMatchHungry(stack)) {
            }
        }

        // Any element left over means the usage element has content of a kind it does not allow.
        if (!stack.isEmptyElement()) {
            return false;
        }

        return true;
    }

    /**
     * can this parse result be decoded ?
     */
    public static boolean isMatch(RStack stack) {
        Element element = stack.peekElement();

        if (element == null) {
            return false;
        }

        return isMatch(element);
    }

    /**
     * can this XML element be decoded ? make the parse tree grow.
     */
    public static boolean isMatchHungry(RStack stack) {
        Element element = stack.peekElement();

        if (element == null) {
            return false;
        }

        if (isMatch(element)) {
            stack.popElement();
            return true;
        } else {
            return false;
        }
    }

}
