/*
 * Callback that reports a row position for an add tap and a delete tap.
 */
package com.galnovio.Listener;

public interface Listener {
    public void onAddClick(int position);

    public void onDeleteClick(int position);
}
