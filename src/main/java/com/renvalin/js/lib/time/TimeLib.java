/*
 * Library registered under "time"; every require("time") returns a new TimeLibPackage, and
 * getVersion needs JSPlugInfo.info set by a main script.
 */
package com.renvalin.js.lib.time;

import com.renvalin.js.core.JSPlugInfo;
import com.renvalin.js.lib.Library;

public class TimeLib implements Library {
	@Override
	public String getNamespace() {
		return "time";
	}

	@Override
	public String getName() {
		return "TimeLib";
	}

	@Override
	public String getVersion() {
		return JSPlugInfo.info.version;
	}

	@Override
	public Object getPackage() {
		return new TimeLibPackage();
	}

}
