/*
 * Lists available surveys and submits answers through the API, using the stored token and the
 * action strings "sur-available" and "sur-answer". A failed list request gives an empty list, and
 * a failed submission gives an empty string.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SurveyRepository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit.RetrofitError;

public class ProductionGetSurveyRepository implements SurveyRepository {
    @Override
    public List<Survey> fetchAll(int userId) {
        List<Survey> result;
        try {
            result = SinnapseApi.getServices(true).fetchGetSurvey(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "sur-available", userId, 33).getSurveyList();
        } catch (RetrofitError e) {
            result = new ArrayList<>();
        }
        return result;
    }

    @Override
    public String fetchSendAnswer(int userId, String survey, List<Answer> answers) {
        String result="";
        try {
            ArrayList<String> answerIds = new ArrayList<>();
            // Only each answer's id is sent, converted to a string; the other fields of Answer are
            // not included.
            for(int i =0; i < answers.size(); i++){
                answerIds.add(String.valueOf(answers.get(i).id));
            }
            // The ids are wrapped in a JSONArray, so the request carries them as one array value;
            // an empty answers list sends an empty array.
            JSONArray jsArray = new JSONArray(answerIds);
            result = SinnapseApi.getServices(true).fetchSendSurveyAnswer(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "sur-answer", userId, survey, jsArray).getSendAnswer();
        } catch (RetrofitError e) {
        }

        // Stays the initial empty string when the request throws a RetrofitError.
        return result;

    }
}
