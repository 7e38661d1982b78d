package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import jp.gr.java_conf.ccs2.util.TreeStructure;

/**
 * 要素を表すためのマーカーインターフェース。
 */
public interface Element extends TreeStructure{
}
