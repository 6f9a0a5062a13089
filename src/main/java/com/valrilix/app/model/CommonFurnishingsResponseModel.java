package com.valrilix.app.model;

import java.io.Serializable;

/**
 * The furnishings of a PG or shared listing's common areas. Carried along with the listing's detail response.
 */
public class CommonFurnishingsResponseModel implements Serializable {
}
