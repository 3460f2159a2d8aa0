/*
 * Gives each grid cell left, right, top and bottom offsets so the gaps between columns come out
 * equal, and optionally adds the same gap around the outer edge. Each item's column comes from its
 * adapter position modulo spanCount.
 */
package com.callatro.stb.elinkcast.widget.pop;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: RecyclerView设置GridLayoutManager时item的间距
 **/
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This assumes each item occupies exactly one column, so the position alone gives the
        // column.
        int column = position % spanCount;

        if (includeEdge) {
            // For example, with spanCount 3, spacing 20 and includeEdge true, columns 0, 1 and 2
            // get left/right offsets of 20/6, 14/13 and 7/20. Adjacent cells then sum to 20
            // between them, and both outer edges also get 20.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // For example, with spanCount 3 and spacing 20, columns 0, 1 and 2 get left/right
            // offsets of 0/14, 6/7 and 13/0 (integer division). Each inner gap sums to 20, and the
            // outer edges stay at 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get top spacing, so the first row sits flush with the top
            // of the grid.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
