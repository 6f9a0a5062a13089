/*
 * Schedules uploads for SearchAndJsb9UploadJobService through WorkManager, and each request waits
 * for a connected network. A database-flush job is tagged DB_WORK_TAG and passed
 * ExistingWorkPolicy.REPLACE. An event job carries the event as JSON, is tagged EVENT_WORK_TAG and
 * is passed KEEP. saveSearchEvent stores an event through SearchEventStore and hands the stored id
 * to enqueueWithDbId.
 */
package com.valrilix.app.utils;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.SearchEvent;
import com.valrilix.app.services.SearchAndJsb9UploadJobService;

public class SearchUploadJobHelper extends BaseWorkJob {

  @Override
  public void enqueueDbUpload() {
      WorkManager mWorkManager = ValriLix.getDataFactory().getWorkManager();
      // Without a WorkManager, nothing is scheduled and no error is raised.
      if ((mWorkManager != null)) {
        // The "db" flag tells the worker which kind of job this is: "true" for a database flush,
        // "false" together with an eventObject JSON string.
        Data data = new Data.Builder().putString("db", "true").build();
        Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();
        OneTimeWorkRequest saveRequest = new OneTimeWorkRequest.Builder(SearchAndJsb9UploadJobService.class)
            .addTag(DB_WORK_TAG)
            .setInputData(data)
            .setConstraints(constraints)
            .build();
        AppUtils.enqueueWorkOnce(mWorkManager, saveRequest, DB_WORK_TAG, ExistingWorkPolicy.REPLACE);
      }
  }

  @Override
  public void enqueueEventUpload(Object eventObject) {
      WorkManager mWorkManager = ValriLix.getDataFactory().getWorkManager();
      if ((mWorkManager != null)) {
        Gson gson = new Gson();
        // Gson serializes the event's fields, so the worker must read the string back with a
        // matching type.
        String json = gson.toJson(eventObject);
        Data data = new Data.Builder().putString("db", "false")
            .putString("eventObject", json)
            .build();
        Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();
        OneTimeWorkRequest saveRequest = new OneTimeWorkRequest.Builder(SearchAndJsb9UploadJobService.class)
            .addTag(EVENT_WORK_TAG)
            .setInputData(data)
            .setConstraints(constraints)
            .build();
        AppUtils.enqueueWorkOnce(mWorkManager, saveRequest, EVENT_WORK_TAG, ExistingWorkPolicy.KEEP);
      }
  }

  public void saveSearchEvent(String reqHost, String reqParams, String reqType) {
      SearchEvent mSearchEvent = new SearchEvent(reqHost, reqParams, reqType);
      // The event is inserted first, so the id passed to enqueueWithDbId refers to a row that
      // already exists.
      enqueueWithDbId(SearchEventStore.insertData(mSearchEvent), mSearchEvent, SearchAndJsb9UploadJobService.class);
  }

  public SearchUploadJobHelper(Context context) {
    super(context, 202);
  }
}
