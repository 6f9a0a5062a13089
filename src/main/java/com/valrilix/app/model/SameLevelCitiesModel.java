package com.valrilix.app.model;

/**
 * Response of the same-level sub-city look-up (SameLevelCitiesTask); it is handed to the listener
 * as parsed, and no field of it is read in the app.
 */
public class SameLevelCitiesModel extends ApiBaseResponse {
}
