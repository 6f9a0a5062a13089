package com.valrilix.app.mvp.mosby;

/**
 * The screen side of a presenter of an {@link MvpActivity}: the activity implements its view
 * interface, which extends this one, and the presenter talks to it through that interface.
 */
public interface MvpView2 {
}
