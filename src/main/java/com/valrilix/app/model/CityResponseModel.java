package com.valrilix.app.model;

/**
 * Response of the city look-up made during builder/owner company registration; only its type is
 * checked, to tell it apart from the registration responses on the same channel.
 */
public class CityResponseModel extends ApiBaseResponse {
}
