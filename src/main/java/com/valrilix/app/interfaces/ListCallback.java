/*
 * Generic list callback for appointment templates and for loaded or refreshed items of type T,
 * plus a boolean hasMore check.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.model.AppointmentListTemplate;

import java.util.List;

public interface ListCallback<T> {
    void onAppointmentsLoaded(List<AppointmentListTemplate> list);
    void onItemsLoaded(List<T> items);
    void onItemsRefreshed(List<T> items);
    boolean hasMore();
}
