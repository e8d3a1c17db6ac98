/*
 * Turns share data into the extras bundle that a platform's intent reads.
 */
package com.obverel.juice.service.sharing;

import android.os.Bundle;

public interface SharingStrategy {
    Bundle process(Bundle data);
}
