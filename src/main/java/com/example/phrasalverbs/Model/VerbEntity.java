/*
 * Wraps a list of Verb objects. setVerbList copies a non-null array into a new list, while null is
 * ignored and the previous list is kept.
 */
package com.example.phrasalverbs.Model;

import java.util.ArrayList;
import java.util.Arrays;

public class VerbEntity {

    private ArrayList<Verb> verbArray = new ArrayList<>();

    public ArrayList<Verb> getVerbList() {
        return verbArray;
    }

    public void setVerbList(Verb[] verbList) {
        if (verbList != null) {
            this.verbArray = new ArrayList<>(Arrays.asList(verbList));
        }
    }
}
