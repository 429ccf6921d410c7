/*
 * Tests drive JSPlug end to end: each test writes scripts into a per-test temporary folder, loads
 * them through JSPlug.loadFile, and reads the script globals back from the plug's engine.
 * Libraries are registered once for the whole class. Tests that touch static state, such as
 * JSPlug.main or Loader.onrebuild, set it up themselves and remove their hooks afterwards.
 */
package com.renvalin.js;

import static org.junit.Assert.*;

import com.renvalin.js.core.JSPlugInfo;
import com.renvalin.js.lib.Library;
import com.renvalin.js.lib.Loader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSPlugTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * Runs once, before any test loads a script, so require can resolve the built-in namespaces in
	 * every test.
	 */
	@BeforeClass
	public static void register() {
		JSPlug.registerLibs();
	}
	
	/**
	 * Files.writeString creates or truncates the file, so repeated loads can reuse main.js without
	 * stale content.
	 */
	private File write(String name, String code) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.writeString(file.toPath(), code);
		return file;
	}
	
	private JSPlug load(String code) throws Exception {
		return JSPlug.loadFile(write("main.js", code));
	}
	
	/**
	 * A numeric global may arrive as any Number subtype, so it is read through Number.intValue.
	 */
	private int number(JSPlug plug, String name) {
		return ((Number) plug.se.get(name)).intValue();
	}
	
	@Test
	public void mainRunsTheExample() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush keeps the buffer current, and the finally block restores stdout even when main
		// throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			JSPlug.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString();
		assertTrue(printed.startsWith("[JSPlug] Beginning Execution\nHello from example1.js\n"));
		assertTrue(printed.contains("JSPlug version 0.0.1-beta\nDate: "));
		assertTrue(printed.contains("First line: // Started by JSPlug.main"));
	}
	
	@Test
	public void loadFileGivesEachScriptItsOwnEngine() throws Exception {
		JSPlug first = load("var shared = 1;");
		// Five globals should be undefined, first's shared should stay invisible, and $filepath
		// should become the script's folder.
		JSPlug plug = load("var hidden = [typeof print, typeof load, typeof loadWithNewGlobal, typeof exit, typeof quit].join();"
				+ "var shared = typeof shared; var dir = '$filepath'; var nothing = jString.adapt(null);");
		assertNotSame(first.se, plug.se);
		assertSame(plug.se, JSPlugInfo.info.se);
		assertEquals("undefined,undefined,undefined,undefined,undefined", plug.se.get("hidden"));
		assertEquals("undefined", plug.se.get("shared"));
		assertEquals(tmp.getRoot().toString(), plug.se.get("dir"));
		assertEquals("null", plug.se.get("nothing"));
		// A missing script yields null instead of an exception.
		assertNull(JSPlug.loadFile(new File(tmp.getRoot(), "missing.js")));
	}
	
	@Test
	public void requireFindsLibrariesThenScriptFiles() throws Exception {
		// custom.js also exists, so require('custom') returning "from library" shows libraries are
		// checked before files.
		Loader.registerLibrary(new Library() {
			public String getNamespace() { return "custom"; }
			public String getName() { return "Custom"; }
			public String getVersion() { return "1"; }
			public Object getPackage() { return "from library"; }
		});
		write("custom.js", "var exports = 'from file';");
		write("helper.js", "var exports = { twice: function (x) { return x * 2; }, dir: '$filepath' };");
		JSPlug plug = load("var helper = require('helper'); var twice = helper.twice(21); var dir = helper.dir;"
				+ "var custom = require('custom'); var unknown = require('unknown');");
		assertEquals(42, number(plug, "twice"));
		assertEquals(tmp.getRoot().toString(), plug.se.get("dir"));
		assertEquals("from library", plug.se.get("custom"));
		assertNull(plug.se.get("unknown"));
	}
	
	@Test
	public void pluglibGivesInfoAndRebuilds() throws Exception {
		File main = write("first.js", "var first = true;");
		// Rebuild reloads this file, so afterwards info points at first.js and its global first is
		// set.
		JSPlug.main = main;
		// A one-element array lets the lambda record a value, since it cannot assign a local.
		File[] seen = new File[1];
		Runnable hook = () -> seen[0] = JSPlugInfo.info.file;
		Loader.onrebuild.add(hook);
		try {
			JSPlug plug = load("var info = require('pluglib').getInfo(); var version = info.version; var file = info.file;"
					+ "require('pluglib').rebuild();");
			assertEquals("0.0.1-beta", plug.se.get("version"));
			assertEquals(new File(tmp.getRoot(), "main.js"), plug.se.get("file"));
			assertEquals(plug.se.get("file"), seen[0]);
			assertEquals(main, JSPlugInfo.info.file);
			assertEquals(true, JSPlugInfo.info.se.get("first"));
		} finally {
			Loader.onrebuild.remove(hook);
		}
	}
	
	@Test
	public void timeCallsLaterOnceAndLoopAgain() throws Exception {
		JSPlug plug = load("var time = require('time'); var later = 0; var loop = 0; var date = time.getDate();"
				+ "var start = Date.now(); time.later(300, function () { later++; waited = Date.now() - start; });"
				+ "time.loop(20, function () { loop++; });");
		assertTrue(plug.se.get("date") instanceof java.util.Date);
		// Polls for up to 100 × 50 ms = 5 s, then waits 400 ms more, so a second later call would
		// be counted.
		for(int i = 0; i < 100 && (number(plug, "later") == 0 || number(plug, "loop") < 3); i++) Thread.sleep(50);
		Thread.sleep(400);
		assertEquals(1, number(plug, "later"));
		assertTrue(number(plug, "waited") >= 300);
		assertTrue(number(plug, "loop") >= 3);
	}
	
	@Test
	public void fsWritesAndReadsFiles() throws Exception {
		// The shorter second write fully replaces the longer first text; the Java escape \\n
		// reaches the script as \n, a newline.
		JSPlug plug = load("var fs = require('fs'); fs.write('$filepath/out.txt', 'an older, longer text');"
				+ "fs.write('$filepath/out.txt', 'a\\nb'); var text = fs.read('$filepath/out.txt');"
				+ "var missing = fs.read('$filepath/none.txt');");
		assertEquals("a\nb", plug.se.get("text"));
		assertEquals("a\nb", Files.readString(new File(tmp.getRoot(), "out.txt").toPath()));
		// Reading a missing file gives null.
		assertNull(plug.se.get("missing"));
	}
}
