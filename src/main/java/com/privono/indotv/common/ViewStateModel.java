/*
 * Observable screen state for data binding. State 0 shows loading, 1 shows content and 2 shows the
 * empty view, while any other value, including the initial -1, hides all three.
 */
package com.privono.indotv.common;

import android.view.View;

import java.io.Serializable;

public final class ViewStateModel extends androidx.databinding.BaseObservable implements Serializable {

    public int state = -1;

    public ViewStateModel() {
        state = -1;
    }

    public final int getLoadingVisibility() {
        if (state == 0) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    public final int getContentVisibility() {
        if (state == 1) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    public final int getEmptyVisibility() {
        if (state == 2) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    /**
     * Only this setter notifies bindings, so writing the public state field directly leaves bound
     * views stale. For example, setState(1) makes getContentVisibility return VISIBLE and the
     * other two getters return GONE.
     */
    public final void setState(int state) {
        this.state = state;
        notifyPropertyChanged(4);
        notifyPropertyChanged(6);
        notifyPropertyChanged(2);
        notifyPropertyChanged(7);
    }
}
