package com.valrilix.app.mvp.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Forwards calls to the current view; calls are ignored while no view is set.
public class ViewInvocationHandler implements InvocationHandler{

	/**
	 * Stays null until a view is set. The proxy then returns null from every call, so calls on
	 * primitive-returning methods throw.
	 */
	private  Object view;

	public ViewInvocationHandler(Object v){
		view = v;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

		if(view==null) {
			return null;
		} else {
			try {
				return method.invoke(view, args);
			} catch (InvocationTargetException ex) {
				// Rethrows the view's own exception instead of the reflection wrapper, so callers
				// see the original failure.
				throw ex.getCause();
			}
		}
	}

	public void setView(Object view) {
		this.view = view;
	}
}
