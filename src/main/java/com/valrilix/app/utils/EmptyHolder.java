/*
 * A final class with no members, so it holds no state.
 */
package com.valrilix.app.utils;

public final class EmptyHolder {

}
