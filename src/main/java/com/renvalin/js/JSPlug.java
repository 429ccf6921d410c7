/*
 * Loads a JavaScript file and runs it in a fresh "js" script engine of its own. Before running, it
 * removes the engine's print, load, loadWithNewGlobal, exit and quit globals and adds console,
 * require and jString. The first file loaded is kept in the static main, so the no-argument
 * loadFile runs that same file again. Constructing a main script replaces the shared JSPlugInfo
 * that require and the libraries read, so registerLibs and one main load must come before scripts
 * require anything.
 */
package com.renvalin.js;

import com.renvalin.js.core.JSPlugInfo;
import com.renvalin.js.core.adapter.JString;
import com.renvalin.js.lib.Loader;
import com.renvalin.js.lib.PlugLib;
import com.renvalin.js.lib.fs.FileSystemLib;
import com.renvalin.js.lib.io.IoAdapter;
import com.renvalin.js.lib.time.TimeLib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class JSPlug {
	/**
	 * Assigned by loadFile only while it is still null, so later loads of other files leave it
	 * pointing at the first one.
	 */
	public static File main = null;
	
	public ScriptEngine se = null;
	public Bindings bindings = null;
	public String path = null;
	
	public static void main(String[] args) {
		registerLibs();
		loadFile(new File("examples/example1.js"));
	}
	
	public static void registerLibs() {
		Loader.registerLibrary(new PlugLib());
		Loader.registerLibrary(new TimeLib());
		Loader.registerLibrary(new FileSystemLib());
	}
	
	/**
	 * Used by rebuild to run the first loaded file again in a brand-new engine.
	 */
	public static JSPlug loadFile() {
		return loadFile(JSPlug.main);
	}
	
	public static JSPlug loadFile(File file) {
		if(main == null) main = file;
		try {
			InputStream in = new FileInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String line;
			StringBuilder sb = new StringBuilder();
			while ((line = br.readLine()) != null) sb.append(line+"\n");
			br.close();
			in.close();
			
			// Any read or construction failure lands in the catch, which prints the trace and
			// returns null instead of throwing.
			return new JSPlug(sb.toString(), true, file.getParentFile().toString(), file);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Used for required modules, which carry no file and leave the shared JSPlugInfo untouched.
	 */
	public JSPlug(String code, boolean main, String path) {
		this(code, main, path, null);
	}
	
	/**
	 * A main script's file becomes JSPlugInfo.info.file before its code runs.
	 */
	public JSPlug(String code, boolean main, String path, File file) {
		ScriptEngine se = new ScriptEngineManager().getEngineByName("js");
		Bindings bindings = se.getBindings(ScriptContext.ENGINE_SCOPE);
		
		this.se = se;
		this.bindings = bindings;
		this.path = path;
		
		if(main) {
			System.out.println("[JSPlug] Beginning Execution");
			new JSPlugInfo(se, bindings).file = file;
		}
		
		// Hide the engine's own globals from scripts and expose the plugin API instead
		bindings.remove("print");
		bindings.remove("load");
		bindings.remove("loadWithNewGlobal");
		bindings.remove("exit");
		bindings.remove("quit");
		bindings.put("console", new IoAdapter());
		bindings.put("require", new Loader());
		bindings.put("jString", new JString());
		
		try {
			// $filepath in the script is replaced by the escaped directory path
			se.eval(code.replace("$filepath", path.replace("\\", "\\\\")));
			// exports is a script global, read back only after the whole code has been evaluated.
			Object export = se.get("exports");
			if(export != null && export instanceof Map) {
				Map<String,Object> exports = (Map<String,Object>) export;
				for(Object value : exports.values()) {
					
				}
			}
		} catch(ScriptException e) {
			e.printStackTrace();
		}
	}
}
