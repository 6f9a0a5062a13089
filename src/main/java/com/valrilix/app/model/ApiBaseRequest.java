package com.valrilix.app.model;

import java.io.Serializable;

/**
 * Common parent of the JSON request bodies sent as a raw POST (DataRequest's
 * rawPostJsonRequestClass names the subclass). It declares no fields of its own: each request
 * carries exactly the keys its subclass declares.
 */
public abstract class ApiBaseRequest implements Serializable {
}
