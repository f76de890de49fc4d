/*
 * Tests UnbindBankCardActivity started with a passCode extra, as after an identity check, against
 * the test server's pass code, object store and unbind requests. open logs in PHONE, gives the
 * user a pass code valid for ten minutes, and points the app at the server's object endpoint. pick
 * and the camera steps fill the three photo slots, and each upload ends with its delete button
 * showing. Server maps the app writes while uploading are read under the server's monitor.
 */
package com.qz.qian.bankcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.ShowPhotoActivity;
import com.qz.qian.activity.UnbindBankCardActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.ImagePathResolver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendState;

/**
 * Unbinding a card, from the identity check's intent (its pass code): credentials, three ID
 * photos from camera or gallery uploaded to the OSS stand-in, full-screen view, delete, retry, submit.
 */
public class UnbindBankCardTest extends BankCardTestSupport {

    /**
     * The three slot layouts tapped to choose a photo: the ID front, the ID back, and the ID held
     * by the user.
     */
    static final int FRONT = R.id.unbind_bank_idCard_font_layout, BACK = R.id.unbind_bank_idCard_back_layout,
            ALL = R.id.unbind_bank_idCard_and_user_layout;

    /** As CheckIdentityActivity starts it after a passed identity check (member/checkIdentity's pass code). */
    UnbindBankCardActivity open(boolean formShows) {
        login(PHONE);
        BackendState.User u = user(PHONE);
        u.passCode = "PASS-1";
        // Valid for 600000 ms, ten minutes, from the server clock; expiredPassCodeOrNoNetwork sets
        // it to 0 to expire it.
        u.passCodeUntil = server.state().now() + 600000;
        // Points uploads at the test server's object endpoint through UserPrefs.
        UserPrefs.setOssEndpoint(server.ossEndpoint);
        // public folders under the external storage, as on a device (the camera's FileProvider serves that)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        UnbindBankCardActivity a = launch(new Intent(context(), UnbindBankCardActivity.class).putExtra("passCode", "PASS-1"));
        // Passing false skips this wait, for the test in which the form must not show at first.
        if (formShows) waitFor(() -> a.findViewById(R.id.unbind_bank_root_layout).getVisibility() == View.VISIBLE);
        return a;
    }

    File photo(String name, int seed) throws Exception {
        return Photos.jpeg(new File(context().getCacheDir(), name), seed);
    }

    /** Taps the slot and picks the file in the gallery. */
    static void pick(Activity a, int slot, File file) {
        a.findViewById(slot).performClick();
        // The chooser is the latest dialog; its gallery entry leads to ACTION_PICK.
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_gallery).performClick();
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the file's URI as the gallery's result, as a picker would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static boolean uploaded(Activity a, int cancel) {
        // True when the given delete button shows and the front slot's tip is gone.
        return a.findViewById(cancel).getVisibility() == View.VISIBLE && a.findViewById(R.id.unbind_bank_idCard_font_tips).getVisibility() == View.GONE;
    }

    List<String> objects() {
        // Copies the keys under the server's monitor, giving a snapshot that uploads cannot change
        // while it is being read.
        synchronized (server) {
            return new ArrayList<>(server.state().ossObjects.keySet());
        }
    }

