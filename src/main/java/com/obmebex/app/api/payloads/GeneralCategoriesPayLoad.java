/*
 * The answer of fetchCategories: the categories, a success flag and a message. Gson fills each
 * from the field of the same name, and each stays null or false if that field is absent.
 */
package com.obmebex.app.api.payloads;

public class GeneralCategoriesPayLoad {

    private CategoryPayload[] eventCategories;
    private boolean success;
    private String message;

    public void setEventCategories(CategoryPayload[] eventCategories) {
        this.eventCategories = eventCategories;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
