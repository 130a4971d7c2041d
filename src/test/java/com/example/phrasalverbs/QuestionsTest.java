/*
 * Drives the quiz through its buttons, reaching it from the intent MainActivity starts, and
 * compares what it shows with Questions.verbArray and the latest toast. Expected question text is
 * rebuilt the same way the quiz builds it. Each call to quiz() starts with no saved state, so the
 * verbs are reloaded from JSON and the index starts at 0, which the save test relies on to see the
 * liked flag set from preferences.
 */
package com.example.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.example.phrasalverbs.Controllers.MainActivity;
import com.example.phrasalverbs.Controllers.Questions;
import com.example.phrasalverbs.Model.Verb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** The quiz, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    /**
     * Package-private so SavedVerbsTest reaches the quiz the same way.
     */
    static Questions quiz() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Robolectric.buildActivity(Questions.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void assertAsks(Questions quiz, Verb verb) {
        assertEquals(verb.getExpress(), ((TextView) quiz.findViewById(R.id.question_express)).getText().toString());
        assertEquals(verb.getSentence().replace(verb.getAnswer1(), "___"),
                ((TextView) quiz.findViewById(R.id.question_sentence)).getText().toString());
    }

    /**
     * Types the answer and presses check, which always advances unless the trimmed answer is
     * empty.
     */
    private static void answer(Questions quiz, String answer) {
        ((EditText) quiz.findViewById(R.id.answer_edit)).setText(answer);
        quiz.findViewById(R.id.check_button).performClick();
    }

    @Test
    public void checksTheAnswerAndGoesOn() {
        Questions quiz = quiz();
        Verb first = Questions.verbArray.get(0);
        Verb second = Questions.verbArray.get(1);
        assertAsks(quiz, first);

        // Whitespace only: rejected with a toast, and the first verb stays on screen.
        answer(quiz, "  ");
        assertEquals("Please write an answer.", ShadowToast.getTextOfLatestToast());
        assertAsks(quiz, first);

        // Padded and upper-cased, so passing proves both the trim and the case-blind compare.
        answer(quiz, " " + first.getAnswer1().toUpperCase() + " ");
        assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
        assertAsks(quiz, second);
        assertEquals("", ((EditText) quiz.findViewById(R.id.answer_edit)).getText().toString());

        // Relies on "give in" not being the second verb's answer1.
        answer(quiz, "give in");
        assertEquals("Wrong! Answer: " + second.getAnswer1(), ShadowToast.getTextOfLatestToast());
        assertAsks(quiz, Questions.verbArray.get(2));
    }

    @Test
    public void startsAgainAfterTheLastVerb() {
        Questions quiz = quiz();
        // One answer per verb, size() clicks in all, which wraps the index back to 0.
        for (int i = 0; i < Questions.verbArray.size(); i++) {
            answer(quiz, "x");
        }
        assertAsks(quiz, Questions.verbArray.get(0));
    }

    @Test
    public void savesAVerbOnceAndKeepsIt() {
        Questions quiz = quiz();
        String verb = Questions.verbArray.get(0).getVerb();
        quiz.findViewById(R.id.save_button).performClick();
        assertEquals(Collections.singletonList(verb), HelperMethods.getArrayPrefs("array", quiz));

        // A fresh quiz reloads the verbs, and the loader marks the saved one as liked; the loop
        // then answers until that verb is shown.
        Questions again = quiz();
        int at = 0;
        while (!Questions.verbArray.get(at).getVerb().equals(verb)) {
            answer(again, "x");
            at++;
        }
        assertTrue(Questions.verbArray.get(at).getLiked());
        again.findViewById(R.id.save_button).performClick();
        assertEquals("This verb is already saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(verb), HelperMethods.getArrayPrefs("array", again));

        // once it is deleted from the saved list, it can be saved again
        HelperMethods.setArrayPrefs("array", new ArrayList<String>(), again);
        again.findViewById(R.id.save_button).performClick();
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
    }
}
