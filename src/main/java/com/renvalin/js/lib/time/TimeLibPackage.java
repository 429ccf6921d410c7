/*
 * Gives scripts the current Date and two timers, each running on its own new thread rather than
 * the caller's. later calls f once after t milliseconds, while loop calls f and then sleeps t
 * milliseconds, over and over.
 */
package com.renvalin.js.lib.time;

import java.util.Date;
import java.util.function.Function;

public class TimeLibPackage {
	public Date getDate() {
		return new Date();
	}
	
	public void later(int t, final Function<Void,Void> f) {
		new Thread() {
			public void run() {
				try {
					// If the sleep is interrupted, the trace is printed and f still runs.
					Thread.sleep(t);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 
				f.apply(null);
			}
		}.start();
	}
	
	public void loop(int t, final Function<Void,Void> f) {
		new Thread() {
			public void run() {
				while(true) {
					f.apply(null);
					try {
						Thread.sleep(t);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
}
