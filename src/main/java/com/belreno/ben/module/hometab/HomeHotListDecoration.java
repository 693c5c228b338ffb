package com.belreno.ben.module.hometab;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mia.commons.utils.UIUtils;

/**
 * Spaces the rows of HomePostsItemView's image grid like its columns: the cells' 3 dp side paddings
 * make a 6 dp gap between columns, so every row after the first gets a 6 dp gap above it.
 */
public class HomeHotListDecoration extends RecyclerView.ItemDecoration {
    private final int mRowGap;

    public HomeHotListDecoration(Context context) {
        mRowGap = UIUtils.dp2px(6);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        outRect.set(0, parent.getChildAdapterPosition(view) >= spanCount ? mRowGap : 0, 0, 0);
    }
}
