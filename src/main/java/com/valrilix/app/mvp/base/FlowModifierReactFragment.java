package com.valrilix.app.mvp.base;

/**
 * A fragment from which a screen opens a React Native flow such as the login layer
 * ({@link BaseMvpFragment#openNrvLayer(String)}).
 */
public abstract class FlowModifierReactFragment extends BaseMvpFragment {
}
