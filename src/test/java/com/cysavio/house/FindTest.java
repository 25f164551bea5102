/*
 * Tests the service staff tab and holds helpers that EnterpriseTest reuses for opening a tab,
 * counting rows, paging, opening a filter popup and retrying. The tests cover a two-level category
 * filter with sorting and opening a staff page, paging until an empty page, empty options, and
 * retry after a failed request. Conditions are polled with await because list requests answer off
 * the main thread. Row lookups scroll the list so that a row exists before it is read.
 */
package com.cysavio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.fragment.FindFragment;
import com.cysavio.house.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FindTest extends AppTest {

    /** Starts the app, taps the tab and returns the view of the page it shows. */
    static View openTab(int tab, Class<? extends Fragment> page) {
        // Each call builds a fresh main activity and looks up the tapped tab's fragment by class.
        // A tab that shows no such fragment fails the test.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity.findViewById(tab));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(page + " not shown");
    }

    static int rows(RecyclerView list) {
        // Counts adapter items, which after the last page include a 没有更多了 row, so a list of eight
        // companies counts nine.
        return list.getAdapter().getItemCount();
    }

    static void scrollToEnd(RecyclerView list) {
        // Scrolls to the top and lays the list out first, then scrolls down by 100000 pixels so
        // the list reaches its end and any load-more step runs.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
    }

    static PopupWindow openPopup(View page, int tab) {
        click(page.findViewById(tab));
        // A second idle lets the popup's show run before the newest popup window is read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While a popup is open, the grey backdrop shows and the tab that opened it is disabled.
        assertEquals(View.VISIBLE, page.findViewById(R.id.v_gray_bg).getVisibility());
        assertTrue(!page.findViewById(tab).isEnabled());
        return popup;
    }

    /** Taps the page's retry with the backend cut off (the error shows again, the loading closes), then with it back. */
    static void retryCutOffThenBack(View page) {
        // The retry view is the status view's last child. The first tap, with the backend cut off,
        // must fail again and close the loading dialog. The second tap's result is left for the
        // caller to await.
        com.classic.common.MultipleStatusView status = page.findViewById(R.id.msv_status_view);
        TextView state = (TextView) status.getChildAt(status.getChildCount() - 1);
        reachBackend(false);
        click(state);
        await(() -> "加载失败，点击重试".equals(state.getText().toString()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        reachBackend(true);
        click(state);
    }

    static String text(View row, int id) {
        // A missing row yields null instead of throwing, so await conditions can call this before
        // the row is laid out.
        if (row == null) {
            return null;
        }
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void staffFilterBySubCategoryAndSortAndPageToTheEnd() {
        View page = openTab(R.id.rb_find, FindFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_service_person);
        await(() -> rows(list) == 10);
        View first = rowWithText(list, "王师傅");
        // 王师傅's row shows 日常保洁, zero services and a hidden tv_singing view.
        assertEquals("日常保洁", text(first, R.id.tv_job_type));
        assertEquals("服务0次", text(first, R.id.tv_service_times));
        assertEquals(View.GONE, first.findViewById(R.id.tv_singing).getVisibility());

        PopupWindow cates = openPopup(page, R.id.tv_classification);
        RecyclerView left = cates.getContentView().findViewById(R.id.rv_left_list);
        RecyclerView right = cates.getContentView().findViewById(R.id.rv_right_list);
        // Before any left choice, the right list already offers 深度保洁. Picking 搬家 and then 居民搬家
        // closes the popup, hides the backdrop and relabels the tab.
        assertNotNull(rowWithText(right, "深度保洁"));
        click(rowWithText(left, "搬家"));
        click(rowWithText(right, "居民搬家"));
        assertTrue(!cates.isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.v_gray_bg).getVisibility());
        assertEquals("居民搬家", ((TextView) page.findViewById(R.id.tv_classification)).getText().toString());
        // The 居民搬家 filter leaves four staff, and each row shows that job type.
        await(() -> rows(list) == 4 && rowWithText(list, "居民搬家") != null);
        for (int i = 0; i < 4; i++) {
            assertEquals("居民搬家", text(rowAt(list, i), R.id.tv_job_type));
        }

        PopupWindow sort = openPopup(page, R.id.tv_sort);
        click(rowWithText(sort.getContentView().findViewById(R.id.rv_list), "评分最高"));
        assertEquals("评分最高", ((TextView) page.findViewById(R.id.tv_sort)).getText().toString());
        // Under 评分最高, 郑师傅 ranks first and 何师傅 second. Tapping 郑师傅 then opens the details page with
        // staff_id 23.
        await(() -> "郑师傅".equals(text(rowAt(list, 0), R.id.tv_name)));
        assertEquals("何师傅", text(rowAt(list, 1), R.id.tv_name));

        click(rowWithText(list, "郑师傅"));
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://service.example/house/index.html#/details?staff_id=23", web.getStringExtra(WebViewActivity.URL));

        scrollToEnd(list);
        // Five rows after paging: the four filtered staff plus a 没有更多了 row.
        await(() -> rows(list) == 5);
        assertNotNull(rowWithText(list, "没有更多了"));
    }

    @Test
    public void unfilteredListPagesUntilAnEmptyPage() {
        View page = openTab(R.id.rb_find, FindFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_service_person);
        // Rows grow 10, 20, 25, 26. A five-row page does not stop paging, and the request after it
        // adds a single row. A further scroll adds nothing, which is checked after one idle.
        await(() -> rows(list) == 10);
        scrollToEnd(list);
        await(() -> rows(list) == 20);
        scrollToEnd(list);
        await(() -> rows(list) == 25);
        scrollToEnd(list);
        await(() -> rows(list) == 26);
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, rows(list));
    }

    @Test
    public void emptyOptionsToastAndShowTheErrorView() {
        Api.CITY_ID = "0553";
        View page = openTab(R.id.rb_find, FindFragment.class);
        await(() -> ShadowToast.showedToast("没有配置数据"));
        assertEquals(View.GONE, page.findViewById(R.id.srl_refresh).getVisibility());
    }

    @Test
    public void aFailedRequestShowsTheErrorViewAndRetryStartsOver() {
        View page = openTab(R.id.rb_find, FindFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_service_person);
        await(() -> rows(list) == 10);
        // City 0571 is set so that the sort's reload fails and the refresh layout hides. Restoring
        // 0551 lets the retry helper's second tap reload ten rows.
        Api.CITY_ID = "0571";
        PopupWindow sort = openPopup(page, R.id.tv_sort);
        click(rowWithText(sort.getContentView().findViewById(R.id.rv_list), "服务最多"));
        View refresh = page.findViewById(R.id.srl_refresh);
        await(() -> refresh.getVisibility() == View.GONE);

        Api.CITY_ID = "0551";
        retryCutOffThenBack(page);
        await(() -> refresh.getVisibility() == View.VISIBLE && rows(list) == 10);
    }
}
