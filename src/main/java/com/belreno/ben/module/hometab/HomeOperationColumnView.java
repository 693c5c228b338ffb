/*
 * Shows promotion items in a horizontally scrolling list with a separate scroll bar underneath,
 * where each column stacks a top item and a bottom item. Callers set the content margin and the
 * listener, then call fillData. fillData stores the column count, rebuilds the layout manager,
 * sizes the scroll bar and reloads the adapter. Each column is the screen width minus
 * mContentMargin, divided by mColumnCount, so a margin set later only reaches columns bound after
 * it.
 */
package com.belreno.ben.module.hometab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mia.commons.utils.UIUtils;
import com.belreno.ben.R;
import com.belreno.ben.model.MYPromote;

import java.util.ArrayList;

public class HomeOperationColumnView extends FrameLayout {
    /**
     * Starts at 5 only for the layout manager built in initView; fillData replaces it, and the
     * two-argument overload passes 4.
     */
    private int mColumnCount = 5;
    private OnFunctionAreaItemClick mClickListener;
    /**
     * Horizontal space in pixels taken off the screen width before it is divided among the
     * columns; it is 0 until setContentMargin is called.
     */
    private int mContentMargin;
    private int mTextColor;
    private RecyclerView mRecyclerView;
    private ArrayList<MYPromote> mList = new ArrayList<>();
    private MyAdapter mAdapter;
    private GrouponHorizontalScrollBar mScrollBar;

    public HomeOperationColumnView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HomeOperationColumnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeOperationColumnView(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_operation_column_view, this);

        mScrollBar = findViewById(R.id.scroll_bar);

        mRecyclerView = findViewById(R.id.operation_column_list);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the horizontal change of this scroll step, dx, to the scroll bar.
                mScrollBar.setScrollX(dx);
            }
        });
        // Runs before any data arrives, with the default count of 5 and a zero margin; fillData
        // builds it again.
        refreshViewWidth();
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void refreshViewWidth() {
        // The anonymous manager gives new item views a width of (screen width - margin) / column
        // count; e.g. a 1080 px screen, a 40 px margin and 4 columns give 260 px.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams((UIUtils.getScreenWidth() - mContentMargin) / mColumnCount, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    /**
     * @param columnCount 显示的数量
     */
    public void fillData(ArrayList<MYPromote> list, int textColor, int columnCount) {
        // An empty or null list hides the whole view and leaves the previous items and column
        // count in place.
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        mColumnCount = columnCount;
        // The layout manager is replaced so its default width uses the new column count.
        refreshViewWidth();

        mTextColor = textColor;
        setVisibility(VISIBLE);
        // The scroll bar appears only when the items overflow two full rows, which is the case
        // where the list has more than mColumnCount columns.
        mScrollBar.setVisibility(list != null && list.size() > mColumnCount * 2 ? VISIBLE : GONE);
        // ceil(size / 2) matches getItemCount whenever the bar is visible; e.g. 11 items give 6
        // columns.
        mScrollBar.fillData(mColumnCount, (int) Math.ceil((float) list.size() / 2));
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void fillData(ArrayList<MYPromote> list, int textColor) {
        fillData(list, textColor, 4);
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Reapplies the column width on every bind, so a changed margin or column count also
         * reaches recycled views.
         */
        private void setLayoutParam(View view) {
            RecyclerView.LayoutParams p =
                    new RecyclerView.LayoutParams((UIUtils.getScreenWidth() - mContentMargin) / mColumnCount,
                                                  RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(p);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new HomeOperationColumnItemView(getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each column shows a top item (index0) and a bottom item (index1)
            int index0 = position;
            int index1;
            // With up to mColumnCount items, only the top row is filled. An index1 equal to the
            // size yields no bottom item.
            if (mList.size() <= mColumnCount) {
                index1 = mList.size();
            }
            else if (mList.size() <= mColumnCount * 2) {
                // Between mColumnCount and twice that, top item i pairs with item mColumnCount +
                // i; e.g. 4 columns and 6 items give the pairs 0/4 and 1/5, and then 2 and 3 with
                // no bottom item.
                index1 = mColumnCount + position;
            }
            else if (position >= mColumnCount) {
                // Beyond twice the count, the first mColumnCount columns hold items 0 to
                // 2*count-1, and each later column takes two consecutive items starting at
                // position * 2, which is exactly 2 * count at the first such column. With 4
                // columns and 11 items, positions 0-3 show 0/4 to 3/7, position 4 shows 8/9, and
                // position 5 shows 10 alone.
                index0 = position * 2;
                index1 = index0 + 1;
            }
            else {
                index1 = mColumnCount + position;
            }
            // The cast holds because onCreateViewHolder only creates HomeOperationColumnItemView.
            HomeOperationColumnItemView itemView = (HomeOperationColumnItemView) holder.itemView;
            setLayoutParam(itemView);
            MYPromote item1 = mList.get(index0);
            MYPromote item2 = index1 >= mList.size() ? null : mList.get(index1);

            itemView.setTextColor(mTextColor);
            itemView.fillData(item1, item2);
            // The listener is handed over on each bind, so setListener only reaches items bound
            // after it is called.
            itemView.setListener(mClickListener);
        }

        @Override
        public int getItemCount() {
            // This must agree with onBindViewHolder: one column per item up to mColumnCount, then
            // mColumnCount columns below twice that, then ceil(size / 2).
            if (mList.size() <= mColumnCount) {
                return mList.size();
            }
            else if (mList.size() < mColumnCount * 2) {
                return mColumnCount;
            }
            else {
                // E.g. 9 items give 5 columns. A size of exactly twice the count also falls here,
                // so 8 items with 4 columns give 4.
                return (mList.size() + 1) / 2;
            }
        }
    }

    public interface OnFunctionAreaItemClick {
        void onItemClick(MYPromote item);
    }

    /**
     * Column widths change from the next bind or fillData onward.
     */
    public void setContentMargin(int margin) {
        mContentMargin = margin;
    }

    public void setListener(OnFunctionAreaItemClick listener) {
        this.mClickListener = listener;
    }
}
