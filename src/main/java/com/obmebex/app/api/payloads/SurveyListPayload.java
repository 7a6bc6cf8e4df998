/*
 * The surveys that fetchGetSurvey returns, read from the surveyList field.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Survey;

import java.util.List;

public class SurveyListPayload {

    private List<Survey> surveyList;

    public List<Survey> getSurveyList() {
        return surveyList;
    }
}
