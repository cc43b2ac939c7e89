package io.github.luckyandyzhang.cleverrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Stand-in for CleverRecyclerView's layout manager, which no registry serves: a plain
 * LinearLayoutManager; CleverRecyclerView does the paging.
 */
public class CleverLinearLayoutManager extends LinearLayoutManager {

    public CleverLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
