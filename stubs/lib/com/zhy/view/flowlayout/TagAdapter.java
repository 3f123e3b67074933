// Stand-in for the hongyang flowlayout library's TagAdapter, written for this app: supplies the
// tag views of a TagFlowLayout and holds which tags are selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Data behind a TagFlowLayout: one tag view per item from getView, plus the set of selected
 * positions. Changing the selection here updates the layout the adapter is set on.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> selectedPositions = new HashSet<Integer>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Makes the view shown for the item at position. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects exactly these positions (others are deselected). */
    public void setSelectedList(int... positions) {
        selectedPositions.clear();
        for (int position : positions) {
            selectedPositions.add(position);
        }
        if (layout != null) {
            layout.refreshSelection();
        }
    }

    Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
