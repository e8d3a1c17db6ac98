/*
 * Re-exports two AtomicInteger counters of the library under the application's package; both
 * fields refer to the library's own objects, so an incrementAndGet here advances the same counter
 * the library draws from.
 */
package com.obverel.showtime.common.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The application's view of the library counters: the same objects as in
 * {@link com.obverel.juice.app.Constants}, so request codes drawn here never clash with those the
 * library draws (e.g. LocationManager's location request).
 */
public final class Constants {

    public static final AtomicInteger SERVICE_ID_GENERATOR =
            com.obverel.juice.app.Constants.SERVICE_ID_GENERATOR;

    public static final AtomicInteger PERMISSION_REQUEST_CODE_GENERATOR =
            com.obverel.juice.app.Constants.PERMISSION_REQUEST_CODE_GENERATOR;

    private Constants() {
    }
}
