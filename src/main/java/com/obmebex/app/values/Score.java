/*
 * Score value built through create and kept as a String, unchanged afterwards.
 */
package com.obmebex.app.values;

public class Score {

    public static Score create(String score) {
        return new Score(score);
    }

    public final String score;

    private Score(String score) {
        this.score = score;
    }
}
