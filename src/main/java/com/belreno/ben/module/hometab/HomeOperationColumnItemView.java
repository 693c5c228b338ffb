/*
 * Shows one column of the operation area: the top promote always, the bottom promote only when one
 * is given, each as a title and a Glide-loaded icon. The constructor inflates the layout and makes
 * this view the click listener of both cells. fillData keeps the promotes so that onClick can pass
 * the tapped one to the listener from setListener. Before fillData runs, a tap passes null. With
 * no listener set, a tap does nothing.
 */
package com.belreno.ben.module.hometab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belreno.ben.R;
import com.belreno.ben.model.MYPromote;

/**
 * One column of HomeOperationColumnView: a top promote and an optional bottom promote, each an icon
 * above its title.
 */
public class HomeOperationColumnItemView extends LinearLayout implements View.OnClickListener {
    private View mTopView;
    private View mBottomView;
    private ImageView mTopIcon;
    private ImageView mBottomIcon;
    private TextView mTopTitle;
    private TextView mBottomTitle;
    private MYPromote mTopItem;
    private MYPromote mBottomItem;
    private HomeOperationColumnView.OnFunctionAreaItemClick mListener;

    public HomeOperationColumnItemView(Context context) {
        super(context);
        inflate(context, R.layout.home_operation_column_item_view, this);
        mTopView = findViewById(R.id.top_item);
        mBottomView = findViewById(R.id.bottom_item);
        mTopIcon = findViewById(R.id.top_icon);
        mBottomIcon = findViewById(R.id.bottom_icon);
        mTopTitle = findViewById(R.id.top_title);
        mBottomTitle = findViewById(R.id.bottom_title);
        // Both cells share one listener, and onClick tells them apart by comparing the clicked
        // view with mTopView.
        mTopView.setOnClickListener(this);
        mBottomView.setOnClickListener(this);
    }

    public void setTextColor(int color) {
        mTopTitle.setTextColor(color);
        mBottomTitle.setTextColor(color);
    }

    /**
     * The bottom cell is gone when bottom is null.
     */
    public void fillData(MYPromote top, MYPromote bottom) {
        mTopItem = top;
        mBottomItem = bottom;
        showItem(top, mTopIcon, mTopTitle);
        // A reused column whose new bottom is null hides the cell. The cell keeps its old title
        // and icon, but they are not shown.
        mBottomView.setVisibility(bottom == null ? GONE : VISIBLE);
        if (bottom != null) {
            showItem(bottom, mBottomIcon, mBottomTitle);
        }
    }

    private void showItem(MYPromote item, ImageView iconView, TextView titleView) {
        titleView.setText(item.title);
        // The placeholder shows while the icon loads, error covers a failed load, and fallback
        // covers a null pic.
        Glide.with(getContext())
                .load(item.pic)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_holder)
                .fallback(R.drawable.place_holder)
                .into(iconView);
    }

    public void setListener(HomeOperationColumnView.OnFunctionAreaItemClick listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Any view other than mTopView counts as the bottom cell, so it reports mBottomItem.
            mListener.onItemClick(v == mTopView ? mTopItem : mBottomItem);
        }
    }
}
