/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.valrilix.app.interfaces;

public interface MarkerListener {
}
