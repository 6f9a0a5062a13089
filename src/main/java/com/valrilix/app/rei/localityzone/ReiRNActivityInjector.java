package com.valrilix.app.rei.localityzone;

public interface ReiRNActivityInjector {

    /**
     * The object from generatedComponent() is cast to this and called once per activity.
     */
    void injectActivity(ReiRNActivity arg);
}
