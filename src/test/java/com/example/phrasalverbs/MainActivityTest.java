/*
 * Starts the app the way the launcher does and checks what start-up leaves behind. The launcher
 * intent is resolved from the package, so the test also proves MainActivity is the launcher entry.
 * MainActivity must start the quiz and finish; the recorded intent is then used to build the quiz
 * and check that a question is shown. Start-up effects checked are Firebase initialisation, the
 * "MyNotifications" channel and three preference values. The default locale is JVM-wide, so it is
 * saved and restored around each test because one test switches it to Turkish.
 */
package com.example.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.example.phrasalverbs.Controllers.MainActivity;
import com.example.phrasalverbs.Controllers.Questions;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The start: the launcher opens MainActivity, which goes on to the quiz. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test body changes it, so restoreLocale
     * can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(main, launcher).setup().get();
    }

    @Test
    public void launcherOpensTheQuiz() throws Exception {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        // MainActivity must finish itself once it has started the quiz.
        assertTrue(main.isFinishing());

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Questions.class.getName(), next.getComponent().getClassName());
        // Robolectric only records started intents, so the quiz is built from that exact intent.
        Questions quiz = Robolectric.buildActivity(Questions.class, next).setup().get();
        assertFalse(((TextView) quiz.findViewById(R.id.question_express)).getText().toString().isEmpty());
        assertTrue(((TextView) quiz.findViewById(R.id.question_sentence)).getText().toString().contains("___"));

        assertFalse(FirebaseApp.getApps(context).isEmpty());
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("MyNotifications"));
        SharedPreferences liked = context.getSharedPreferences("liked", Context.MODE_PRIVATE);
        assertEquals(0, liked.getInt("reklam_hakki", -1));
        assertTrue(liked.getBoolean("IS_LOGIN", false));
        // Under the test environment's default locale country is 1; turkishLocaleSetsCountryZero
        // expects 0 for tr-TR.
        assertEquals(1, liked.getInt("country", -1));
    }

    @Test
    public void turkishLocaleSetsCountryZero() throws Exception {
        Locale.setDefault(new Locale("tr", "TR"));
        launch();
        assertEquals(0, context.getSharedPreferences("liked", Context.MODE_PRIVATE).getInt("country", -1));
    }

    @Test
    public void offlineShowsAlertThatClosesTheApp() throws Exception {
        // Offline setup and the alert check are shared from SavedVerbsTest.
        SavedVerbsTest.goOffline();
        SavedVerbsTest.assertAlertClosesApp(launch());
    }
}
