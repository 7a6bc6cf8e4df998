/*
 * The answer of fetchPersonDetails; toPerson returns the wrapped person.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Person;

public class PersonPayload {

    private Person person;

    public Person toPerson() {
        return person;
    }
}
