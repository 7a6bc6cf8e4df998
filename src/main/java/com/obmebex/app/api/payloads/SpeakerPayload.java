/*
 * The answer of fetchSpeakerDetails; toSpeaker returns the wrapped speaker.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Speaker;

public class SpeakerPayload {

    private Speaker speaker;

    public Speaker toSpeaker() {
        return speaker;
    }
}
