/*
 * Library registered under "fs"; every require("fs") returns a new FileSystemLibPackage, and
 * getVersion needs JSPlugInfo.info set by a main script.
 */
package com.renvalin.js.lib.fs;

import com.renvalin.js.core.JSPlugInfo;
import com.renvalin.js.lib.Library;

public class FileSystemLib implements Library {

	@Override
	public String getNamespace() {
		return "fs";
	}

	@Override
	public String getName() {
		return "fsLib";
	}

	@Override
	public String getVersion() {
		return JSPlugInfo.info.version;
	}

	@Override
	public Object getPackage() {
		return new FileSystemLibPackage();
	}

}
