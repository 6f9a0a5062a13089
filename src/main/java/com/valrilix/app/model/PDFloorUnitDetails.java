package com.valrilix.app.model;

import java.io.Serializable;

/**
 * The floor and unit block of a listing's detail response. Carried along with the listing's detail response.
 */
public class PDFloorUnitDetails implements Serializable {
}
