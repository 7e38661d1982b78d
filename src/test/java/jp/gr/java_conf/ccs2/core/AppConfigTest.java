/*
 * Builds a DefaultAppConfig from a resource bundle, a properties file and command-line arguments,
 * checks the typed getters and which layer wins, then checks that a MutableAppConfig copy takes
 * overrides while the config it was made from still reads the old values.
 */
package jp.gr.java_conf.ccs2.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppConfigTest {

	@TempDir
	File dir;

	@Test
	void layersTypedReadsAndOverrides() throws Exception {
		File props = new File(dir, "app.properties");
		FileWriter w = new FileWriter(props);
		w.write("name=file\nverbose=no\nquiet=true\n");
		w.close();
		// The arguments use the "-name:value" form; "-debug" has no value yet reads as true, and
		// the arguments without a dash become the files.
		DefaultAppConfig cfg = new DefaultAppConfig("jp.gr.java_conf.ccs2.core.test_defaults",
			props.getPath(), new String[] {"-port:8080", "-debug", "a.tex", "b.tex"});

		assertEquals(8080, cfg.getOptionInteger("port"));      // argument over bundle
		assertEquals("file", cfg.getOptionString("name"));     // file over bundle
		assertFalse(cfg.getOption("verbose"));                 // "no" in the file over "yes"
		assertTrue(cfg.getOption("quiet"));
		assertTrue(cfg.getOption("debug"));
		assertEquals(0.5, cfg.getOptionDouble("ratio"), 0.0);
		// An option found in no layer reads as -1.
		assertEquals(-1, cfg.getOptionInteger("missing"));
		assertEquals("a.tex", cfg.getArgumentFile());
		assertArrayEquals(new String[] {"a.tex", "b.tex"}, cfg.getArgumentFiles());
		assertTrue(cfg.getDumpProperties().endsWith("FILE:a.tex\nFILE:b.tex\n"));

		MutableAppConfig mut = new MutableAppConfig(cfg);
		mut.setOption("port", "9090");
		mut.setOption("verbose", "Yes");
		mut.setOption("debug", "false");
		assertEquals(9090, mut.getOptionInteger("port"));
		assertTrue(mut.getOption("verbose"));
		assertFalse(mut.getOption("debug"));
		assertEquals("file", mut.getOptionString("name"));
		assertEquals(8080, cfg.getOptionInteger("port"));
	}
}
