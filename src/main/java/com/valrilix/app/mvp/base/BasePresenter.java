package com.valrilix.app.mvp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valrilix.app.mvp.utils.ViewInvocationHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

/**
 * Base of the screens' presenters. The view is attached while its screen lives; when the view
 * type is an interface, {@link #getView()} hands out a stand-in that forwards to the attached
 * view and ignores calls once it is detached, so late callbacks cannot touch a dead screen.
 */
public abstract class BasePresenter<V> {

    private V view;
    private V viewProxy;
    private ViewInvocationHandler invocationHandler;

    public void attachView(V view) {
        this.view = view;
        if (invocationHandler != null) {
            invocationHandler.setView(view);
            return;
        }
        Class<?> viewType = resolveViewType();
        if (view != null && viewType != null && viewType.isInterface() && viewType.isInstance(view)) {
            invocationHandler = new ViewInvocationHandler(view);
            @SuppressWarnings("unchecked")
            V proxy = (V) Proxy.newProxyInstance(viewType.getClassLoader(), new Class<?>[]{viewType}, invocationHandler);
            viewProxy = proxy;
        }
    }

    public void detachView() {
        view = null;
        if (invocationHandler != null) {
            invocationHandler.setView(null);
        }
    }

    public V getView() {
        return viewProxy != null ? viewProxy : view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /** Called once the screen is created, with its launch extras and saved state. */
    public void onCreate(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
    }

    /** Called once the screen's views exist, with its launch extras or arguments and saved state. */
    public void onViewCreated(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Called once the screen is created, with its launch extras or arguments and saved state. */
    public void onInit(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
    }

    /** Called with the screen's launch extras, once it is created. */
    public void onExtrasLoaded(@Nullable Bundle extras) {
    }

    /** Called once the screen is created, with its launch extras and the presenter's saved state. */
    public void onLoad(@Nullable Bundle extras, @Nullable Bundle savedState) {
    }

    /** Called when the screen is re-created with saved state. */
    public void onRestoreState(Bundle savedInstanceState) {
    }

    /** Called when the screen is re-created with saved state. */
    public void onRestore(Bundle savedState) {
    }

    /** Called when the screen is re-created with saved state. */
    public void onSavedStateRestored(Bundle savedInstanceState) {
    }

    /** Called with the extras of a new intent the screen receives. */
    public void onNewIntent(@Nullable Bundle extras) {
    }

    /** Keep the presenter's state in the screen's saved state. */
    public void onSaveState(Bundle outState) {
    }

    /** Keep the presenter's state in the screen's saved state. */
    public void saveState(Bundle outState) {
    }

    /** Keep the presenter's state in the screen's saved state. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Called when the screen goes away, before {@link #onDestroy()}. */
    public void onUnload() {
    }

    public void onDestroy() {
    }

    /** The view type given to the nearest presenter base class, when it is a class. */
    private Class<?> resolveViewType() {
        Class<?> type = getClass();
        while (type != null && type != BasePresenter.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type raw = ((ParameterizedType) superType).getRawType();
                if (raw instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) raw)) {
                    Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                    if (argument instanceof Class) {
                        return (Class<?>) argument;
                    }
                    if (argument instanceof ParameterizedType && ((ParameterizedType) argument).getRawType() instanceof Class) {
                        return (Class<?>) ((ParameterizedType) argument).getRawType();
                    }
                    if (argument instanceof java.lang.reflect.TypeVariable) {
                        Type[] bounds = ((java.lang.reflect.TypeVariable<?>) argument).getBounds();
                        if (bounds.length > 0 && bounds[0] instanceof Class && bounds[0] != Object.class) {
                            return (Class<?>) bounds[0];
                        }
                    }
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }
}
