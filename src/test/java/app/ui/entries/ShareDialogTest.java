/*
 * Tests the share dialogs. AppUtils.showShareDialog opens a grid under the tag shareDialog, and
 * SimpleShareDialog opens one under simpleShare. The helpers address cells by ShareTarget ordinal,
 * so each grid must list targets in enum order for a tap to hit the intended one. A tap must start
 * a target-specific Intent carrying the title and link, or a Firebase short link when
 * AppConfig.dynamicLinksEnabled is set. A long press only toasts the target's label. tearDown
 * resets the static flag after every test.
 */
package app.ui.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.AppConfig;
import app.feed.core.ui.share.ShareTarget;
import app.util.AppUtils;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private static final String TITLE = "Kinshasa: la une";
    private static final String LINK = "https://news.example.org/une";

    private FragmentActivity activity;
    private Bundle bundle;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The title and link in this bundle are what every shared text below is checked against.
        bundle = AppUtils.createShareBundle(TITLE, LINK, "", LINK, "congonews");
    }

    @After
    public void tearDown() {
        // Restores the static flag set by withDynamicLinksTheShortLinkIsShared so later tests
        // share the plain link.
        AppConfig.dynamicLinksEnabled = false;
    }

    // Opens the share grid as an entry's long press does, taps a target and returns the Intent it started
    private Intent share(ShareTarget target) {
        AppUtils.showShareDialog(activity, activity.getSupportFragmentManager(), bundle);
        return tap(target, "shareDialog");
    }

    private Intent tap(ShareTarget target, String tag) {
        // Idling first commits a just-shown dialog fragment so it can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = grid((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag));
        // performItemClick calls the item click listener directly with the position, so no
        // laid-out cell is needed.
        grid.performItemClick(null, target.ordinal(), target.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static GridView grid(DialogFragment dialog) {
        // The grid is the first child of the AlertDialog's custom view container.
        ViewGroup custom = dialog.getDialog().findViewById(androidx.appcompat.R.id.custom);
        return (GridView) custom.getChildAt(0);
    }

    // A long press on a target shows its name and leaves the grid open, sharing nothing
    private void longPress(DialogFragment dialog, ShareTarget target) {
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = grid(dialog);
        View cell = grid.getChildAt(target.ordinal());
        // Targets the centre of the cell; unlike tap, this needs laid-out children, so getChildAt
        // must find the cell at its ordinal.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding two seconds of looper time passes the long-press timeout before the up event
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(target.labelRes), ShadowToast.getTextOfLatestToast());
        // No started activity and a dialog still open show that the long press shared nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void aLongPressOnlyNamesTheTarget() {
        AppUtils.showShareDialog(activity, activity.getSupportFragmentManager(), bundle);
        shadowOf(Looper.getMainLooper()).idle();
        longPress((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shareDialog"), ShareTarget.SMS);
        SimpleShareDialog simple = new SimpleShareDialog();
        simple.setArguments(bundle);
        simple.show(activity.getSupportFragmentManager(), "simpleShare");
        longPress(simple, ShareTarget.WHATSAPP);
    }

    @Test
    public void smsFacebookAndOtherSendTheTitleAndLink() {
        Intent sms = share(ShareTarget.SMS);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // SMS goes through ACTION_SENDTO with an empty smsto: address and the title and link,
        // newline-joined, in sms_body.
        assertEquals(Uri.parse("smsto:"), sms.getData());
        assertEquals(TITLE + "\n" + LINK, sms.getStringExtra("sms_body"));

        Intent facebook = share(ShareTarget.FACEBOOK);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("www.facebook.com", facebook.getData().getHost());
        // The link and title travel as the u and quote query parameters of a web URL.
        assertEquals(LINK, facebook.getData().getQueryParameter("u"));
        assertEquals(TITLE, facebook.getData().getQueryParameter("quote"));

        Intent other = share(ShareTarget.ANDROID);
        assertEquals(Intent.ACTION_CHOOSER, other.getAction());
        // ANDROID wraps an ACTION_SEND in a chooser; its subject is the title alone.
        Intent send = other.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(TITLE, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(TITLE + "\n" + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withDynamicLinksTheShortLinkIsShared() {
        AppConfig.dynamicLinksEnabled = true;
        Uri longLink = AppUtils.buildDynamicLinkUri(bundle);
        assertEquals(LINK, longLink.getQueryParameter("link"));
        // getResult is read at once, so the task must already be complete; the SMS text must then
        // carry this same short link.
        ShortDynamicLink shortLink = FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(longLink)
                .buildShortDynamicLink().getResult();

        Intent sms = share(ShareTarget.SMS);
        assertEquals(TITLE + "\n" + shortLink.getShortLink(), sms.getStringExtra("sms_body"));
        // Ensures the short link differs from the original URL, so the SMS check above really
        // tests shortening.
        assertNotEquals(LINK, shortLink.getShortLink().toString());
    }

    // The simple grid shares the link under the app's name, straight to an installed app
    @Test
    public void simpleDialogSendsToTheInstalledApp() {
        Intent whatsapp = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.whatsapp";
        info.activityInfo.name = "com.whatsapp.ContactPicker";
        // A resolvable ACTION_SEND text/plain activity in the com.whatsapp package marks that app
        // as installed for the simple grid.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(whatsapp, info);

        SimpleShareDialog dialog = new SimpleShareDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "simpleShare");
        Intent sent = tap(ShareTarget.WHATSAPP, "simpleShare");
        assertEquals("com.whatsapp", sent.getPackage());
        // Here the text opens with the app name, not the entry title.
        assertEquals("Congo News\n" + LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
