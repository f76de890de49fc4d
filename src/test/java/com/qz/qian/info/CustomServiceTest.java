/*
 * Follows the Me tab to customer service and checks its hotline dialog and its copyable ids. The
 * call icon opens a dialog that shows the number: cancel closes it without any dial, and ensure
 * starts an ACTION_DIAL with a tel: URI. Long presses on the WeChat and QQ texts put each id on
 * the system clipboard, with a toast. dial drains every started intent and keeps the last dial, so
 * each later call sees only newer intents.
 */
package com.qz.qian.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.CustomServiceActivity;
import com.qz.qian.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customer service (the hotline dialog, copying the WeChat and QQ ids). */
public class CustomServiceTest extends InfoTestBase {

    @Test
    public void callTheHotlineAndCopyTheIdsFromTheMeTab() {
        MainTabActivity tabs = open(MainTabActivity.class);
        tabs.findViewById(R.id.tab_more_container).performClick();
        tabs.findViewById(R.id.more_customer_service_layout).performClick();
        CustomServiceActivity service = follow(tabs, CustomServiceActivity.class);

        // cancel only closes the dialog; call dials the hotline
        service.findViewById(R.id.custom_service_call_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The number shown in the dialog is the same one the ensure tap later dials.
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        dialog.findViewById(R.id.cancelLayout).performClick();
        assertFalse(dialog.isShowing());
        // This drain also clears the queue, so the next dial check sees only what the ensure tap
        // started.
        assertNull(dial(service));

        service.findViewById(R.id.custom_service_call_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ensureLayout).performClick();
        // The dial intent carries the number as a tel: URI in its data, which getDataString
        // returns.
        assertEquals("tel:400-000-0000", dial(service).getDataString());

        // a long press copies the id
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        service.findViewById(R.id.custom_service_weixin_text).performLongClick();
        // The copied id is the first item of the primary clip, and the QQ press below replaces it.
        assertEquals("qian_app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        service.findViewById(R.id.custom_service_qq_text).performLongClick();
        assertEquals("10000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The last dial the app started (from its application context), if any. */
    private static Intent dial(Activity activity) {
        Intent dial = null;
        // Loops until nextStarted runs out. Intents that are not dials are discarded, and a later
        // dial overwrites an earlier one.
        for (Intent i; (i = nextStarted(activity)) != null; ) {
            if (Intent.ACTION_DIAL.equals(i.getAction())) dial = i;
        }
        return dial;
    }
}
