package com.valrilix.app.model;

import java.io.Serializable;

/**
 * The food arrangement of a PG listing. Carried along with the listing's detail response.
 */
public class FoodDetailsResponseModel implements Serializable {
}
