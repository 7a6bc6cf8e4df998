/*
 * Gson fills this array from the answer of fetchBussinessCategories; it stays null if the field is
 * absent.
 */
package com.obmebex.app.api.payloads;

public class BusinessCategoriesPayload {

    private BussinessCategoryPayload[] businessCategories;

    public BussinessCategoryPayload[] getBusinessCategories() {
        return businessCategories;
    }
}
