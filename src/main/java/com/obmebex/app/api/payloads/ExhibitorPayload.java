/*
 * The answer of fetchExhibitorDetails, wrapping one exhibitor.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Exhibitor;

public class ExhibitorPayload {

    private Exhibitor exhibitor;

    public Exhibitor getExhibitor() {
        return exhibitor;
    }
}
