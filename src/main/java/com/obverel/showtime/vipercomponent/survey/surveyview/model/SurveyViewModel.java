/*
 * A Lombok bean whose getters and setters are generated. The same class carries either the form or
 * an error, and hasError tells the two apart.
 */
package com.obverel.showtime.vipercomponent.survey.surveyview.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The survey's questions, or, after a failed validation, the question at fault and its message.
 */
@Getter
@Setter
public class SurveyViewModel {

    @Getter
    @Setter
    public static class Question {
        private String key;
        private String label;
        /**
         * The answers to choose from; null or empty for a free answer.
         */
        private String[] choices;
        private String value;
    }

    private String title;
    private String sendTitle;
    private String privacyPolicyTitle;
    /**
     * Starts as an empty list, so the factory can add questions without creating one.
     */
    private List<Question> questions = new ArrayList<>();
    private String errorField;
    private String errorMessage;

    public boolean hasError() {
        // Only the field key marks an error; a message with no field does not count as one.
        return !TextUtils.isEmpty(errorField);
    }
}
