/*
 * Singleton that starts Firebase Performance traces and keeps them in a static map under a string
 * key until stopTrace stops and removes them. startTrace uses the category as its key, while
 * startTraceWithKey lets several traces of one category run under different keys. A later start
 * with the same key replaces the earlier map entry.
 */
package com.valrilix.app.performanceMonitoring;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;

public final class PerformanceTraceManager {

  public static final PerformanceTraceManager INSTANCE = new PerformanceTraceManager();
  private static final HashMap<String, Trace> traces = new HashMap();

  public final void startTrace(String traceKeyAndCategory) {
    // Mask 2 tells startTrace$default to use the category as the key.
    startTrace$default(this, traceKeyAndCategory, null, 2, (Object) null);
  }

  public final void startTraceWithKey(String category, String key) {
    // Any exception from creating or starting the trace is printed and swallowed, so callers never
    // see it.
    try {
      Trace trace = FirebasePerformance.getInstance().newTrace(category);
      traces.put(key, trace);
      trace.start();
    } catch (Exception e) {

      e.printStackTrace();
    }

  }

  public final void stopTrace(String key) {
    HashMap traceMap = traces;
    // An unknown key is ignored, so stopping twice or stopping a trace that never started does
    // nothing.
    if (traceMap.containsKey(key)) {
      Trace trace = (Trace) traceMap.get(key);
      if (trace != null) {
        trace.stop();
      }

      traceMap.remove(key);
    }

  }


  private PerformanceTraceManager() {
  }

  // Uses the category as the key when bit 2 of the mask is set
  public static void startTrace$default(PerformanceTraceManager manager, String category, String key, int mask, Object marker) {
    // Example: startTrace("load") passes mask 2, so key becomes "load" and the trace is stored and
    // later stopped under "load".
    if ((mask & 2) != 0) {
      key = category;
    }

    manager.startTraceWithKey(category, key);
  }

}
