// Stand-in for Firebase JobDispatcher's com.firebase.jobdispatcher.JobParameters (firebase-jobdispatcher, not served; the jobs now run on WorkManager and only pass the value along).
package com.firebase.jobdispatcher;

public interface JobParameters {
}
