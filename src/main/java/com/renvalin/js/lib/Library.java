/*
 * Contract for libraries: require matches getNamespace and returns getPackage.
 */
package com.renvalin.js.lib;

public interface Library {
	public String getNamespace();
	public String getName();
	public String getVersion();
	public Object getPackage();
}
