package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.List;

public interface SurveyRepository {

    /**
     * The surveys that this user has not answered yet.
     */
    List<Survey> fetchAll(int userId);

    String fetchSendAnswer(int userId, String survey, List<Answer> answers);
}
