/*
 * Checks AppUtils under Robolectric. loadNativeAd is gated by the stored ad-removal time and the
 * consent status, passes npa for non-personalized consent and fills the template with a served ad.
 * The duration and number formatting helpers are checked too. The ad classes expose lastRequest
 * and inventory, so a test can read the built request and choose the served ad, and listener turns
 * every ad callback into an entry in events.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            events.add("failed " + errorCode);
        }
    };
    private TemplateView template;

    @Before
    public void setUp() {
        // lastRequest is static, so it is cleared to show whether this test made a request.
        AdLoader.lastRequest = null;
        template = new TemplateView(context, null);
    }

    @After
    public void tearDown() {
        // Consent status and the stored time are shared by all tests, so both are restored.
        BaseApplication.consentStatus = ConsentStatus.PERSONALIZED;
        SPUtils.getInstance().remove("sp_remove_ads_time");
    }

    @Test
    public void loadNativeAd_loadsNothingWhileAdsAreNotDueOrConsentIsUnknown() {
        // Stored less than a day ago: not due.
        SPUtils.getInstance().put("sp_remove_ads_time", TimeUtils.getNowMills() - 86400000L + 60000L);
        AppUtils.loadNativeAd(context, "unit", template, listener);
        // Due again, but consent unknown.
        SPUtils.getInstance().put("sp_remove_ads_time", TimeUtils.getNowMills() - 86400000L);
        BaseApplication.consentStatus = ConsentStatus.UNKNOWN;
        AppUtils.loadNativeAd(context, "unit", template, listener);
        shadowOf(Looper.getMainLooper()).idle();

        // Neither call built a request or reported to the listener.
        assertNull(AdLoader.lastRequest);
        assertTrue(events.isEmpty());
    }

    @Test
    public void loadNativeAd_asksNpaOnlyForNonPersonalizedConsentAndGetsNoFill() {
        AppUtils.loadNativeAd(context, "unit", template, listener);
        // The first request carries no AdMob extras at all.
        assertNull(AdLoader.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class));

        BaseApplication.consentStatus = ConsentStatus.NON_PERSONALIZED;
        AppUtils.loadNativeAd(context, "unit", template, listener);
        assertEquals("1", AdLoader.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        shadowOf(Looper.getMainLooper()).idle();
        // Both requests report failure code 3 once the looper runs, and the template gets no ad.
        assertEquals(Arrays.asList("failed 3", "failed 3"), events);
        assertNull(template.nativeAd);
    }

    @Test
    public void loadNativeAd_putsAServedAdInTheTemplate() {
        UnifiedNativeAd ad = new UnifiedNativeAd();
        AdLoader.inventory = ad;
        AppUtils.loadNativeAd(context, "unit", template, listener);
        shadowOf(Looper.getMainLooper()).idle();

        // The ad set as inventory ends up in the template, together with styles.
        assertSame(ad, template.nativeAd);
        assertNotNull(template.styles);
        assertEquals(Arrays.asList("loaded"), events);
    }

    @Test
    public void formatDurationAndTrimTrailingZeros() {
        // 3725999 ms is 3725 s with the 999 ms dropped, that is 1 h 2 min 5 s; a negative time
        // shows as zero, and 360009000 ms gives 100 hours, not cut to two digits.
        assertEquals("01:02:05", AppUtils.formatDuration(3725999L));
        assertEquals("00:00:00", AppUtils.formatDuration(-5000L));
        assertEquals("100:00:09", AppUtils.formatDuration(360009000L));

        // Zeros after the point are removed, and the point with them when nothing is left; 100 has
        // no point and stays, and .50 is returned unchanged.
        assertEquals("12.5", AppUtils.trimTrailingZeros("12.500"));
        assertEquals("12", AppUtils.trimTrailingZeros("12.000"));
        assertEquals("100", AppUtils.trimTrailingZeros("100"));
        assertEquals(".50", AppUtils.trimTrailingZeros(".50"));
    }
}
