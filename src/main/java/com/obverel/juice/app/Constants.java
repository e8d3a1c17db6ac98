/*
 * Process-wide counters: AtomicInteger increments are atomic, so each caller that increments one
 * gets a number no other caller in this process got.
 */
package com.obverel.juice.app;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counters that hand out ids which must not clash within the process: job ids of the library's
 * services and request codes of runtime permission requests.
 */
public final class Constants {

  public static final AtomicInteger SERVICE_ID_GENERATOR = new AtomicInteger(1000);

  public static final AtomicInteger PERMISSION_REQUEST_CODE_GENERATOR = new AtomicInteger(100);

  private Constants() {
  }
}
