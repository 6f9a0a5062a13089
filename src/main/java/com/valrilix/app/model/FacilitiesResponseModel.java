package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One facility a PG or shared listing includes or excludes. Carried along with the listing's detail response.
 */
public class FacilitiesResponseModel implements Serializable {
}
