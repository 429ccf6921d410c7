package com.renvalin.js.lib.fs;

import java.nio.file.Files;
import java.nio.file.Paths;

public class FileSystemLibPackage {
	/**
	 * Returns null on any read failure, after printing the stack trace.
	 */
	public String read(String path) {
		try {
			// Files.readString decodes as UTF-8, so malformed bytes also land in the catch and
			// give null.
			return Files.readString(Paths.get(path));
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Creates or replaces the file; a failure only prints the stack trace.
	 */
	public void write(String path, String text) {
		try {
			Files.writeString(Paths.get(path), text);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
