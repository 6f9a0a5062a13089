/*
 * Lifecycle contract of start, stop and destroy calls for presenters.
 */
package com.valrilix.app.mvp;

public interface IPresenter {

    void start();

    void stop();

    void destroy();

}
