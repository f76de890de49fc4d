/*
 * Look of a LockCell; Error also turns Lock9View's path lines to errorColor.
 */
package com.qz.qian.gestruelock;

public enum CellState {
	Normal, HightLight, Error
}
