/*
 * Reads a sample dialog definition through the DialogFactory and checks its slots, access methods,
 * commands and switch cases, then round-trips it through text and DOM, checks which class each
 * root element yields, deep cloning with parent links, eval results, the shape checks of isMatch,
 * and parsing with a base URI and an entity resolver.
 */
package org.qualeza.dialog.rDialog;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.StringReader;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

class DialogFactoryTest {

    private final IDialogFactory factory = DialogFactory.getFactory();

    private File sample() throws Exception {
        return new File(getClass().getResource("dialog.xml").toURI());
    }

    private static Element element(String xml) throws Exception {
        return UJAXP.getDocument(new StringReader(xml), 0).getDocumentElement();
    }

    /**
     * Every check that a parsed dialog must pass, so the first parse and both round trips are
     * judged alike.
     */
    private static void checkSample(DDialog d) {
        assertEquals("order", d.getName());
        assertEquals(5, d.sizeSlot());
        DRead customer = (DRead) d.getSlot(0).getSlot();
        assertEquals("jdbc:hsqldb:mem:shop", ((DJdbc) customer.getAccessMethod()).getUri());
        DReadAndWrite cart = (DReadAndWrite) d.getSlot(1).getSlot();
        assertEquals("items", ((DBean) cart.getWrite().getAccessMethod()).getProperty());
        assertEquals("jms:queue/audit", ((DJms) ((DReadWrite) d.getSlot(2).getSlot()).getAccessMethod()).getUri());
        assertTrue(((DRead) d.getSlot(3).getSlot()).getAccessMethod() instanceof DFile);
        // The value holds an ampersand and quotes, so it also checks escaping on the way out and
        // in.
        assertEquals("urn:a&b \"c\"", ((DJaxm) ((DWrite) d.getSlot(4).getSlot()).getAccessMethod()).getUri());
        assertEquals(2, d.sizeCommand());
        DSwitch sw = (DSwitch) d.getCommand(0).getEvaluatable();
        assertEquals(3, sw.sizeCase());
        DEjbMethod place = ((DEjbAction) sw.getCase(0).getEvaluatable()).getEjbMethod();
        assertEquals("OrderService", ((DEjbAction) sw.getCase(0).getEvaluatable()).getName());
        assertEquals("place", place.getName());
        assertEquals("cart", place.getEjbParam(1).getSlot());
        assertEquals("template", place.getMethodIn(0).getSlot());
        DGenericMethod run = ((DBeanAction) sw.getCase(1).getEvaluatable()).getGenericMethod();
        assertEquals("cart", run.getGenericParam(0).getSlot());
        assertEquals("audit", run.getMethodOut(0).getSlot());
        assertTrue(sw.getCase(2).getEvaluatable() instanceof DJaxmAction);
        assertEquals("urn:x", ((DJaxmAction) d.getCommand(1).getEvaluatable()).getUri());
    }

    @Test
    void readsWritesAndReadsBackADialog() throws Exception {
        DDialog d = factory.createDDialog(sample());
        checkSample(d);
        String text = d.makeTextDocument();
        DDialog fromText = factory.createDDialog(new StringReader(text));
        checkSample(fromText);
        // Writing the re-read dialog must give the same text again, so the text form is stable.
        assertEquals(text, fromText.makeTextDocument());
        DDialog fromDom = factory.createDDialog(d.makeDocument());
        checkSample(fromDom);
        assertEquals(text, fromDom.makeTextDocument());
    }

    @Test
    void createChoosesTheClassFromTheRootElement() throws Exception {
        assertTrue(factory.create(sample()) instanceof DDialog);
        // The root element and its content together pick the class: "bean" with uri and property
        // attributes gives DBean, but with a method child gives DBeanAction.
        String[][] cases = {
            {"<jaxm uri='u'/>", "DJaxm"},
            {"<method name='m'><param slot='s'/></method>", "DEjbMethod"},
            {"<param slot='s'/>", "DEjbParam"},
            {"<bean uri='u' property='p'/>", "DBean"},
            {"<bean name='b'><method name='m'/></bean>", "DBeanAction"},
            {"<ejb name='e'><method name='m'/></ejb>", "DEjbAction"},
            {"<slot name='s'><write><file uri='f'/></write></slot>", "DSlot"},
            {"<readWrite><jdbc uri='j'/></readWrite>", "DReadWrite"},
            {"<command name='c'><switch/></command>", "DCommand"},
            {"<case><jaxm uri='u'/></case>", "DCase"},
            {"<in slot='s'/>", "DMethodIn"},
        };
        for (int i = 0; i < cases.length; i++) {
            Object o = factory.create(new StringReader(cases[i][0]));
            assertEquals(cases[i][1], o.getClass().getSimpleName(), cases[i][0]);
        }
        // An unknown root element gives null rather than an exception.
        assertNull(factory.create(new StringReader("<dialogue/>")));
    }

