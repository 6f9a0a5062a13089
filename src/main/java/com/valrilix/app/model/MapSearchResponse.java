package com.valrilix.app.model;

/**
 * Response of the property map search (MapSearchTask); it is handed to the map screen as parsed,
 * and no field of it is read in the app.
 */
public class MapSearchResponse extends ApiBaseResponse {
}
