/*
 * Robolectric tests of the helpers that keep a string list in preferences and of the JSON loader,
 * run against the application context. The first test writes a list, reads it back, then deletes
 * it and checks that a flag in the "liked" preferences goes too. The second seeds one saved verb
 * before loading the asset, so the liked flags and blank Turkish texts can be checked against
 * every loaded verb.
 */
package com.example.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.phrasalverbs.Model.Verb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HelperMethodsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedListRoundTripsAndIsDeleted() {
        ArrayList<String> verbs = new ArrayList<>(Arrays.asList("look up", "give up"));
        HelperMethods.setArrayPrefs("array", verbs, context);
        assertEquals(verbs, HelperMethods.getArrayPrefs("array", context));

        // Written just before the delete so the test can require deletePrefArray to remove it as
        // well.
        context.getSharedPreferences("liked", Context.MODE_PRIVATE).edit().putBoolean("IS_LOGIN", true).commit();
        HelperMethods.deletePrefArray("array", context);
        assertTrue(HelperMethods.getArrayPrefs("array", context).isEmpty());
        assertFalse(context.getSharedPreferences("liked", Context.MODE_PRIVATE).contains("IS_LOGIN"));
    }

    @Test
    public void handleJsonMarksSavedVerbsAndBlanksANullTurkish() {
        // Seeded before loading so handleJson can mark exactly this verb as liked.
        HelperMethods.setArrayPrefs("array", new ArrayList<>(Collections.singletonList("give up")), context);
        ArrayList<Verb> verbs = HelperMethods.handleJson(context, "verbs", "verbs.json");
        // The quiz tests walk several verbs, so the asset must hold at least ten.
        assertTrue(verbs.size() >= 10);
        for (Verb verb : verbs) {
            assertEquals(verb.getVerb().equals("give up"), verb.getLiked());
            // Only "figure out" may come back with an empty Turkish text; every other verb must
            // have a non-empty one.
            assertEquals(verb.getVerb().equals("figure out"), verb.getTurkish().isEmpty());
            // the quiz blanks answer1 out of the sentence
            assertTrue(verb.getSentence().contains(verb.getAnswer1()));
        }
    }
}
