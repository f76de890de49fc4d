/*
 * Receives Lock9View's finished 0-based path; returning false shows the error state.
 */
package com.qz.qian.gestruelock;

public interface PatternCallback {
	
	public boolean onPatternComplete(String password);
}
