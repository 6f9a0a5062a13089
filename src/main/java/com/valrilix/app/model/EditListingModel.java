package com.valrilix.app.model;

/**
 * The server's answer to submitting an edited listing; its status and message come from
 * {@link ApiBaseResponse}.
 */
public class EditListingModel extends ApiBaseResponse {
}
