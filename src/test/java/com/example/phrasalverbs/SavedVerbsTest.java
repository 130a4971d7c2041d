/*
 * Covers the saved list screen, opened from the quiz's saved button, and the verb page opened by
 * tapping a row. Each path seeds the saved list in preferences before the quiz starts, so the
 * screens read exactly those verbs. Tests check the title, rows, context-menu delete, banner and
 * interstitial ads, fonts, the ad-removal flag and the offline alert. goOffline and
 * assertAlertClosesApp are package-private so MainActivityTest reuses them.
 */
package com.example.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.phrasalverbs.Controllers.Questions;
import com.example.phrasalverbs.Controllers.SavedVerbs;
import com.example.phrasalverbs.Controllers.VerbDetail;
import com.example.phrasalverbs.Model.Verb;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The saved list, opened from the quiz, and the verb page that it opens. */
@RunWith(RobolectricTestRunner.class)
public class SavedVerbsTest {

    /**
     * Writes the list before the quiz is built; with no arguments the saved list is empty.
     */
    private SavedVerbs open(String... saved) {
        HelperMethods.setArrayPrefs("array", new ArrayList<>(Arrays.asList(saved)), RuntimeEnvironment.getApplication());
        Questions quiz = QuestionsTest.quiz();
        quiz.findViewById(R.id.saved_button).performClick();
        return Robolectric.buildActivity(SavedVerbs.class, shadowOf(quiz).getNextStartedActivity()).setup().get();
    }

    /**
     * Saves only this verb so row 0 is it, and checks the "verb" extra that the page is built
     * from.
     */
    private VerbDetail detail(String verb) {
        SavedVerbs saved = open(verb);
        shadowOf((ListView) saved.findViewById(R.id.listview)).performItemClick(0);
        Intent intent = shadowOf(saved).getNextStartedActivity();
        assertEquals(verb, intent.getStringExtra("verb"));
        return Robolectric.buildActivity(VerbDetail.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void goOffline() {
        // A null active network is what makes the app's connectivity check report offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static void assertAlertClosesApp(Activity activity) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Expects this exact message, and a dialog that back or an outside tap cannot dismiss.
        assertEquals("Lütfen İnternet Bağlantınızı Kontrol Edin.", shadowOf(alert).getMessage().toString());
        assertFalse(shadowOf(alert).isCancelable());
        // Cleared first because MainActivity may already be finishing after starting the quiz,
        // which would let the last assert pass without the button doing anything.
        shadowOf(activity).resetIsFinishing();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work posted by the click before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsTheSavedVerbsWithABannerAndOpensATappedOne() {
        SavedVerbs saved = open("give up", "look up", "put off");
        ListView list = saved.findViewById(R.id.listview);
        assertEquals("Saved Verbs", saved.getSupportActionBar().getTitle());
        assertEquals(3, list.getAdapter().getCount());
        // With reklam_hakki unset the banner must start loading.
        assertTrue(((AdView) saved.findViewById(R.id.adView_verbs)).isLoading());

        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(saved).getNextStartedActivity();
        assertEquals(VerbDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("look up", detail.getStringExtra("verb"));
    }

    @Test
    public void deleteFromTheContextMenuRemovesOnlyThatVerb() {
        SavedVerbs saved = open("give up", "look up", "put off");
        ListView list = saved.findViewById(R.id.listview);
        // Opens the context menu for the second row, "look up", and picks its first item, the
        // delete.
        list.showContextMenuForChild(list.getChildAt(1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the list is dragged before it is drawn again
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
        // Drains queued UI work so the list shows the adapter's new contents.
        shadowOf(Looper.getMainLooper()).idle();

        // The other two verbs stay in their original order.
        assertEquals(Arrays.asList("give up", "put off"), HelperMethods.getArrayPrefs("array", saved));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("put off", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void verbPageShowsTheVerbWithAdsAndFonts() {
        VerbDetail page = detail("figure out");
        Verb verb = null;
        for (Verb v : Questions.verbArray) {
            if (v.getVerb().equals("figure out")) verb = v;
        }
        assertEquals("figure out", text(page, R.id.verb_txt));
        assertEquals(verb.getExpress(), text(page, R.id.express_text));
        assertEquals(verb.getSentence(), text(page, R.id.sentence_text));
        assertEquals("", text(page, R.id.turkish_text));
        Typeface felt = ((TextView) page.findViewById(R.id.verb_txt)).getTypeface();
        // The verb title must use a different typeface from the body text.
        assertNotEquals(felt, ((TextView) page.findViewById(R.id.express_text)).getTypeface());

        assertTrue(((AdView) page.findViewById(R.id.adView_detail)).isLoading());
        InterstitialAd interstitial = ReflectionHelpers.getField(page, "mInterstitialAd");
        assertEquals("ca-app-pub-0000000000000000/0000000000", interstitial.getAdUnitId());
        // Advances the main looper three seconds to run any delayed work; the interstitial must
        // still report not loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void verbPageOfAnUnknownVerbStaysEmpty() {
        // A verb not in the list leaves the fields empty and the page open rather than finishing.
        VerbDetail page = detail("no such verb");
        assertEquals("", text(page, R.id.verb_txt));
        assertFalse(page.isFinishing());
    }

    @Test
    public void noAdsOnceTheyAreRemoved() {
        // Set before the quiz starts so its onCreate copies 1 into
        // Questions.reklam_kaldirilmis_mi.
        RuntimeEnvironment.getApplication().getSharedPreferences("liked", Context.MODE_PRIVATE).edit().putInt("reklam_hakki", 1).commit();
        SavedVerbs saved = open("look up");
        assertEquals(1, Questions.reklam_kaldirilmis_mi);
        assertFalse(((AdView) saved.findViewById(R.id.adView_verbs)).isLoading());
        VerbDetail page = Robolectric.buildActivity(VerbDetail.class,
                new Intent(saved, VerbDetail.class).putExtra("verb", "look up")).setup().get();
        assertFalse(((AdView) page.findViewById(R.id.adView_detail)).isLoading());
        // With ads removed the interstitial is never created, not just left unloaded.
        assertNull(ReflectionHelpers.getField(page, "mInterstitialAd"));
    }

    @Test
    public void offlineBothPagesShowAnAlertThatClosesTheApp() {
        goOffline();
        // An empty saved list is enough, and each screen shows the alert on its own.
        assertAlertClosesApp(open());
        assertAlertClosesApp(detail("look up"));
    }
}
