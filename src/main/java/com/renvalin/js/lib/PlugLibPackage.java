/*
 * Gives scripts the shared info, and rebuild, which runs every onrebuild hook and then reloads the
 * main file.
 */
package com.renvalin.js.lib;

import com.renvalin.js.JSPlug;
import com.renvalin.js.core.JSPlugInfo;

public class PlugLibPackage {
	public JSPlugInfo getInfo() {
		return JSPlugInfo.info;
	}
	
	public void rebuild() {
		for(Runnable r : Loader.onrebuild) {
			r.run();
		}
		JSPlug.loadFile();
	}
}
