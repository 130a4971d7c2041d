/*
 * Holds the texts of one phrasal verb together with an id and a liked flag; only the flag can
 * change after construction. The constructor takes verb, express, sentence, answer1, id, isLiked,
 * turkish in that order, which differs from the field order.
 */
package com.example.phrasalverbs.Model;

public class Verb {


    private String verb;
    private String express;
    private String sentence;
    private String answer1;
    private String id ;


    private String turkish ;
    /**
     * Boxed, so it may be null, and getLiked then returns null.
     */
    private Boolean isLiked;

    public Verb(String verb, String express, String sentence, String answer1, String id , Boolean isLiked , String turkish ) {
        this.verb = verb;
        this.sentence = sentence;
        this.express = express;
        this.answer1 = answer1;
        this.id = id;
        this.isLiked = isLiked;
        this.turkish = turkish;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getId() {
        return id;
    }

    public String getExpress() {
        return express;
    }

    public String getSentence() {
        return sentence;
    }

    public String getVerb() {
        return verb;
    }

    public Boolean getLiked() {
        return isLiked;
    }

    public String getTurkish() {
        return turkish;
    }

    public void setLiked(Boolean liked) {
        isLiked = liked;
    }
}
