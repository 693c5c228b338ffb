package com.belreno.ben.module.hometab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mia.commons.utils.UIUtils;

/**
 * The scroll bar under HomeOperationColumnView's list: the thumb is the visible share of the
 * columns and moves along the track as the list scrolls.
 */
public class GrouponHorizontalScrollBar extends View {
    private static final int TRACK_COLOR = 0xFFE0E0E0;
    private static final int THUMB_COLOR = 0xFFFF5A5F;
    private final Paint mPaint = new Paint();
    private int mVisibleColumns = 1;
    private int mTotalColumns = 1;
    private int mScrolled;

    public GrouponHorizontalScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fillData(int visibleColumns, int totalColumns) {
        mVisibleColumns = visibleColumns;
        mTotalColumns = totalColumns;
        invalidate();
    }

    /**
     * Takes the distance of one scroll step, not a position, and adds it to the distance scrolled.
     */
    @Override
    public void setScrollX(int dx) {
        mScrolled += dx;
        invalidate();
    }

    int getThumbWidth() {
        return mTotalColumns > mVisibleColumns ? getWidth() * mVisibleColumns / mTotalColumns : getWidth();
    }

    int getThumbLeft() {
        int columnWidth = UIUtils.getScreenWidth() / mVisibleColumns;
        int left = mScrolled * getWidth() / (mTotalColumns * columnWidth);
        return Math.max(0, Math.min(left, getWidth() - getThumbWidth()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(TRACK_COLOR);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(THUMB_COLOR);
        int left = getThumbLeft();
        canvas.drawRect(left, 0, left + getThumbWidth(), getHeight(), mPaint);
    }
}