    @Test
    void cloneCopiesThroughTheFactoryAndEvalReturnsTheLastChild() throws Exception {
        DDialog d = factory.createDDialog(sample());
        // The clone is deep: its slots are new objects whose parent is the copy, yet it writes the
        // same text.
        DDialog copy = (DDialog) d.clone();
        assertNotSame(d.getSlot(0), copy.getSlot(0));
        assertSame(copy, copy.getSlot(0).rGetParentRNode());
        assertEquals(d.makeTextDocument(), copy.makeTextDocument());
        // The sample dialog evaluates to null; after the command added below, eval yields the
        // value of that last command, whose switch in turn yields its last case.
        assertNull(d.eval());

        DCommand command = factory.createDCommand();
        DSwitch sw = factory.createDSwitch();
        sw.addCase(caseReturning("first"));
        sw.addCase(caseReturning("last"));
        command.setEvaluatable(sw);
        d.addCommand(command);
        assertEquals("last", d.eval());
    }

    @Test
    void cloneCopiesTheChildAndTheOriginalKeepsIt() throws Exception {
        DCase c = factory.createDCase(new StringReader("<case><bean name='b'><method name='m'/></bean></case>"));
        DRead r = factory.createDRead(new StringReader("<read><jdbc uri='j'/></read>"));
        DReadWrite rw = factory.createDReadWrite(new StringReader("<readWrite><jdbc uri='j'/></readWrite>"));
        // For a case, a read and a readWrite, the clone's child is a new object parented to the
        // clone, while the original child keeps the original parent.
        IRNode[][] pairs = { { c, (DCase) c.clone() }, { r, (DRead) r.clone() }, { rw, (DReadWrite) rw.clone() } };
        for (int i = 0; i < pairs.length; i++) {
            IRNode child = pairs[i][0].rGetRNodes()[0];
            assertNotSame(child, pairs[i][1].rGetRNodes()[0]);
            assertSame(pairs[i][0], child.rGetParentRNode());
            assertSame(pairs[i][1], pairs[i][1].rGetRNodes()[0].rGetParentRNode());
        }
        DBeanAction bean = (DBeanAction) c.getEvaluatable();
        assertSame(bean, bean.getGenericMethod().rGetParentRNode());
        // Cloning an empty case keeps its evaluatable null.
        assertNull(((DCase) factory.createDCase().clone()).getEvaluatable());
    }

    /**
     * The case's evaluatable is an anonymous DJaxmAction whose eval returns a fixed value, so
     * results can be checked without any JAXM access.
     */
    private DCase caseReturning(final String value) {
        DCase c = factory.createDCase();
        c.setEvaluatable(new DJaxmAction() {
            public Object eval(IREvaluationContext context) {
                return value;
            }
        });
        return c;
    }

    @Test
    void isMatchRefusesOtherShapes() throws Exception {
        // A slot needs a name attribute and exactly one read; a command placed before a slot, an
        // ejb with two methods, a command inside a switch, a different tag name and a file without
        // uri are each refused.
        assertTrue(DSlot.isMatch(element("<slot name='s'><read><jms uri='q'/></read></slot>")));
        assertFalse(DSlot.isMatch(element("<slot><read><jms uri='q'/></read></slot>")));
        assertFalse(DSlot.isMatch(element("<slot name='s'><read><jms uri='q'/></read><read><jms uri='q'/></read></slot>")));
        assertFalse(DDialog.isMatch(element("<dialog><command name='c'><jaxm uri='u'/></command><slot name='s'><read><jms uri='q'/></read></slot></dialog>")));
        assertFalse(DEjbAction.isMatch(element("<ejb name='e'><method name='a'/><method name='b'/></ejb>")));
        assertFalse(DSwitch.isMatch(element("<switch><command name='c'><jaxm uri='u'/></command></switch>")));
        assertFalse(DJdbc.isMatch(element("<jms uri='q'/>")));
        assertFalse(DFile.isMatch(element("<file/>")));
    }

    @Test
    void factoryParsesWithItsBaseUriAndEntityResolver() throws Exception {
        final String[] asked = new String[1];
        factory.setBaseUri(sample().getParentFile().toURI().toString());
        factory.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                asked[0] = systemId;
                // The resolver returns an entity declaration, so "&u;" in the uri attribute
                // expands to "urn:resolved".
                return new InputSource(new StringReader("<!ENTITY u 'urn:resolved'>"));
            }
        });
        try {
            assertTrue(factory.create("dialog.xml") instanceof DDialog);
            DJms jms = factory.createDJms(new StringReader("<!DOCTYPE jms SYSTEM 'jms.dtd'><jms uri='&u;'/>"));
            assertEquals("urn:resolved", jms.getUri());
            assertEquals(new File(sample().getParentFile(), "jms.dtd").toURI().toString(), asked[0]);
        } finally {
            // Reset in finally so later uses of this factory parse without the test's base URI and
            // resolver, even if an assertion fails.
            factory.setBaseUri(null);
            factory.setEntityResolver(null);
        }
    }
}
