/*
 * Callback that reports a computed total amount with a text description.
 */
package com.galnovio.Listener;

public interface Listener_Total {
    public void get(double total, String description);
}
