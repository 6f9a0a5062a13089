package com.valrilix.app.model;

/**
 * The server's reply to posting a listing's office space type; only its base status is read.
 */
public class PostOfficeSpaceTypeModel extends ApiBaseResponse {
}
