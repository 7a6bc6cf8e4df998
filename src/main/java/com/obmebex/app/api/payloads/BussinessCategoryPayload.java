package com.obmebex.app.api.payloads;

/**
 * An exhibitor's business category: the same shape as an event category.
 */
public class BussinessCategoryPayload extends CategoryPayload {
}
