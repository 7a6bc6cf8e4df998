/*
 * The answer of fetchGetCode, wrapping the coupom that Gson reads.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Coupom;

public class CoupomPayload {

    private Coupom coupom;

    public Coupom getCoupom() {
        return coupom;
    }
}
