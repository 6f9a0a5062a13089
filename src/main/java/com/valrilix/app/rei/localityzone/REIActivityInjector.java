package com.valrilix.app.rei.localityzone;

public interface REIActivityInjector {

    /**
     * The object from generatedComponent() is cast to this and called once per activity.
     */
    void injectActivity(REIActivity arg);
}
