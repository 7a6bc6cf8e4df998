package com.obmebex.app.values;

/**
 * One of the answers that a survey offers.
 */
public class Answer {

    public int id;
}
