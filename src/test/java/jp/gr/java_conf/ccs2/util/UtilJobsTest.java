/*
 * Exercises small utilities: a date transformer wrapped in an SJIS escaper, SimpleEnumeration with
 * its rewind, SVector through the GenericContainer methods, repeating and one-shot Timers, and
 * TreeStructureUtil.object2tree rendering a BTree.
 */
package jp.gr.java_conf.ccs2.util;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class UtilJobsTest {

	@Test
	void sjisEscapeRunsOverTheDateTransformer() {
		// The pattern holds an ASCII tilde and a fullwidth tilde; UTC makes 86400000 ms exactly
		// one day after the epoch, that is 1970-01-02.
		SimpleDateFormat f = new SimpleDateFormat("yyyy~MM\uFF5Edd");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		StringTransformer t = new SJISEscTransformer(new Time2DateTransformer(f));
		assertEquals("1970\\u007E01\\uFF5E02", t.transform("86400000"));
		assertEquals("", t.transform(""));
	}

	@Test
	void enumerationAndContainer() {
		// The count 2 limits the enumeration to the first two of the three elements.
		SimpleEnumeration e = new SimpleEnumeration(new Object[] {"a", "b", "c"}, 2);
		assertEquals("a", e.nextElement());
		assertEquals("b", e.nextElement());
		assertFalse(e.hasMoreElements());
		// setHeadPosition rewinds, so nextElement gives the first element again.
		e.setHeadPosition();
		assertEquals("a", e.nextElement());

		GenericContainer c = new SVector();
		c._addElement("x");
		c._addElement("y");
		c._removeElement("x");
		assertTrue(c._contains("y"));
		assertFalse(c._contains("x"));
		Enumeration en = c._elements();
		assertEquals("y", en.nextElement());
		assertEquals(1, c._size());
		c._removeAllElements();
		assertTrue(c._isEmpty());
	}

	@Test
	void timerRepeatsAndFiresOnce() throws Exception {
		// Shared by the test thread and the timer callbacks, so every access is synchronized on
		// the array.
		final int[] ticks = new int[2];
		Timer repeating = new Timer(new TimerListener() {
			public void goodMorning() {
				synchronized (ticks) { ticks[0]++; }
			}
		}, 20);
		Timer once = new Timer(new TimerListener() {
			public void goodMorning() {
				synchronized (ticks) { ticks[1]++; }
			}
		}, 20, true);
		repeating.startTimer();
		once.startTimer();
		// Over 500 ms a 20 ms timer could fire far more than three times; the low bound leaves
		// room for slow scheduling, and the extra 100 ms after stopping lets a pending tick finish
		// before counting.
		Thread.sleep(500);
		repeating.stopTimer();
		Thread.sleep(100);
		synchronized (ticks) {
			assertTrue(ticks[0] >= 3, "ticks: " + ticks[0]);
			assertEquals(1, ticks[1]);
		}
	}

	@Test
	void object2treeShowsTheBTree() {
		BTree b = new BTree();
		b.addElement(new TreeStructureUtil.CNumber(5));
		b.addElement(new TreeStructureUtil.CNumber(3));
		b.addElement(new TreeStructureUtil.CNumber(4));
		b.addElement(new TreeStructureUtil.CNumber(10));
		TreeStructure t = TreeStructureUtil.object2tree(b, -1);
		assertTrue(t.getTreeNodeExpression().startsWith("[ROOT]:jp.gr.java_conf.ccs2.util.BTree("));
		TreeStructure root = t.getTreeNodes()[0];
		assertTrue(root.getTreeNodeExpression().startsWith("root:jp.gr.java_conf.ccs2.util.BTree$Node("));
		// element, left (3 with right 4), right (10)
		TreeStructure[] kids = root.getTreeNodes();
		assertEquals(3, kids.length);
		TreeStructure left = kids[1];
		assertTrue(left.getTreeNodeExpression().startsWith("left:"));
		// Empty children still appear as nodes reading "left:null" or "right:null", so every node
		// has three children.
		assertEquals("left:null", left.getTreeNodes()[1].getTreeNodeExpression());
		assertTrue(left.getTreeNodes()[2].getTreeNodeExpression().startsWith("right:"));
		assertEquals("right:null", kids[2].getTreeNodes()[2].getTreeNodeExpression());
		assertEquals(3, ((TreeStructureUtil.CNumber)b.root.left.element).num);
		assertEquals(4, ((TreeStructureUtil.CNumber)b.root.left.right.element).num);
		assertEquals(10, ((TreeStructureUtil.CNumber)b.root.right.element).num);
	}
}
