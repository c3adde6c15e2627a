/*
 * Callback contract for a tab strip, reporting a selected or reselected tab by position.
 */
package cn.albeza.everyoneagent._tab.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
