/*
 * Checks on every scroll event which adapter position is the furthest visible one, then asks the
 * subclass whether more can load before it calls onBottom.
 */
package com.dalberix.gallery.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onBottom when the last item is in view and hasMore is true, for linear and staggered-grid
 * layout managers.
 */
public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int last = -1;
        if (manager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last-visible position per span, and the largest is the
            // one nearest the end. For example, spans at 8 and 9 give 9.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        } else {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        // last stays -1 when nothing is visible, so an empty list never triggers. At the end,
        // every further scroll event calls onBottom again for as long as hasMore returns true.
        if (last >= 0 && last == manager.getItemCount() - 1 && hasMore()) {
            onBottom();
        }
    }

    public abstract void onBottom();

    public abstract boolean hasMore();
}
