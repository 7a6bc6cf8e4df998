/*
 * An event category as Gson reads it from the API. Its string id is the form that the {category}
 * path of fetchTalksByCategory takes.
 */
package com.obmebex.app.api.payloads;

public class CategoryPayload {

    private String categoryId;
    private String name;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
