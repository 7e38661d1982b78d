/*
 * Checks that a TreeStructureSwingViewer opens a visible window whose JTree model mirrors a
 * two-level TreeStructure; the test is skipped where no display exists.
 */
package jp.gr.java_conf.ccs2.comp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GraphicsEnvironment;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import jp.gr.java_conf.ccs2.util.TreeStructure;
import jp.gr.java_conf.ccs2.util.TreeStructureClass;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class TreeStructureSwingViewerTest {

	@Test
	void windowShowsTheStructure() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		TreeStructure leaf = new TreeStructureClass("leaf");
		TreeStructure root = new TreeStructureClass("root", new TreeStructure[] {leaf, new TreeStructureClass("empty", null)});
		TreeStructureSwingViewer v = new TreeStructureSwingViewer(root);
		// The empty task waits until events queued on the Swing event thread before it have run,
		// so the window is set up before it is inspected.
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		assertTrue(v.frame.isVisible());
		// The cast expects the first component of the content pane to be a scroll pane whose
		// viewport shows the tree.
		JTree tree = (JTree)((javax.swing.JScrollPane)v.frame.getContentPane().getComponent(0)).getViewport().getView();
		TreeModel m = tree.getModel();
		assertEquals("root", m.getRoot().toString());
		assertEquals(2, m.getChildCount(m.getRoot()));
		assertEquals("leaf", m.getChild(m.getRoot(), 0).toString());
		v.frame.dispose();
	}
}
