/*
 * Single-method callback that hands its listener an int index.
 */
package com.qualato.fajie.mtpt.ui;

public interface OnIndexChangedListener {
    void onIndexChanged(int index);
}
