/*
 * Lets scripts turn any value into a Java string, with null giving "null".
 */
package com.renvalin.js.core.adapter;

public class JString {
	public String adapt(Object o) {
		return String.valueOf(o);
	}
}
