/*
 * Empty tag object marking the spacer child row under the header.
 */
package com.qz.qian.adapter;

public class EmptyViewHolder {
}
