/*
 * Runs the TeX2Sdoc command line end to end on a sample paper and on a small bibliography, then
 * checks the .sdoc file written beside each input, both parsed as XML and as raw text fragments.
 * The sample is converted twice: first with encoding and language options, then with -exmacro and
 * -noeqref, so the two outputs show how macros and equation links change.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class TeX2SdocTest {
	/**
	 * Relative to the working directory, so the tests must run from the project root.
	 */
	static final String RES = "src/test/resources/jp/gr/java_conf/ccs2/tool/tex2sdoc/";

	@Test
	void convertsTheSamplePaper(@TempDir Path dir) throws Exception {
		// refs.bib is read from the working directory, so the copy names it by its full path.
		String bib = new File(RES + "refs").getAbsolutePath();
		String tex = new String(Files.readAllBytes(new File(RES + "paper.tex").toPath()), "UTF-8");
		Path paper = dir.resolve("paper.tex");
		// The paper is copied into the temporary directory so its output lands there, and its
		// bibliography reference is replaced by an absolute path so that reference still resolves
		// after the copy.
		Files.write(paper, tex.replace("\\bibliography{refs}", "\\bibliography{" + bib + "}").getBytes("UTF-8"));
		Path sdoc = dir.resolve("paper.sdoc");

		// The first input does not exist, yet paper.sdoc is still written, so a missing file does
		// not stop the files after it; the output name is the input name with .sdoc in the same
		// directory.
		TeX2Sdoc.main(new String[] {"-encoding", "UTF-8", "-lang", "en", dir.resolve("missing.tex").toString(), paper.toString()});
		String out = new String(Files.readAllBytes(sdoc), "UTF-8");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(sdoc.toFile());
		// "-lang en" becomes the xml:lang attribute of the root element.
		assertEquals("en", doc.getDocumentElement().getAttribute("xml:lang"));
		assertEquals("A Sample Paper", doc.getElementsByTagName("title").item(0).getTextContent());
		assertTrue(out.contains("</title>\n <!--  the title -->"), out);
		assertTrue(out.contains("<ul>\n<li> first item</li>"), out);
		assertTrue(out.contains("<ol>\n<li> one</li>"), out);
		assertTrue(out.contains("<figure  src=\"fig2\" title=\"Another figure\"/>"), out);
		assertTrue(out.contains("</table>\nAfter the table."), out);
		assertEquals(7, doc.getElementsByTagName("tr").getLength()); // no empty row after a last "\\"
		assertTrue(out.contains("<tr><td>2  </td></tr>\n</tbody>"), out);
		assertTrue(out.contains("<tr><td>c  </td><td>  d </td></tr>\n</tbody>\n</table>\n\n<table>"), out);
		assertTrue(out.contains("</table>\nAfter the tabbing."), out);
		// Math becomes span elements marked normalizer="tex", while the literal "$5" stays plain
		// text.
		assertTrue(out.contains("It costs $5 and <span normalizer=\"tex\">x</span> is math. Split math "
			+ "<span normalizer=\"tex\">a +b</span> ends here."), out);
		assertTrue(out.contains("<div style=\"text-align:center\">\nCentred.</div>"), out);
		assertTrue(out.contains("<native format=\"html\"><hr/></native>"), out);
		assertTrue(out.contains("<dl>\n<dt>Trellis</dt>\n<dd> a frame of canes &amp; wire</dd>"), out);
		assertTrue(out.contains("footnote.<note>See <a href=\"#book84\"/> for details.</note>"), out);
		assertTrue(out.contains("<a href=\"#eq:one\"/>"), out);
		assertTrue(out.contains("<span normalizer=\"tex\">\\vect{x}^2"), out);
		// Two book entries come from the bibliography file, and the first one's year is 1984.
		assertEquals(2, doc.getElementsByTagName("book").getLength());
		assertEquals("1984", doc.getElementsByTagName("year").item(0).getTextContent());

		TeX2Sdoc.main(new String[] {"-exmacro", "-noeqref", "-encoding", "UTF-8", paper.toString()});
		out = new String(Files.readAllBytes(sdoc), "UTF-8");
		assertTrue(out.contains("<span normalizer=\"tex\">\\mathbf{x}^2"), out);
		assertTrue(out.contains("<span normalizer=\"tex\">\\mathbf{R}</span>"), out);
		assertFalse(out.contains("#eq:one"), out);
	}

	@Test
	void thebibliographyKeepsEveryItem(@TempDir Path dir) throws Exception {
		Path tex = dir.resolve("b.tex");
		// A thebibliography environment with two \bibitem entries, the first of which holds an
		// escaped ampersand.
		Files.write(tex, ("\\begin{document}\n\\begin{thebibliography}{9}\n\\bibitem{a} A \\& B.\n"
			+ "\\bibitem{b} Second.\n\\end{thebibliography}\n\\end{document}\n").getBytes("UTF-8"));
		TeX2Sdoc.main(new String[] {"-encoding", "UTF-8", tex.toString()});
		String out = new String(Files.readAllBytes(dir.resolve("b.sdoc")), "UTF-8");
		// Each \bibitem becomes a book element whose id is its key, with "\&" written as "&amp;",
		// and the second entry follows the first directly.
		assertTrue(out.contains("<book id=\"a\"><title> A &amp; B.</title></book>\n<book id=\"b\">"), out);
	}
}
