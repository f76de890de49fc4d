/*
 * Supplies the fragment list for a tabbed screen, plus an extended list on request.
 */
package com.qz.qian.mvp.model;

import java.util.List;

public interface FragmentProvider {

    List getFragments();

    List getExtraFragments();

}
