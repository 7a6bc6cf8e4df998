/*
 * A survey known by its String id, with the list of Answer choices it offers.
 */
package com.obmebex.app.values;

import java.util.List;

public class Survey {

    public String id;
    public List<Answer> answers;
}