    @Test
    public void uploadsThreePhotosAndSubmitsTheRequest() throws Exception {
        UnbindBankCardActivity a = open(true);
        assertTrue(click(a, R.id.unbind_bank_standard).getStringExtra("web_url").contains("returnUrl=shotList"));
        // The customer-service tap opens a dialog showing the service number.
        click(a, R.id.unbind_bank_customService);
        assertEquals("400-000-0000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString());
        // Kept to check its enabled state as slots fill and empty.
        View commit = a.findViewById(R.id.unbind_bankcommit);

        File front = photo("front.jpg", 1);
        pick(a, FRONT, front);
        waitFor(() -> uploaded(a, R.id.unbind_bank_cancel_idCard_font));
        a.findViewById(BACK).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_camera).performClick();
        Intent camera = nextStarted(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Resolves the camera's output URI to a file path and writes a photo there, as a camera
        // would; the result then carries no data, since the photo is already at that path.
        String shot = ImagePathResolver.getPathFromUri(context(), (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Photos.jpeg(new File(shot), 2);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> uploaded(a, R.id.unbind_bank_cancel_idCard_back));
        pick(a, ALL, photo("all.jpg", 3));
        waitFor(() -> uploaded(a, R.id.unbind_bank_cancel_idCard_and_user));
        // With all three slots uploaded, commit is enabled.
        assertTrue(commit.isEnabled());

        Intent show = click(a, R.id.unbind_bank_idCard_font);
        assertStarts(ShowPhotoActivity.class, show);
        // The full-screen view gets the original file's path, not an uploaded copy.
        assertEquals(front.getPath(), show.getStringExtra("image_path"));
        ShowPhotoActivity full = launch(show);
        waitFor(() -> ((ImageView) full.findViewById(R.id.photoView)).getDrawable() != null);

        // Deleting the front photo shows its slot again and disables commit until the photo is
        // replaced.
        click(a, R.id.unbind_bank_cancel_idCard_font);
        assertEquals(View.VISIBLE, a.findViewById(FRONT).getVisibility());
        assertFalse(commit.isEnabled());
        pick(a, FRONT, photo("front2.jpg", 4));
        waitFor(() -> uploaded(a, R.id.unbind_bank_cancel_idCard_font));
        // Four uploads happened in all, yet three keys are stored, so the deleted front photo's
        // object is not kept beside its replacement.
        assertEquals(3, objects().size());

        click(a, R.id.unbind_bankcommit);
        waitFor(a::isFinishing);
        assertEquals("解绑申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        synchronized (server) {
            BackendState.UnbindRequest q = server.state().unbindRequests.get(0);
            // Each photo id in the request maps to a stored key of the form qz-static/<id>.jpg.
            assertTrue(objects().contains("qz-static/" + q.cardFront + ".jpg"));
            assertTrue(objects().contains("qz-static/" + q.cardBack + ".jpg"));
            assertTrue(objects().contains("qz-static/" + q.cardGroup + ".jpg"));
            // The card is now marked as in review, the flag that blocks withdrawing in
            // WithdrawTest.
            assertEquals(1, server.state().card(PHONE).auditting);
            byte[] stored = server.state().ossObjects.get("qz-static/" + q.cardFront + ".jpg");
            // The stored copy is under 1 MB and begins with the JPEG start-of-image bytes FF D8.
            assertTrue(stored.length < 1024 * 1024 && (stored[0] & 0xFF) == 0xFF && (stored[1] & 0xFF) == 0xD8);
        }
    }

    /** Revoked credentials fail the upload; a tap on the tip fetches new ones, the next uploads again. */
    @Test
    public void failedUploadIsRetriedWithNewCredentials() throws Exception {
        UnbindBankCardActivity a = open(true);
        synchronized (server) {
            // Clearing the issued tokens revokes the app's credentials, so its next upload fails.
            server.state().ossTokens.clear();
        }
        pick(a, FRONT, photo("front.jpg", 1));
        TextView tip = (TextView) a.findViewById(R.id.unbind_bank_idCard_font_tips);
        waitFor(() -> "上传失败，点击重试".equals(tip.getText().toString()));
        assertTrue(objects().isEmpty());
        // The first tap on the failed tip fetches new credentials behind a loading dialog; the
        // second tap uploads.
        tip.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // Exactly one new token was issued.
        assertEquals(1, server.state().ossTokens.size());
        tip.performClick();
        waitFor(() -> uploaded(a, R.id.unbind_bank_cancel_idCard_font));
        assertEquals(1, objects().size());
    }

    /** Photos under 100 KB are refused before uploading; a photo that cannot be compressed fails, nothing uploaded. */
    @Test
    public void smallOrUncompressedPhotosAreNotUploaded() throws Exception {
        UnbindBankCardActivity a = open(true);
        File small = new File(context().getCacheDir(), "small.jpg");
        try (FileOutputStream out = new FileOutputStream(small)) {
            // 50 KB of zeros, under the 100 KB minimum.
            out.write(new byte[50 * 1024]);
        }
        pick(a, FRONT, small);
        // Shown by the time pick returns: the size is checked on the chosen file, before any
        // upload.
        assertEquals("照片大小需在100KB到10MB之间，请重新选择", dialogMessage());
        assertEquals(View.VISIBLE, a.findViewById(FRONT).getVisibility());

        // the folder of the compressed copies is taken by a file: compressing fails
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qian360");
        folder.getParentFile().mkdirs();
        // Asserting createNewFile confirms the path was free and is now a plain file rather than a
        // folder.
        assertTrue(folder.createNewFile());
        pick(a, BACK, photo("back.jpg", 2));
        TextView tip = (TextView) a.findViewById(R.id.unbind_bank_idCard_back_tips);
        waitFor(() -> "上传失败，点击重试".equals(tip.getText().toString()));
        assertTrue(objects().isEmpty());
        // The failure leaves commit disabled.
        assertFalse(a.findViewById(R.id.unbind_bankcommit).isEnabled());
    }

    /** An expired pass code sends the user back to check identity again; no network shows the retry page. */
    @Test
    public void expiredPassCodeOrNoNetwork() throws Exception {
        // Offline before opening, so the first load fails; false is passed because the form must
        // not show.
        offline(true);
        UnbindBankCardActivity a = open(false);
        View blank = a.findViewById(R.id.unbind_bank_blank_view);
        // later() advances the clock by half a second on each poll, for the page's delayed posts
        // that show the blank view.
        waitFor(() -> later() && blank.getVisibility() == View.VISIBLE);
        offline(false);
        // Back online, retry reloads the page and the form shows.
        blank.findViewById(R.id.retry_action).performClick();
        waitFor(() -> a.findViewById(R.id.unbind_bank_root_layout).getVisibility() == View.VISIBLE);

        // With an expired pass code, the page asks for identity to be verified again; confirming
        // finishes it with RESULT_OK and need_repeat_check_id_card set to true.
        user(PHONE).passCodeUntil = 0;
        UnbindBankCardActivity b = launch(new Intent(context(), UnbindBankCardActivity.class).putExtra("passCode", "PASS-1"));
        waitFor(() -> "身份验证已失效，请重新验证身份".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertTrue(shadowOf(b).getResultIntent().getBooleanExtra("need_repeat_check_id_card", false));
    }
}
