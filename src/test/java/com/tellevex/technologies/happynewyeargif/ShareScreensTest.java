/*
 * Starts each share screen directly with an "imagepath" page index, drives its buttons, and checks
 * the results through files under external storage, recorded intents, toasts and logs. Every test
 * except the banner one loops over SCREENS, so each check covers both the image screen and the GIF
 * screen. The helpers are used in a fixed order: open builds the screen and makes it visible,
 * click performs a button click and takes the intent it started, and item, newest, bytes and
 * streamed turn resources, saved files and shared URIs into byte arrays that are compared exactly.
 */
package com.tellevex.technologies.happynewyeargif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.tellevex.technologies.happynewyeargif.HNY_activity.HNY_GifShareActivity;
import com.tellevex.technologies.happynewyeargif.HNY_activity.HNY_ShareActivity;
import com.tellevex.technologies.happynewyeargif.HNY_activity.HNY_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import unnamed.ImageResources;

/** The jobs of both share screens, each started with "imagepath" as HNY_StartActivity does. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A share screen, its pictures, and the word in the names of the folders it saves to. */
    private static final class Screen {
        final Class<? extends Activity> type;
        final int[] items;
        /**
         * Case differs per screen ("Image" against "gif"), and it is joined after "flower " or
         * "good " to form the folder names, such as "flower Image" or "good gif".
         */
        final String kind;
        /**
         * The suffix a saved file's name must carry after its digits, checked by the regex in the
         * save test.
         */
        final String extension;

        Screen(Class<? extends Activity> type, int[] items, String kind, String extension) {
            this.type = type;
            this.items = items;
            this.kind = kind;
            this.extension = extension;
        }
    }

    /**
     * Each entry pairs a screen with the resource array it pages through, so items[n] is the
     * picture the pager holds at page n.
     */
    private static final Screen[] SCREENS = {
            new Screen(HNY_ShareActivity.class, ImageResources.images, "Image", ".jpeg"),
            new Screen(HNY_GifShareActivity.class, ImageResources.gifs, "gif", ".gif")};

    /**
     * Passes page as "imagepath" the way HNY_StartActivity does, and setup() runs create, start,
     * resume and visible, so views are laid out and clickable on return. The controller is
     * returned so the banner test can destroy the activity.
     */
    private ActivityController<? extends Activity> start(Class<? extends Activity> type, int page) {
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("imagepath", page)).setup();
    }

    private Activity open(Screen screen, int page) {
        return start(screen.type, page).get();
    }

    /**
     * Returns the next intent that startActivity recorded, or null when the click started nothing,
     * which is how the tests detect the toast-only paths.
     */
    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Reads a raw resource whole, giving the exact bytes a saved or shared file must equal.
     */
    private byte[] item(int rawId) throws Exception {
        try (InputStream in = app.getResources().openRawResource(rawId)) {
            return in.readAllBytes();
        }
    }

    /**
     * Picks the greatest name by string order, not by number, so "9.gif" beats "10.gif". If the
     * folder does not exist, listFiles returns null and the loop throws NullPointerException. An
     * empty folder yields null.
     */
    private static File newest(String folder) {
        File newest = null;
        for (File file : new File(Environment.getExternalStorageDirectory(), folder).listFiles()) {
            if (newest == null || file.getName().compareTo(newest.getName()) > 0) {
                newest = file;
            }
        }
        return newest;
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Reads the file at the Uri's path, which fits file URIs only; the content URI from the more
     * button is read through the content resolver instead.
     */
    private static byte[] streamed(Intent share) throws Exception {
        return bytes(new File(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()));
    }

    /** Drags the pager a page to the left, then runs the frames that settle its scroll. */
    private static void swipeToNextPage(ViewPager pager) {
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // The touch goes down at 80% of the width, mid-height. Ten steps of 6% bring it to 20%,
        // the tenth being ACTION_UP, so the drag covers 60% of the page leftward.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.8f, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Spacing the events 10 ms apart gives each a later event time, so the drag has a
            // measurable speed.
            SystemClock.sleep(10);
            float x = pager.getWidth() * (0.8f - step * 0.06f);
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), step < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y, 0));
        }
        // Sixty 16 ms frames, about a second, let the settle scroll finish, and calling
        // computeScroll each frame moves the pager's scroller along until it rests on the new
        // page.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
    }

    @Test
    public void pagerHoldsEveryItemOpensAtImagepathAndSavesAndSharesTheSwipedToItem() throws Exception {
        for (Screen screen : SCREENS) {
            Activity activity = open(screen, 1);
            ViewPager pager = activity.findViewById(R.id.pager);
            View pictureArea = (View) pager.getParent();
            // The pager's parent, the picture area, must be square.
            assertEquals(pictureArea.getWidth(), pictureArea.getHeight());
            assertEquals(screen.items.length, pager.getAdapter().getCount());
            // Opened with imagepath 1, so the pager starts on the second item.
            assertEquals(1, pager.getCurrentItem());

            swipeToNextPage(pager);
            // One swipe moves it from page 1 to page 2, which exists because both screens list
            // three items.
            assertEquals(2, pager.getCurrentItem());
            click(activity, R.id.download);
            // The save button writes to the "flower" folder and the whatsapp button first writes a
            // copy to the "good" folder. Both copies must hold the page-2 item, showing the
            // buttons act on the swiped-to page, not the one opened.
            assertArrayEquals(item(screen.items[2]), bytes(newest("flower " + screen.kind)));
            click(activity, R.id.whatsapp);
            assertArrayEquals(item(screen.items[2]), bytes(newest("good " + screen.kind)));
        }
    }

    @Test
    public void saveWritesTheCurrentItemToTheFlowerFolderAndToasts() throws Exception {
        for (Screen screen : SCREENS) {
            Activity activity = open(screen, 1);
            click(activity, R.id.download);
            File[] saved = new File(Environment.getExternalStorageDirectory(), "flower " + screen.kind).listFiles();
            // Exactly one file, since this test saves once per screen and each screen has its own
            // folder.
            assertEquals(1, saved.length);
            // Digits followed by the screen's extension, such as "1234.jpeg", because "\\" +
            // ".jpeg" escapes the dot; the file name is the failure message.
            assertTrue(saved[0].getName(), saved[0].getName().matches("\\d+\\" + screen.extension));
            assertArrayEquals(item(screen.items[1]), bytes(saved[0]));
            assertEquals("hny_download", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void facebookAndInstagramSaveFirstThenToastWhenMissingOrSendTheFileToTheApp() throws Exception {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        String[] names = {"Facebook", "Instagram"};
        String[] packageNames = {"com.hny_fb.katana", "com.instagram.android"};
        int[] buttons = {R.id.facebook, R.id.insta};
        for (int i = 0; i < buttons.length; i++) {
            for (Screen screen : SCREENS) {
                // Before the package is installed, the click starts nothing and shows the
                // not-installed toast, yet the page-0 item is still written to the "good" folder,
                // so saving happens before the installed check.
                assertNull(click(open(screen, 0), buttons[i]));
                assertEquals(names[i] + " is not installed in device.", ShadowToast.getTextOfLatestToast());
                assertArrayEquals(item(screen.items[0]), bytes(newest("good " + screen.kind)));
            }
            PackageInfo installed = new PackageInfo();
            installed.packageName = packageNames[i];
            installed.applicationInfo = new ApplicationInfo();
            installed.applicationInfo.packageName = packageNames[i];
            // Registering a PackageInfo under that name makes the installed check pass for the
            // rest of this test, including the next button's first loop.
            packages.installPackage(installed);
            for (Screen screen : SCREENS) {
                // The click now yields an ACTION_SEND intent addressed to that package whose
                // stream is the page-0 file.
                Intent share = click(open(screen, 0), buttons[i]);
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertEquals(packageNames[i], share.getPackage());
                assertArrayEquals(item(screen.items[0]), streamed(share));
            }
        }
    }

    @Test
    public void whatsappSendsTheFileOrToastsWhenNoActivityTakesIt() throws Exception {
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, and the whatsapp path must turn that into the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName whatsapp = new ComponentName("com.hny_whatsapp", "com.hny_whatsapp.Send");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        // Matches ACTION_SEND of any MIME type in the default category, the category that
        // startActivity intents are matched with.
        send.addDataType("*/*");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        for (Screen screen : SCREENS) {
            // Removing first restores the no-handler state, because the previous pass left the
            // activity registered.
            packages.removeActivity(whatsapp);
            Activity activity = open(screen, 0);
            assertNull(click(activity, R.id.whatsapp));
            assertEquals("WhatsApp is not installed in device.", ShadowToast.getTextOfLatestToast());

            // The same activity is reused, so the second click on this screen now resolves and is
            // recorded.
            packages.addActivityIfNotPresent(whatsapp);
            packages.addIntentFilterForActivity(whatsapp, send);
            Intent share = click(activity, R.id.whatsapp);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("com.hny_whatsapp", share.getPackage());
            assertArrayEquals(item(screen.items[0]), streamed(share));
        }
    }

    /** The only test that shares through More: FileProvider keeps the first storage root it sees for the JVM. */
    @Test
    public void moreSharesAContentUriThatTheProviderServes() throws Exception {
        for (Screen screen : SCREENS) {
            // Opened at page 2, so the shared bytes must be the third item.
            Activity activity = open(screen, 2);
            Intent share = click(activity, R.id.more);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // Without the read grant, the receiving app could not open the content URI.
            assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            // The authority is the package name plus a fixed suffix, and it must match the app's
            // FileProvider for the resolver below to find it.
            assertEquals(app.getPackageName() + ".my.package.name.provider", uri.getAuthority());
            // Reading through the content resolver exercises the provider's path mapping itself,
            // not just the Uri's shape.
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                assertArrayEquals(item(screen.items[2]), in.readAllBytes());
            }
        }
    }

    @Test
    public void rateOpensTheMarketPageAndHomeOpensTheStartScreen() {
        for (Screen screen : SCREENS) {
            Activity activity = open(screen, 0);
            Intent rate = click(activity, R.id.rate);
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            // The market URL is built from this package's name.
            assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
            // The imgIcon view acts as home and starts HNY_StartActivity.
            assertEquals(HNY_StartActivity.class.getName(), click(activity, R.id.imgIcon).getComponent().getClassName());
        }
    }

    @Test
    public void bannerHoldsTheAdViewOnlineAndIsGoneOffline() {
        ActivityController<? extends Activity> online = start(HNY_ShareActivity.class, 0);
        // With the network Robolectric reports by default, the bottom banner is visible.
        assertEquals(View.VISIBLE, online.get().findViewById(R.id.baannnerbottom).getVisibility());
        LinearLayout container = online.get().findViewById(R.id.banner_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        // The listener logs the ad error under "Banner Error:: ", and AdView reports "SDK
        // initialized" only when AudienceNetworkAds was initialized with this application before
        // loadAd.
        assertTrue(ShadowLog.getLogsForTag("Banner Error:: ").get(0).msg.startsWith("SDK initialized"));
        online.destroy();

        // With no active network, the screen treats the device as offline, and the banner wrapper
        // must then be GONE.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<? extends Activity> offline = start(HNY_ShareActivity.class, 0);
        assertEquals(View.GONE, offline.get().findViewById(R.id.baannnerbottom).getVisibility());
        offline.destroy();
    }
}
