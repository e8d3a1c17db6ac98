/*
 * Notified by CardDetailInteractor.share once sharing finishes, with no result.
 */
package com.obverel.showtime.vipercomponent.detail;

public interface CardDetailInteractorShareCallback {

    void onShareFinished();

}
