/*
 * Navigation contract for closing the purchase page. DUMMY_ROUTER is a ready-made implementation
 * whose dismiss method only writes an info log line under this TAG.
 */
package com.obverel.showtime.vipercomponent.purchaseweb;

import com.obverel.juice.util.Log;

public interface PurchaseWebRouter {
    String TAG = PurchaseWebRouter.class.getSimpleName();

    PurchaseWebRouter DUMMY_ROUTER = new PurchaseWebRouter(){
        @Override
        public void dismissPurchasePage() {
            Log.i(TAG, "Called DUMMY dismissPurchase method!");
        }
    };

    void dismissPurchasePage();
}
