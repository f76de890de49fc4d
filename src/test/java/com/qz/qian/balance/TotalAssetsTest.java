/*
 * Opens the total assets page from the My bank tab, reads the amounts the tab passes as intent
 * extras, and checks that the page shows them. It also checks that the page's ArcRateChartView
 * draws one arc per part. draw forces the chart to its final frame and renders it on an off-screen
 * canvas whose shadow records each arc, so the angles can be compared with the amounts. The chart
 * gets its segments only after a delay, so each test advances the main looper's clock before
 * drawing.
 */
package com.qz.qian.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.qz.qian.R;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.activity.TotalAssetsActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.widgets.ArcRateChartView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;

/** Total assets from the My bank tab: the five amounts, the arc chart of their parts, the glossary page. */
public class TotalAssetsTest extends BalanceTestSupport {

    /**
     * What the chart draws once its draw-in animation is over (set to its end here: animators left
     * running by earlier tests in the same sandbox stop Robolectric's animation clock).
     */
    static ShadowLegacyCanvas draw(ArcRateChartView chart) {
        // Progress 1 is the end of the draw-in animation, so every arc has its full sweep.
        chart.setProgress(1f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // Laying the chart out at 200 by 200 gives it a size; a view never laid out has zero width
        // and height.
        chart.layout(0, 0, 200, 200);
        chart.draw(canvas);
        return (ShadowLegacyCanvas) Shadow.extract(canvas);
    }

    @Test
    public void totalAssetsFromMyBankTab() {
        login(PHONE);
        MainTabActivity main = openMyBank("12580.50");
        Intent intent = click(main, R.id.my_bank_account_numbers_layout);
        assertStarts(TotalAssetsActivity.class, intent);
        // The tab computes the amounts and passes them as extras, and the test takes capital and
        // interest from there.
        double total = intent.getDoubleExtra("total_assets", 0), capital = intent.getDoubleExtra("investing_capital", 0),
                interest = intent.getDoubleExtra("investing_wait_interest", 0);
        assertEquals(12580.50, intent.getDoubleExtra("use_money", 0), 0.001);
        assertEquals(200, intent.getDoubleExtra("freeze", 0), 0.001);
        // the parts of the total: balance, frozen, capital and interest lent out, and the wallet (5000.00)
        assertEquals(12580.50 + 200 + capital + interest + 5000, total, 0.011);
        assertTrue(capital > 0 && interest > 0);

        TotalAssetsActivity page = launch(intent);
        assertEquals(String.format("%.2f", total), text(page, R.id.activity_totalAssets_totalAssets));
        assertEquals(String.format("%.2f", capital), text(page, R.id.activity_totalAssets_investingCapital));
        assertEquals(String.format("%.2f", interest), text(page, R.id.activity_totalAssets_investingWaitInterest));
        assertEquals("12580.50", text(page, R.id.activity_totalAssets_canUseMoney));
        assertEquals("200.00", text(page, R.id.activity_totalAssets_freeze));

        // half a second after the page shows, the chart gets its segments and draws them from 12 o'clock:
        // after the track, one arc per part (capital, interest, balance, frozen) in proportion; the wallet is not a part
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowLegacyCanvas drawn = draw(page.findViewById(R.id.activity_totalAssets_chartView));
        // Five arcs: the track first, then the four parts.
        assertEquals(5, drawn.getArcPaintHistoryCount());
        double parts = capital + interest + 12580.50 + 200;
        double[] amounts = {capital, interest, 12580.50, 200};
        // −90 degrees is 12 o'clock, since Canvas angles start at 3 o'clock and run clockwise.
        float start = -90;
        for (int i = 0; i < 4; i++) {
            ShadowLegacyCanvas.ArcPaintHistoryEvent arc = drawn.getDrawnArc(i + 1);
            assertEquals(start, arc.startAngle, 0.01);
            // Each sweep is 360 × amount / sum of the four parts, with the 5000 wallet left out,
            // and each arc starts where the one before ended.
            assertEquals(360 * amounts[i] / parts, arc.sweepAngle, 0.01);
            start += arc.sweepAngle;
        }

        // The title bar's second button opens the glossary web page.
        Intent glossary = click(page, R.id.pop_menu_second_button_layout);
        assertStarts(WebViewActivity.class, glossary);
        assertTrue(glossary.getStringExtra("web_url").contains("returnUrl=glossary"));
    }

    /** With no assets at all the ring is one full segment. */
    @Test
    public void noAssetsFillTheRing() {
        TotalAssetsActivity page = org.robolectric.Robolectric.buildActivity(TotalAssetsActivity.class,
                new Intent(context(), TotalAssetsActivity.class).putExtra("total_assets", 0d)).setup().get();
        assertEquals("0.00", text(page, R.id.activity_totalAssets_totalAssets));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowLegacyCanvas drawn = draw(page.findViewById(R.id.activity_totalAssets_chartView));
        // Two arcs: the track and one segment sweeping the full 360 degrees.
        assertEquals(2, drawn.getArcPaintHistoryCount());
        assertEquals(360, drawn.getDrawnArc(1).sweepAngle, 0.01);
    }
}
