/*
 * A position known only by its id; people lists filter by these ids.
 */
package com.obmebex.app.values;

public class Position {

    public int id;
}
