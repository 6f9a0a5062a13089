package com.valrilix.app.model;

import java.io.Serializable;

/**
 * The house rules of a PG or rental listing. Carried along with the listing's detail response.
 */
public class HouseRulesResponseModel implements Serializable {
}
