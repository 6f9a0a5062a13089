package com.valrilix.app.model;

import java.io.Serializable;

/**
 * Base of plain data models that Gson fills; serializable so they can travel in a Bundle.
 */
public class BaseModel implements Serializable {
}
