/*
 * A single call that carries no data, so implementers must read the new profile themselves.
 */
package com.obverel.showtime.common.misc;

/**
 * Refreshes what depends on the customer profile after it changed (login, logout, update).
 */
public interface ProfileUpdateProvider {

    void updateProfile();
}
