/*
 * Robolectric tests of the home tab views. They cover HomePostsItemView's title, author and time
 * line, its three-span image grid and its tap to the detail page, and the seconds-based
 * timeStamp2Date. They also cover HomeOperationColumnView's split of promotes into one or two
 * rows, its scroll bar, its click routing and its content margin. The expected pixel values assume
 * a 320 px screen at density 1, so 4 columns are 80 px each and 6 dp is 6 px.
 */
package com.belreno.ben.module.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belreno.ben.R;
import com.belreno.ben.model.MYPromote;
import com.belreno.ben.model.home.HomeSelectedItemInfo;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeTabViewsTest {
    private Activity mActivity;
    private HomePostsItemView mPostView;
    private RecyclerView mGrid;
    private HomeOperationColumnView mColumnView;
    private RecyclerView mList;

    @Before
    public void setUp() {
        // A fresh activity and fresh views for each test keep content views and started intents
        // from leaking between tests. Fresco is initialized before either view is built.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Fresco.initialize(mActivity);
        mPostView = new HomePostsItemView(mActivity);
        mGrid = mPostView.findViewById(R.id.image_list_view);
        mColumnView = new HomeOperationColumnView(mActivity);
        mList = mColumnView.findViewById(R.id.operation_column_list);
    }

    private static HomeSelectedItemInfo post(String id, String title, String... logo) {
        HomeSelectedItemInfo info = new HomeSelectedItemInfo();
        info.id = id;
        info.title = title;
        info.nick_name = "ben";
        // With no urls the post gets a null logo list, which is how a post without images is
        // modelled. creattime stays 0.
        info.logo = logo.length == 0 ? null : Arrays.asList(logo);
        return info;
    }

    /** The placeholder is 16 px wide; a loaded image is cropped to its cell. */
    private int imageWidth(int cell) {
        return ((BitmapDrawable) ((ImageView) mGrid.getChildAt(cell)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void setDataShowsTitleAuthorTimeAndUpToNineImages() throws Exception {
        mActivity.setContentView(mPostView);
        TextView title = mPostView.findViewById(R.id.title_view);
        // An empty title hides the title view and a null logo hides the grid. The time comes from
        // creattime 0.
        mPostView.setData(post("1", ""));
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, mGrid.getVisibility());
        assertEquals("ben | " + HomePostsItemView.timeStamp2Date(0),
                ((TextView) mPostView.findViewById(R.id.desc_view)).getText().toString());

        File image = File.createTempFile("post", ".png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", image);
        // Only the first two urls are set and the other eight are null. The grid still shows just
        // nine cells, so the tenth is dropped.
        String[] urls = new String[10];
        urls[0] = "file://" + image;
        urls[1] = "file:///missing.png";
        mPostView.setData(post("2", "Spring", urls));
        // A null post leaves the Spring post on screen, as the checks below confirm.
        mPostView.setData((HomeSelectedItemInfo) null);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, mGrid.getVisibility());
        assertEquals(3, ((GridLayoutManager) mGrid.getLayoutManager()).getSpanCount());
        // Images load asynchronously, so the looper is polled, up to 200 times 20 ms apart, until
        // the first cell holds the decoded image instead of the 16 px placeholder.
        for (int i = 0; i < 200 && (mGrid.getChildCount() == 0 || imageWidth(0) == 16); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(9, mGrid.getChildCount());
        assertEquals(0, mGrid.getChildAt(0).getTop());
        // Cell 3 opens the second row of three, so the 6 px decoration gap lies between it and
        // cell 0.
        assertEquals(6, mGrid.getChildAt(3).getTop() - mGrid.getChildAt(0).getBottom());
        assertNotEquals(16, imageWidth(0));
        assertEquals(16, imageWidth(1));
        assertEquals(16, imageWidth(8));
    }

    @Test
    public void tapOnCardOrImageOpensTheDetailPage() {
        mActivity.setContentView(mPostView);
        mPostView.performClick();
        // A post with an empty id opens nothing, and neither does a tap before any data.
        mPostView.setData(post("", "No id", "file:///a.png"));
        mPostView.performClick();
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        mPostView.setData(post("7", "Spring", "file:///a.png"));
        shadowOf(Looper.getMainLooper()).idle();
        mPostView.performClick();
        mGrid.getChildAt(0).performClick();
        // The card tap and the first image tap each start one VIEW intent for post 7.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://app.sample-host.example/v2/share/circle_detail/id/7.html", intent.getDataString());
        }
    }

    @Test
    public void timeStamp2DateTakesSecondsInTheDefaultZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2017-07-14 10:40:00", HomePostsItemView.timeStamp2Date(1500000000L));
        } finally {
            // Restoring the zone in finally keeps the change from reaching other tests.
            TimeZone.setDefault(zone);
        }
    }

    private static ArrayList<MYPromote> promotes(int count) {
        ArrayList<MYPromote> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new MYPromote());
            list.get(i).title = String.valueOf(i);
        }
        return list;
    }

    private View column(int position) {
        // Creating and binding a holder directly reads a column at any position without layout or
        // scrolling.
        RecyclerView.ViewHolder holder = mList.getAdapter().createViewHolder(mList, 0);
        mList.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** "top/bottom" titles of a column, "top/-" when its bottom cell is gone. */
    private String titles(int position) {
        View column = column(position);
        TextView bottom = column.findViewById(R.id.bottom_title);
        return ((TextView) column.findViewById(R.id.top_title)).getText() + "/"
                + (column.findViewById(R.id.bottom_item).getVisibility() == View.GONE ? "-" : bottom.getText());
    }

    @Test
    public void fillDataLaysOutOneOrTwoRows() {
        // 3 promotes with 4 visible columns give one row of 3 columns, each 320 / 4 = 80 px wide.
        mColumnView.fillData(promotes(3), Color.RED, 4);
        assertEquals(3, mList.getAdapter().getItemCount());
        assertEquals("2/-", titles(2));
        assertEquals(320 / 4, column(0).getLayoutParams().width);
        assertEquals(Color.RED, ((TextView) column(0).findViewById(R.id.top_title)).getCurrentTextColor());

        // Without the count, 6 promotes give tops 0–3 over bottoms 4–5, so 4 columns with the last
        // one having no bottom.
        mColumnView.fillData(promotes(6), Color.RED);
        assertEquals(4, mList.getAdapter().getItemCount());
        assertEquals("1/5", titles(1));
        assertEquals("3/-", titles(3));

        // With 11 promotes, tops 0–3 sit over bottoms 4–7, and the rest pair up in order as 8/9
        // and 10/-, which makes 6 columns.
        mColumnView.fillData(promotes(11), Color.RED, 4);
        assertEquals(6, mList.getAdapter().getItemCount());
        assertEquals("3/7", titles(3));
        assertEquals("8/9", titles(4));
        assertEquals("10/-", titles(5));

        mColumnView.fillData(new ArrayList<>(), Color.RED, 4);
        assertEquals(View.GONE, mColumnView.getVisibility());
    }

    @Test
    public void scrollBarShowsTheVisibleShareAndFollowsTheList() {
        mActivity.setContentView(mColumnView);
        GrouponHorizontalScrollBar bar = mColumnView.findViewById(R.id.scroll_bar);
        // 8 promotes make only 4 columns, all of them visible, so the bar is hidden.
        mColumnView.fillData(promotes(8), Color.RED, 4);
        assertEquals(View.GONE, bar.getVisibility());

        mColumnView.fillData(promotes(11), Color.RED, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // 6 columns on a 40 px bar give a thumb of 40 * 4 / 6 = 26 px.
        assertEquals(40 * 4 / 6, bar.getThumbWidth());
        mList.scrollBy(40, 0);
        mList.scrollBy(40, 0);
        // Two 40 px scrolls add up to 80. With 80 px columns the left edge is 80 * 40 / (6 * 80) =
        // 6, which lies within the 14 px clamp.
        assertEquals(80 * 40 / (6 * 80), bar.getThumbLeft());
    }

    @Test
    public void tapOnATopOrBottomItemReachesTheListener() {
        ArrayList<MYPromote> list = promotes(6);
        ArrayList<MYPromote> tapped = new ArrayList<>();
        mColumnView.fillData(list, Color.RED, 4);
        // This tap comes before any listener is set, so it is lost.
        column(1).findViewById(R.id.top_item).performClick();
        mColumnView.setListener(tapped::add);
        View column = column(1);
        column.findViewById(R.id.top_item).performClick();
        column.findViewById(R.id.bottom_item).performClick();
        // Column 1 holds promote 1 on top and promote 5 below.
        assertEquals(Arrays.asList(list.get(1), list.get(5)), tapped);
    }

    @Test
    public void contentMarginNarrowsColumnsBoundAfterwards() {
        mColumnView.fillData(promotes(3), Color.RED, 4);
        mColumnView.setContentMargin(40);
        // The 40 px margin comes off the screen width, giving (320 - 40) / 4 = 70 px for columns
        // bound after it is set.
        assertEquals((320 - 40) / 4, column(0).getLayoutParams().width);
    }
}
