/*
 * Implements require for scripts, first matching the namespace against registered libraries in
 * registration order and returning the first match's package. Otherwise each file in the main
 * script's directory is checked, and a matching file runs as a separate non-main JSPlug whose
 * exports global is returned. With no match, a LibraryError is printed and null returned.
 */
package com.renvalin.js.lib;

import com.renvalin.js.JSPlug;
import com.renvalin.js.core.JSPlugInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.function.Function;

public class Loader implements Function<String, Object> {
	protected static ArrayList<Library> libs = new ArrayList<Library>();

	/**
	 * Hooks run by rebuild before the main file is reloaded.
	 */
	public static ArrayList<Runnable> onrebuild = new ArrayList<Runnable>();
	
	public Object apply(String ns) {
		for(Library library : libs) {
			if(ns.equals(library.getNamespace())) return library.getPackage();
		}
		// Fall back to a script file named after the namespace, next to the main file
		File[] files = JSPlugInfo.info.file.getParentFile().listFiles();
		for(File f : files) {
			// Only the text before the first dot counts, so "util.min.js" answers require("util").
			if(f.getName().split("[.]")[0].equals(ns)) {
				try {
					BufferedReader br = new BufferedReader(new FileReader(f));
					String line;
					StringBuilder sb = new StringBuilder();
					while ((line = br.readLine()) != null) sb.append(line+"\n");
					br.close();
					
					JSPlug plug = new JSPlug(sb.toString(), false, f.getParentFile().toString());
					return plug.se.eval("(function () {return exports;})()");
				} catch(Exception e) { 
					e.printStackTrace();
				}
			}
		}
		try {
			throw new LibraryError("Could not find library '"+ns+"'");
		} catch(LibraryError e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void registerLibrary(Library l) {
		libs.add(l);
	}
}
