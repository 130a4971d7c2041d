/*
 * Application subclass that exposes a static context and loads verbs from a JSON asset, marking
 * the liked ones and shuffling the result. It also stores a string list in the "liked" preferences
 * file as a size key plus numbered entries. handleJson reads the liked list through getArrayPrefs
 * using the static context, so it depends on onCreate having already set instance. setArrayPrefs,
 * getArrayPrefs and deletePrefArray share the key layout key_size, key_0, key_1 and so on.
 * deletePrefArray also removes IS_LOGIN, which MainActivity reads.
 */
package com.example.phrasalverbs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.phrasalverbs.Model.Verb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperMethods extends Application {

    /**
     * Set in onCreate. getContext returns null before the application has been created.
     */
    private static HelperMethods instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Reads the whole asset, parses the array named collectionName into Verb objects with liked
     * flags, and returns them in random order. Read and parse failures are only printed, so the
     * caller gets an empty or partial list instead of an exception.
     */
    public static ArrayList<Verb> handleJson(Context callerContext, String collectionName, String fileName) {

        ArrayList<Verb> handledVerbModelArrayList = new ArrayList<>();
        StringBuffer jsonFileDataStringBuffer = new StringBuffer();

        // read data from json file
        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(
                    new InputStreamReader(callerContext.getAssets().open(fileName)));

            String temp;
            // Lines are joined with no newline between them.
            while ((temp = bufferedReader.readLine()) != null)
                jsonFileDataStringBuffer.append(temp);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String jsonFileData = jsonFileDataStringBuffer.toString();

        // analyze json and create Verb objects
        JSONObject jsonObject;
        JSONArray jsonArray;
        String express, sentence, id, answer, verb, turkish;

        try {
            // If reading failed, the buffer is empty, so this throws JSONException and the method
            // returns an empty list.
            jsonObject = new JSONObject(jsonFileData);
            jsonArray = jsonObject.getJSONArray(collectionName);
            for (int i = 0; i < jsonArray.length(); i++) {
                // A missing required key throws and ends the loop. Verbs parsed before that
                // element are still returned.
                JSONObject actual = jsonArray.getJSONObject(i);
                express = actual.getString("express");
                sentence = actual.getString("sentence");
                id = actual.getString("id");
                answer = actual.getString("answer1");
                verb = actual.getString("verb");
                // A turkish field that is absent or JSON null becomes an empty string.
                if(actual.isNull("turkish"))
                    turkish = "";
                else
                    turkish = actual.getString("turkish");
                // The liked list is read again for each element, from the "array" key.
                ArrayList<String> liked = HelperMethods.getArrayPrefs("array", HelperMethods.getContext());

                Verb verbModel = new Verb(verb, express, sentence, answer, id, false, turkish);

                // Matching is by exact verb text, so entries that share a verb are all marked
                // liked.
                for (String likedVerb : liked) {
                    if (verb.equals(likedVerb))
                        verbModel.setLiked(true);
                }
                handledVerbModelArrayList.add(verbModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Order differs from one call to the next.
        Collections.shuffle(handledVerbModelArrayList);
        return handledVerbModelArrayList;
    }

    public static ArrayList<String> convertVerbModelToStringVerb(Context context, ArrayList<Verb> verbs) {

        ArrayList<String> stringVerbs = new ArrayList<>();

        for (Verb verb : verbs)
            stringVerbs.add(verb.getVerb());

        return stringVerbs;

    }

    /**
     * Stores values as key_size plus key_0 through key_(n-1). For key "array" with two values that
     * gives array_size=2, array_0 and array_1. apply writes asynchronously.
     */
    public static void setArrayPrefs(String key, ArrayList<String> values, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("liked", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key + "_size", values.size());
        for (int i = 0; i < values.size(); i++) {
            editor.putString(key + "_" + i, values.get(i));
        }
        editor.apply();
    }

    public static ArrayList<String> getArrayPrefs(String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("liked", Context.MODE_PRIVATE);

        int size = prefs.getInt(key + "_size", 0);
        // A missing entry comes back as null, and a size of 0 gives an empty list.
        ArrayList<String> array = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            array.add(prefs.getString(key + "_" + i, null));
        }

        return array;
    }

    public static void deletePrefArray(String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("liked", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        // Clearing IS_LOGIN makes MainActivity run its language branch again on the next launch.
        editor.remove("IS_LOGIN");
        // The size is read before anything is removed so that each numbered entry can be found.
        // The size key itself is removed last, in the same edit.
        int size = prefs.getInt(key + "_size", 0);
        for (int i = 0; i < size; i++) {
            editor.remove(key + "_" + i);
        }
        editor.remove(key + "_size");
        editor.apply();
    }

}
