/*
 * Renders one post as a card with a grid of up to nine rounded images, a title, and a line holding
 * the author's nick name and creation time. setData stores the item, and refreshProductView pushes
 * its fields into the views. The grid's span count follows the image count, capped at three.
 * Tapping the card or any image opens the circle detail page for the stored item's id through
 * UiNavigation. The tap does nothing while no item or id is set.
 */
package com.belreno.ben.module.hometab;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mia.commons.utils.UIUtils;
import com.belreno.ben.R;
import com.belreno.ben.model.home.HomeSelectedItemInfo;
import com.belreno.ben.model.home.ZItemInfo;
import com.belreno.ben.utils.UiNavigation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HomePostsItemView extends LinearLayout implements View.OnClickListener {
    private RecyclerView mListView;
    private MYAdapter mAdapter;
    private TextView mTitleView;
    private TextView mDescView;
    /**
     * The item last passed to setData; both click handlers read it when the click happens.
     */
    private HomeSelectedItemInfo mItemInfo;
    private SimpleDraweeView mProductImageView;
    private GridLayoutManager mGridLayoutManager;

    public HomePostsItemView(Context context) {
        this(context, null);

    }

    public HomePostsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePostsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.home_posts_item_view, this);

        mListView = findViewById(R.id.image_list_view);
        mAdapter = new MYAdapter(new ArrayList<>());
        mGridLayoutManager = new GridLayoutManager(getContext(), 1);
        mListView.setLayoutManager(mGridLayoutManager);
        mListView.setAdapter(mAdapter);
        mListView.addItemDecoration(new HomeHotListDecoration(getContext()));

        mTitleView = findViewById(R.id.title_view);
        mDescView = findViewById(R.id.desc_view);
        // The whole card is a click target, and convert gives each image a listener with the same
        // destination.
        this.setOnClickListener(this);
    }

    public void setData(HomeSelectedItemInfo itemInfo) {
        // A null item is ignored, so the card keeps showing the previous post.
        if (itemInfo == null) {
            return;
        }
        mItemInfo = itemInfo;

        refreshProductView();
    }

    private void refreshProductView() {
        if (mItemInfo == null) return;
        if (mItemInfo.logo != null && !mItemInfo.logo.isEmpty()) {
            mListView.setVisibility(View.VISIBLE);
            // One image spans the full width, two split it in half, and three or more use three
            // columns; e.g. 5 images form a row of 3 and a row of 2.
            mGridLayoutManager.setSpanCount(Math.min(mItemInfo.logo.size(), 3));
            mAdapter.setNewData(mItemInfo.logo);
            mAdapter.notifyDataSetChanged();
        }
        else {
            // With no images the grid is hidden, but its adapter keeps the old data.
            mListView.setVisibility(View.GONE);
        }
        // The title is hidden when empty, though its text is still set.
        mTitleView.setVisibility(!TextUtils.isEmpty(mItemInfo.title) ? View.VISIBLE : View.GONE);
        mTitleView.setText(mItemInfo.title);
        mDescView.setText(mItemInfo.nick_name + " | " + timeStamp2Date(mItemInfo.creattime));
    }

    @Override
    public void onClick(View v) {
        if (mItemInfo == null || TextUtils.isEmpty(mItemInfo.id)) {
            return;
        }
        UiNavigation.startActivityWithUri(getContext(), "https://app.sample-host.example/v2/share/circle_detail/id/" + mItemInfo.id + ".html");
    }

    /**
     * Converts a Unix time in seconds to text in the device's default time zone. The value is
     * multiplied by 1000 because Calendar takes milliseconds, so 90 becomes 90000 ms; the pattern
     * is fixed, and Locale.ENGLISH only sets the calendar's locale.
     */
    public static String timeStamp2Date(long  timeStamp) {
        Calendar calendar= Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp * 1000);
        return DateFormat.format("yyyy-MM-dd HH:mm:ss",calendar).toString();
    }

    public void setData(ZItemInfo item) {

    }


    /**
     * Feeds image urls to the grid; each url becomes a SimpleDraweeView created in code rather
     * than inflated from a layout.
     */
    class MYAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MYAdapter(List<String> data) {
            super(data);

            // Every url maps to TYPE_PRODUCT.
            setMultiTypeDelegate(new MultiTypeDelegate<String>() {
                @Override
                protected int getItemType(String s) {
                    return TYPE_PRODUCT;
                }
            });
            // The type value is also registered as its layout value, so getItemView's comparison
            // with TYPE_PRODUCT matches whichever of the two it receives.
            getMultiTypeDelegate().registerItemType(TYPE_PRODUCT, TYPE_PRODUCT);
        }

        /**
         * Instance field initializers run right after super(data) returns, so this is already 0
         * when the constructor body uses it, even though it is declared below.
         */
        private int TYPE_PRODUCT = 0;


        @Override
        protected void convert(BaseViewHolder helper, String url) {
            SimpleDraweeView imageView = (SimpleDraweeView) helper.itemView;
            // Gives each image the card's click behavior, reading mItemInfo at click time rather
            // than at bind time.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemInfo == null || TextUtils.isEmpty(mItemInfo.id)) {
                        return;
                    }
                    UiNavigation.startActivityWithUri(getContext(), "https://app.sample-host.example/v2/share/circle_detail/id/" + mItemInfo.id + ".html");
                }
            });
            // A width-to-height ratio of 3:2, so the height follows the grid cell's width.
            imageView.setAspectRatio((float) 3 / 2);

            imageView.setPadding(UIUtils.dp2px(3), 0, UIUtils.dp2px(3), 0);
            // Center-crops, then rounds the corners by 6 dp; the placeholder shows while loading,
            // on failure and for a null url.
            Glide.with(getContext())
                    .load(url)
                    .apply(new RequestOptions().transform(
                            new CenterCrop(),
                            new RoundedCorners(UIUtils.dp2px(6))))
                    .placeholder(R.drawable.place_holder)
                    .error(R.drawable.place_holder)
                    .fallback(R.drawable.place_holder)
                    .into(imageView);

        }

        @Override
        public int getItemCount() {
            // Caps the grid at nine images, which is at most three full rows; any further urls in
            // the data are never shown.
            return Math.min(getData().size(), 9);
        }

        @Override
        protected View getItemView(int viewType, ViewGroup parent) {
            if (TYPE_PRODUCT == viewType) {
                return new SimpleDraweeView(parent.getContext());
            }
            else {
                return super.getItemView(viewType, parent);
            }
        }
    }
}
