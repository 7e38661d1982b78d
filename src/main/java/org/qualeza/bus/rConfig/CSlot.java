package org.qualeza.bus.rConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * &lt;slot&gt;要素に対応したクラスです。
 */
public class CSlot implements Serializable , IRVisitable , IRNode , ICBusChoice {
    /**
     * Holds the name attribute; it stays null when the attribute is absent, and makeElement and
     * makeTextElement then write no name attribute.
     */
    private String            name_;
    /**
     * The single child element. init always sets it or throws, but the default constructor leaves
     * it null, and the output methods then fail with a NullPointerException.
     */
    private ICExecutableChoice    executable_;
    private IRNode        parentRNode_;

    /**
     * デフォルトコンストラクタ。
     */
    public CSlot() {
    }

    /**
     * オブジェクト化されたパース結果からのコンストラクタ。
     * @param stack	オブジェクト化されたパース結果
     */
    public CSlot(RStack stack) {
        setup(stack);
    }

    /**
     * XML 文書からのコンストラクタ。
     * @param doc	XML 文書
     */
    public CSlot(Document doc) {
        setup(doc.getDocumentElement());
    }

    /**
     * &lt;slot&gt;要素からのコンストラクタ。
     * @param element	&lt;slot&gt;要素
     */
    public CSlot(Element element) {
        setup(element);
    }

