package com.renvalin.js.lib.io;

/**
 * Exposed to scripts as console; log prints the value on its own line.
 */
public class IoAdapter {
	public void log(Object o) {
		// A null value prints as the text null.
		System.out.println(o);
	}
}
