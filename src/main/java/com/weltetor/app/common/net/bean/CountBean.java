/*
 * Holds one picker entry's index, its display title and whether it is the chosen one; the setters
 * let the picker move the choice.
 */
package com.weltetor.app.common.net.bean;

/** One entry of the episode picker. */
public class CountBean {
    private int index;
    private String title;
    private boolean select;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
