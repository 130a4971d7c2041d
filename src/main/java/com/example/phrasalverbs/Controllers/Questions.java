/*
 * Runs a fill-in-the-blank quiz over verbs loaded from a JSON asset. Each question shows a verb's
 * express text and its sentence with answer1 blanked out. Checking compares the typed answer with
 * answer1, shows the result in a toast and moves on to the next verb. Saving adds the current
 * verb's name to a string list kept in preferences under "array". The verb list is static, so it
 * outlives one activity instance, while the index of the current verb is carried across recreation
 * in the saved state bundle.
 */
package com.example.phrasalverbs.Controllers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.phrasalverbs.HelperMethods;
import com.example.phrasalverbs.Model.Verb;
import com.example.phrasalverbs.R;

import java.util.ArrayList;

public class Questions extends AppCompatActivity {

    public static ArrayList<Verb> verbArray = new ArrayList<>();
    /**
     * Set from the int under "reklam_hakki" in the "liked" preferences on every onCreate, 0 if
     * absent; public static so code outside this activity can read it.
     */
    public static int reklam_kaldirilmis_mi = 0;

    TextView express_text;
    TextView sentence_text;
    EditText answer_text;
    /**
     * Index into verbArray of the shown verb; the modulo in checkAnswer keeps it in [0, size).
     */
    int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);

        //for advertisement
        reklam_kaldirilmis_mi = getSharedPreferences("liked", MODE_PRIVATE).getInt("reklam_hakki", 0);

        // a recreated quiz keeps its verbs and goes on at the same one
        if (savedInstanceState == null || verbArray.isEmpty())
            verbArray = HelperMethods.handleJson(this, "verbs", "verbs.json");
        else
            current = savedInstanceState.getInt("current");

        express_text = findViewById(R.id.question_express);
        sentence_text = findViewById(R.id.question_sentence);
        answer_text = findViewById(R.id.answer_edit);

        findViewById(R.id.check_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer();
            }
        });
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVerb();
            }
        });
        findViewById(R.id.saved_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Questions.this, SavedVerbs.class));
            }
        });

        // Needs the views bound above and a non-empty verbArray, since it calls get(current).
        showQuestion();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back, so a rotated quiz resumes at this verb.
        outState.putInt("current", current);
    }

    private void showQuestion() {
        Verb verb = verbArray.get(current);
        express_text.setText(verb.getExpress());
        // Every occurrence of answer1 is replaced, e.g. "She gave up smoking" with answer1 "gave
        // up" shows "She ___ smoking"; if answer1 is not in the sentence nothing is blanked.
        sentence_text.setText(verb.getSentence().replace(verb.getAnswer1(), "___"));
        answer_text.setText("");
    }

    private void checkAnswer() {
        String answer = answer_text.getText().toString().trim();
        // Because of the trim, input of only spaces is rejected too, and current stays where it
        // is.
        if (answer.isEmpty()) {
            Toast.makeText(this, "Please write an answer.", Toast.LENGTH_SHORT).show();
            return;
        }
        Verb verb = verbArray.get(current);
        // Trimmed and case-blind, so " GAVE UP " matches "gave up".
        if (answer.equalsIgnoreCase(verb.getAnswer1())) {
            Toast.makeText(this, "Correct!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Wrong! Answer: " + verb.getAnswer1(), Toast.LENGTH_SHORT).show();
        }
        // after the last verb the quiz starts again at the first
        current = (current + 1) % verbArray.size();
        // showQuestion also empties the answer field for the next verb.
        showQuestion();
    }

    private void saveVerb() {
        Verb verb = verbArray.get(current);
        // Read fresh on every click, so removals made on the saved list screen are seen;
        // duplicates are detected by verb name, not by object.
        ArrayList<String> saved = HelperMethods.getArrayPrefs("array", getApplicationContext());
        if (saved.contains(verb.getVerb())) {
            Toast.makeText(this, "This verb is already saved.", Toast.LENGTH_SHORT).show();
            return;
        }
        saved.add(verb.getVerb());
        HelperMethods.setArrayPrefs("array", saved, getApplicationContext());
        Toast.makeText(this, "Saved.", Toast.LENGTH_SHORT).show();
    }
}
