/*
 * Single-method callback that hands a MotionEvent to its implementer.
 */
package ir.lormevel.pajooheshyar.presenter.adapters;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    void getTouchCoordinates(MotionEvent ev);
}
