/*
 * Tests the company list tab: its first page, filtering by category, sorting, opening a company
 * page and paging to the end. It also covers the error view and its retry after empty options or a
 * failed request. Each test opens the tab through FindTest's helpers and polls with await, since
 * the test backend answers off the main thread.
 */
package com.cysavio.house;

import static com.cysavio.house.FindTest.openPopup;
import static com.cysavio.house.FindTest.openTab;
import static com.cysavio.house.FindTest.retryCutOffThenBack;
import static com.cysavio.house.FindTest.rows;
import static com.cysavio.house.FindTest.scrollToEnd;
import static com.cysavio.house.FindTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.fragment.EnterpriseFragment;
import com.cysavio.house.net.Api;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EnterpriseTest extends AppTest {

    @Test
    public void companiesFilterByCategoryAndSortAndPageToTheEnd() {
        View page = openTab(R.id.rb_enterprise, EnterpriseFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_enterprise);
        await(() -> rows(list) == 10);
        assertEquals("安心家政1号店", text(rowAt(list, 0), R.id.tv_name));
        // Only the first company shows the recommend badge. The fourth has no drawable at the end
        // of its name, because index 2 of the compound drawables is the right one.
        assertEquals(View.VISIBLE, rowAt(list, 0).findViewById(R.id.iv_recommend).getVisibility());
        assertEquals(View.GONE, rowAt(list, 1).findViewById(R.id.iv_recommend).getVisibility());
        assertNull(((TextView) rowWithText(list, "安心家政4号店").findViewById(R.id.tv_name)).getCompoundDrawables()[2]);

        PopupWindow cates = openPopup(page, R.id.tv_classification);
        click(rowWithText(cates.getContentView().findViewById(R.id.rv_list), "保洁"));
        assertEquals("保洁", ((TextView) page.findViewById(R.id.tv_classification)).getText().toString());
        // Choosing 保洁 relabels the tab at once and then reloads the list down to eight companies.
        await(() -> rows(list) == 8);

        PopupWindow sort = openPopup(page, R.id.tv_sort);
        click(rowWithText(sort.getContentView().findViewById(R.id.rv_list), "服务最多"));
        // Once a sort is chosen, the popup's grey backdrop is hidden. Under 服务最多, 22号店 with 213
        // services comes first and 16号店 second.
        assertEquals(View.GONE, page.findViewById(R.id.v_gray_bg).getVisibility());
        await(() -> "安心家政22号店".equals(text(rowAt(list, 0), R.id.tv_name)));
        assertEquals("安心家政16号店", text(rowAt(list, 1), R.id.tv_name));
        assertEquals("服务213次", text(rowAt(list, 0), R.id.tv_service_times));

        click(rowAt(list, 0));
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A row tap opens the web view on the company page, with company id 22 in the URL
        // fragment.
        assertEquals("http://service.example/house/index.html#/company?company_id=22", web.getStringExtra(WebViewActivity.URL));

        scrollToEnd(list);
        // Nine rows after paging: the eight 保洁 companies plus a row reading 没有更多了.
        await(() -> rows(list) == 9);
        assertNotNull(rowWithText(list, "没有更多了"));
    }

    @Test
    public void emptyOptionsShowTheErrorViewAndRetryStartsOver() {
        Api.CITY_ID = "0553";
        View page = openTab(R.id.rb_enterprise, EnterpriseFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_enterprise);
        View refresh = page.findViewById(R.id.srl_refresh);
        // For city 0553 the test expects no options, which toasts 没有配置数据 and hides the refresh
        // layout.
        await(() -> ShadowToast.showedToast("没有配置数据"));
        assertEquals(View.GONE, refresh.getVisibility());

        Api.CITY_ID = "0551";
        MultipleStatusView status = page.findViewById(R.id.msv_status_view);
        // The retry view is the status view's last child. With the city set back to 0551, a tap
        // starts over and loads ten rows.
        click(status.getChildAt(status.getChildCount() - 1));
        await(() -> refresh.getVisibility() == View.VISIBLE && rows(list) == 10);
    }

    @Test
    public void failedRequestsCloseTheLoadingAndShowTheErrorView() {
        View page = openTab(R.id.rb_enterprise, EnterpriseFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_enterprise);
        View refresh = page.findViewById(R.id.srl_refresh);
        await(() -> rows(list) == 10);
        // Cutting the backend off after the first page makes the sort's reload fail. The refresh
        // layout is then hidden, and the loading dialog must be closed, not left showing.
        reachBackend(false);
        PopupWindow sort = openPopup(page, R.id.tv_sort);
        click(rowWithText(sort.getContentView().findViewById(R.id.rv_list), "服务最多"));
        await(() -> refresh.getVisibility() == View.GONE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        retryCutOffThenBack(page);
        await(() -> refresh.getVisibility() == View.VISIBLE && rows(list) == 10);
    }
}
