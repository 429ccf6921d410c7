/*
 * Holds the engine, bindings and file of the most recently constructed main script, shared through
 * the static info.
 */
package com.renvalin.js.core;

import java.io.File;

import javax.script.Bindings;
import javax.script.ScriptEngine;

public class JSPlugInfo {
	public static JSPlugInfo info = null;
	public ScriptEngine se = null;
	public Bindings bi = null;
	
	public File file = null;
	
	public final String version = "0.0.1-beta";
	
	public JSPlugInfo(ScriptEngine se, Bindings bi) {
		info = this;
		info.se = se;
		info.bi = bi;
	}
}
