/*
 * Checked exception whose message is the reason given to its constructor.
 */
package com.renvalin.js.lib;

public class LibraryError extends Exception {
	private String reason = "";
	public LibraryError(String reason) {
		this.reason = reason;
	}
	
	public String getMessage() {
		return this.reason;
	}
}
