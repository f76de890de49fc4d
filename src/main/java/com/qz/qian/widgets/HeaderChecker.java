/*
 * isHeader takes adapter positions; PinnedSectionListView walks backwards through them to find the
 * section that the first visible row belongs to.
 */
package com.qz.qian.widgets;

/**
 * Implemented by adapters of PinnedSectionListView: items for which isHeader is true are section
 * headers and stay pinned at the top of the list while their section scrolls.
 */
public interface HeaderChecker {
    boolean isHeader(int position);
}
