/*
 * Checks the Order tab's PackageCardFragment. Its list has 12 rows: a header at 0, ten cards at 1
 * to 10, and a footer at 11. Each card shows prices in the default currency format with the
 * original price struck through, plus content, sales, discount and hot-tag fields. Buy, exchange
 * and card taps open LoginActivity without a token and WebViewActivity at a WEB path once a token
 * is set. A failed refresh shows the status view's error text and leaves no loading dialog
 * showing.
 */
package com.cysavio.house;

import static com.cysavio.house.FindTest.openTab;
import static com.cysavio.house.FindTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.cysavio.house.activity.LoginActivity;
import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.fragment.PackageCardFragment;
import com.cysavio.house.net.Api;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.NumberFormat;

public class PackageCardTest extends AppTest {
    /**
     * Base address of the web pages the card screen opens; each action adds its own path.
     */
    private static final String WEB = "http://service.example/house/index.html#/";

    /**
     * Takes the next started intent and checks its target and its URL extra; for LoginActivity no
     * URL is passed, so null is expected.
     */
    private static void assertOpens(Class<?> screen, String url) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void cardsShowHeaderRowsAndFooterAndLinksNeedLogin() {
        View page = openTab(R.id.rb_order, PackageCardFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Twelve rows: a header, ten cards and a footer.
        await(() -> list.getAdapter().getItemCount() == 12);
        View header = rowAt(list, 0);
        assertEquals("0张", text(header, R.id.tv_package_card_amount));

        View row = rowAt(list, 1);
        // The expected prices use the same default-locale currency format, so the assertions hold
        // in any locale.
        NumberFormat currency = NumberFormat.getCurrencyInstance();
        assertEquals("2次保洁卡", text(row, R.id.tv_title));
        assertEquals(currency.format(99), text(row, R.id.tv_real_price));
        CharSequence origin = ((TextView) row.findViewById(R.id.tv_origin_price)).getText();
        assertEquals(currency.format(129), origin.toString());
        Spanned spanned = (Spanned) origin;
        // The strike starts at index 1, so the first character of the formatted original price is
        // not struck.
        StrikethroughSpan strike = spanned.getSpans(0, origin.length(), StrikethroughSpan.class)[0];
        assertEquals(1, spanned.getSpanStart(strike));
        assertEquals("日常保洁 2次\n服务时长 2小时", text(row, R.id.tv_content));
        assertEquals("已售0", text(row, R.id.tv_sale_amount));
        // The label is the original price minus the real price: 129 - 99 = 30.
        assertEquals("立减30", text(row, R.id.tv_package_card_text_label));
        // Row 1 shows the hot tag and row 3 hides it, so the tag depends on the card.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_hot_tag).getVisibility());
        assertEquals(View.GONE, rowAt(list, 3).findViewById(R.id.tv_hot_tag).getVisibility());

        View footer = rowAt(list, 11);
        ViewGroup lines = footer.findViewById(R.id.ll_view_container);
        // The footer holds three lines. The same count is checked again after all the clicks, so
        // rebinding rows must not add these lines a second time.
        assertEquals(3, lines.getChildCount());
        click(footer.findViewById(R.id.tv_call));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        click(rowAt(list, 1).findViewById(R.id.tv_buy));
        assertOpens(LoginActivity.class, null);
        click(page.findViewById(R.id.tv_exchange));
        assertOpens(LoginActivity.class, null);
        click(rowAt(list, 1));
        assertOpens(LoginActivity.class, null);

        // Any non-empty token counts as signed in here, and nothing checks it against the server.
        Api.token = "signed-in";
        click(rowAt(list, 1).findViewById(R.id.tv_buy));
        // The buy and detail paths take card_id from the clicked card, which is 1 for row 1.
        assertOpens(WebViewActivity.class, WEB + "buycard?card_id=1");
        click(page.findViewById(R.id.tv_exchange));
        assertOpens(WebViewActivity.class, WEB + "exchange");
        click(rowAt(list, 1));
        assertOpens(WebViewActivity.class, WEB + "card?card_id=1");
        click(rowAt(list, 0).findViewById(R.id.ll_my_package_card));
        assertOpens(WebViewActivity.class, WEB + "mycard");
        click(rowAt(list, 0).findViewById(R.id.tv_view_introduction));
        assertOpens(WebViewActivity.class, WEB + "cardrule");
        assertTrue(lines.getChildCount() == 3);
    }

    @Test
    public void aFailedPageShowsTheErrorViewWithoutTheLoading() throws Exception {
        View page = openTab(R.id.rb_order, PackageCardFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 12);
        // With the backend unreachable, the refresh is expected to end with the error text visible
        // and the latest dialog, the loading dialog, no longer showing.
        reachBackend(false);
        pull(page.findViewById(R.id.srl_refresh));
        MultipleStatusView status = page.findViewById(R.id.msv_status_view);
        // The status view's last child is taken as the error text view, which relies on it being
        // added last.
        TextView state = (TextView) status.getChildAt(status.getChildCount() - 1);
        await(() -> state.getVisibility() == View.VISIBLE && "加载失败，点击重试".equals(state.getText().toString()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
