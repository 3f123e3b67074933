/*
 * Gives every grid cell the same gap on its right and bottom edges, sized once from screen
 * density.
 */
package com.vincent.filepicker;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分隔：每项右侧和下方留出 2dp 空隙，露出列表背景作为分隔线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public DividerGridItemDecoration(Context context) {
        // Rounds 2 dp to whole pixels: density 1.5 gives 3 px, and density 3.0 gives 6 px.
        space = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, space, space);
    }
}
