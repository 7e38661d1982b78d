/*
 * Loads a sample application configuration into the CApplication node tree and checks reading,
 * editing and writing back through text and DOM, a visitor walk with parent links, parent setting
 * by indexed setters, usage content that holds elements, and the shape checks done by isMatch.
 */
package org.qualeza.bus.rConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

class CApplicationTest {

	private static CApplication sample() throws Exception {
		// The sample file sits beside this class on the test class path.
		return new CApplication(new File(CApplicationTest.class.getResource("application.xml").toURI()));
	}

	@Test
	void applicationReadsChangesAndWritesBack() throws Exception {
		CApplication app = sample();
		// The ampersand in the usage text comes back unescaped.
		assertEquals("demo [-v] INPUT & more", app.getUsage().getContentAsString());
		CBus bus = (CBus)app.getExecutable();
		CComponent reader = (CComponent)((CSlot)bus.getBus(0)).getExecutable();
		assertEquals("data/in.txt", reader.getProperty(0).getContentAsString());
		// Text with markup characters is set on a property and on the help, so the write-back must
		// escape it.
		reader.getProperty(1).setContent("a<b & c");
		app.getHelp().setContent("x & <y>");

		// One copy is parsed from the text form and one from the DOM form of the edited
		// application.
		CApplication[] backs = { new CApplication(new StringReader(app.makeTextDocument())),
			new CApplication(app.makeDocument()) };
		for (int i = 0; i < backs.length; i++) {
			CBus backBus = (CBus)backs[i].getExecutable();
			CComponent backReader = (CComponent)((CSlot)backBus.getBus(0)).getExecutable();
			assertEquals("a<b & c", backReader.getProperty(1).getContentAsString());
			assertEquals("x & <y>", backs[i].getHelp().getContentAsString());
			// Both copies must write the same text as the original, so the round trip loses
			// nothing.
			assertEquals(app.makeTextDocument(), backs[i].makeTextDocument());
		}
	}

	/**
	 * Depth-first walk: children are visited only when enter returns true, and leave is called on
	 * every node either way.
	 */
	private static void walk(IRNode node, IRVisitor visitor) {
		if (((IRVisitable)node).enter(visitor)) {
			IRNode[] children = node.getRNodes();
			for (int i = 0; i < children.length; i++) {
				walk(children[i], visitor);
			}
		}
		((IRVisitable)node).leave(visitor);
	}

	@Test
	void visitorSeesEveryNodeAndParentsLeadUp() throws Exception {
		CApplication app = sample();
		final List components = new ArrayList();
		final int[] counts = new int[2];
		// RVisitorBase supplies the other enter methods, so only components, properties and
		// strings are counted here.
		walk(app, new RVisitorBase() {
			public boolean enter(CComponent c) { components.add(c); return true; }
			public boolean enter(CProperty p) { counts[0]++; return true; }
			public boolean enter(RString s) { counts[1]++; return true; }
		});
		assertEquals(4, components.size());
		assertEquals(2, counts[0]);
		assertEquals(4, counts[1]); // usage, help and the two property texts
		IRNode node = (IRNode)components.get(3); // writer: component < pipe < slot < bus < application
		int depth = 0;
		while (node.getParentRNode() != null) {
			node = node.getParentRNode();
			depth++;
		}
		assertSame(app, node);
		// Four steps up from the writer component reach the application, matching the chain of
		// pipe, slot and bus.
		assertEquals(4, depth);
	}

	@Test
	void indexedSettersSetTheParent() {
		CPipe pipe = new CPipe();
		pipe.addExecutable(new CComponent());
		CComponent component = new CComponent();
		// Replacing the child at index 0 must also make the pipe its parent; the same rule is
		// checked for property content below.
		pipe.setExecutable(0, component);
		assertSame(pipe, component.getParentRNode());
		CProperty property = new CProperty();
		property.addContent(new RString("a"));
		RString text = new RString("b");
		property.setContent(0, text);
		assertSame(property, text.getParentRNode());
	}

	@Test
	@Timeout(value = 10, threadMode = ThreadMode.SEPARATE_THREAD) // a particle that takes nothing loops for ever
	void usageHoldingAnElementReads() throws Exception {
		// Usage and help hold inline elements, and the component is empty.
		String xml = "<application><usage>run <b>file</b> now</usage><help>see <i>it</i></help><component/></application>";
		assertTrue(CUsage.isMatch(UJAXP.getDocument(new StringReader("<usage>run <b>file</b> now</usage>"), 0).getDocumentElement()));
		CApplication app = new CApplication(new StringReader(xml));
		// Text inside child elements is dropped, leaving the two spaces that surrounded "file".
		assertEquals("run  now", app.getUsage().getContentAsString());
		// The empty component is written with an explicit end tag.
		assertEquals("<application><usage>run  now</usage><help>see </help><component></component></application>", app.makeTextDocument());
	}

	@Test
	void elementOfAnotherShapeIsRefused() throws Exception {
		// The sample's own DOM form is accepted; the shapes after it are not.
		assertTrue(CApplication.isMatch(sample().makeDocument().getDocumentElement()));
		// An application with usage but no executable child is refused, and one with two pipes is
		// refused too.
		assertFalse(CApplication.isMatch(UJAXP.getDocument(new StringReader(
			"<application><usage>u</usage></application>"), 0).getDocumentElement()));
		assertFalse(CApplication.isMatch(UJAXP.getDocument(new StringReader(
			"<application><pipe/><pipe/></application>"), 0).getDocumentElement()));
		// A bus cannot hold a component directly; in the sample its children are slots.
		assertFalse(CBus.isMatch(UJAXP.getDocument(new StringReader(
			"<bus><component/></bus>"), 0).getDocumentElement()));
		// An unknown attribute does not stop a component from matching.
		assertTrue(CComponent.isMatch(UJAXP.getDocument(new StringReader(
			"<component extra=\"ignored\"><property>p</property></component>"), 0).getDocumentElement()));
	}
}
