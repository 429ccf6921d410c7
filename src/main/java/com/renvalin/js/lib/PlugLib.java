/*
 * Library registered as "pluglib"; each require builds a new PlugLibPackage, and getVersion reads
 * the shared JSPlugInfo.
 */
package com.renvalin.js.lib;

import com.renvalin.js.core.JSPlugInfo;

public class PlugLib implements Library {

	@Override
	public String getNamespace() {
		return "pluglib";
	}

	@Override
	public String getName() {
		return "PlugLib";
	}

	@Override
	public String getVersion() {
		return JSPlugInfo.info.version;
	}

	@Override
	public Object getPackage() {
		return new PlugLibPackage();
	}

}
