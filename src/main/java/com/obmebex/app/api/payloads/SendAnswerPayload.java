/*
 * The answer of fetchSendSurveyAnswer, kept as the string it holds.
 */
package com.obmebex.app.api.payloads;

public class SendAnswerPayload {

    private String sendAnswer;

    public String getSendAnswer() {
        return sendAnswer;
    }
}