    /**
     * XML ファイルからのコンストラクタ。
     * @param file	XML ファイル
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CSlot(File file) throws IOException , SAXException , ParserConfigurationException {
        setup(file);
    }

    /**
     * XML ファイル(URI)からのコンストラクタ。
     * @param uri	XML ファイルの URI
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CSlot(String uri) throws IOException , SAXException , ParserConfigurationException {
        setup(uri);
    }

    /**
     * XML ファイル(URI)からのコンストラクタ。
     * @param uri	XML	ファイルの URI
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CSlot(URL uri) throws IOException , SAXException , ParserConfigurationException {
        setup(uri);
    }

    /**
     * XML InputStream ストリームからのコンストラクタ。
     * @param in	XML InputStream
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CSlot(InputStream in) throws IOException , SAXException , ParserConfigurationException {
        setup(in);
    }

    /**
     * InputSource オブジェクトからのコンストラクタ。
     * @param in	InputSource オブジェクト
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CSlot(InputSource in) throws IOException , SAXException , ParserConfigurationException {
        setup(in);
    }

    /**
     * CharacterStream からのコンストラクタ。
     * @param reader	CharacterStream
     * @throws java.io.IOException	入出力エラーが発生した場合
     * @throws SAXException	SAX エラーが発生した場合
     * @throws ParserConfigurationException	正しい設定でない場合。
     */
    public CSlot(Reader reader) throws IOException , SAXException , ParserConfigurationException {
        setup(reader);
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

        name_ = URelaxer.getAttributePropertyAsString(element, "name");

        // Order matters: CComponent is tried first, then CPipe, then CBus, and the first match
        // wins, so a child that several of them accept always becomes the earliest one.
        if (CComponent.isMatch(stack)) {
            this.setExecutable(new CComponent(stack));
        } else

            /***** RelaxedChoice *****/
            if (CPipe.isMatch(stack)) {
                this.setExecutable(new CPipe(stack));
            } else if (CBus.isMatch(stack)) {
                this.setExecutable(new CBus(stack));
            } else {
                // A slot must hold exactly one of the three executable kinds. Any other content
                // leaves the object half set up, with name_ already assigned, and construction
                // fails.
                throw new IllegalArgumentException();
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

        element = doc.createElement("slot");
        if (name_ != null) {
            URelaxer.setAttributePropertyByString(element, "name", name_);
        }

        // The child is written inside the new slot element before the slot is attached to the
        // parent, so it must be non-null here.
        executable_.makeElement(element);

        // Appending last means a failure in the child leaves the parent unchanged.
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
        // File.toURL does not escape characters such as spaces, so paths that contain them may
        // give a URL that the parser cannot open.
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
     * (&lt;slot name="..." ...&gt;)
     */
    public final String getName() {
        return name_;
    }

    /**
     * (&lt;slot name="..." ...&gt;)セット。
     * @param name	name attribute of &lt;slot&gt; element.
     */
    public final void setName(String name) {
        name_ = name;
    }

    /**
     * (&lt;slot&gt;
     *		<b>.</b>
     *		<b>.</b>
     *		<b>Executable</b>
     *		<b>.</b>
     *		<b>.</b>
     * &lt;/slot&gt;)
     */
    public final ICExecutableChoice getExecutable() {
        return executable_;
    }

    /**
     * (&lt;slot&gt;
     *		.
     *		.
     *		<b>Executable</b>
     *		<b>.</b>
     *		.
     * &lt;/slot&gt;)セット。
     * @param executable	member of &lt;slot&gt; element.
     */
    public final void setExecutable(ICExecutableChoice executable) {
        // Setting a new executable does not clear the parent link held by the old one.
        executable_ = executable;
        if (executable != null) {
            // Keeps the parse tree two-way: getRNodes walks down from here, and getParentRNode
            // walks back up to this slot.
            executable.setParentRNode(this);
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
        buffer.append("<slot");

        if (name_ != null) {
            buffer.append(" ");
            buffer.append("name");
            buffer.append("=\"");
            // Only the attribute value is escaped. The child writes its own text, and nothing here
            // escapes it.
            buffer.append(URelaxer.escapeAttrQuot(getName()));
            buffer.append("\"");
        }
        buffer.append(">");

        executable_.makeTextElement(buffer);

        buffer.append("</slot>");
    } 

    /**
     * XML 要素を作成する。(PrintWriter 版)
     * @param buffer XML 要素バッファ
     */
    public void makeTextElement(PrintWriter buffer) {
        buffer.print("<slot");

        if (name_ != null) {
            buffer.print(" ");
            buffer.print("name");
            buffer.print("=\"");
            buffer.print(URelaxer.escapeAttrQuot(getName()));
            buffer.print("\"");
        }
        buffer.print(">");

        executable_.makeTextElement(buffer);

        buffer.print("</slot>");
    } 

    /**
     * (&lt;slot name="..." ...&gt;) accessor. string version
     */
    public String getNameAsString() {
        return URelaxer.getString(getName());
    }

    /**
     * (&lt;slot name="..." ...&gt;) setter. string version
     */
    public void setNameByString(String string) {
        this.setName(string);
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

        // The single child is added even when it is null, so the array can hold one null entry.
        // Visitors that walk it must check for that.
        classNodes.add(executable_);

        IRNode[] nodes = new IRNode[classNodes.size()];
        return (IRNode[]) classNodes.toArray(nodes);
    }

    /**
     * can this XML element be decoded ?
     */
    public static boolean isMatch(Element element) {
        if (!URelaxer.isTargetElement(element, "slot")) {
            return false;
        }

        RStack		stack = new RStack(element);

        // The "Hungry" checks consume the child they match. The chain stops at the first one that
        // accepts, as in init.
        if (!(CComponent.isMatchHungry(stack) || CPipe.isMatchHungry(stack) || CBus.isMatchHungry(stack))) {
            return false;
        }

        // Exactly one executable child is allowed; any extra content makes the element fail to
        // match.
        if (!stack.isEmptyElement()) {
            return false;
        }

        return true;
    }

    /**
     * can this parse result be decoded ?
     */
    public static boolean isMatch(RStack stack) {
        // peekElement leaves the stack unchanged, so this check has no side effects; isMatchHungry
        // is the version that consumes the element.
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
            // Consumes the element only after a full match, so a failed check leaves the stack
            // unchanged for the next candidate.
            stack.popElement();
            return true;
        } else {
            return false;
        }
    }

}
