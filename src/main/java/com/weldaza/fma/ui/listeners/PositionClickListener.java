/*
 * Click listener fixed to one position when it is built, so a single OnPositionClickListener can
 * serve many views and learn from each click which position and view it came from.
 */
package com.weldaza.fma.ui.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final OnPositionClickListener listener;
    final int position;

    public interface OnPositionClickListener {
        void onPositionClick(int position, View v);
    }

    public PositionClickListener(OnPositionClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.listener.onPositionClick(this.position, v);
    }
}
