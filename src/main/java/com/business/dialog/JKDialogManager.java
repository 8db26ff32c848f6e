package com.business.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.business.dialog.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of dialogs waiting to be shown. Dialogs are kept by type; pop() shows the oldest one of
 * the lowest type on the activity currently on top, one dialog per call.
 */
public class JKDialogManager {

    private static final List<Entry> QUEUE = new ArrayList<>();

    private JKDialogManager() {
    }

    public static synchronized void addToQueue(int type, BaseDialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        // The same dialog is never queued twice.
        for (Entry entry : QUEUE) {
            if (entry.dialog == dialog) {
                return;
            }
        }
        int index = QUEUE.size();
        // Lower types come first, equal types keep their order.
        for (int i = 0; i < QUEUE.size(); i++) {
            if (QUEUE.get(i).type > type) {
                index = i;
                break;
            }
        }
        QUEUE.add(index, new Entry(type, dialog));
        pop();
    }

    public static synchronized void pop() {
        if (QUEUE.isEmpty()) {
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity) || top.isFinishing()) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) top;
        if (activity.getSupportFragmentManager().isStateSaved()) {
            // The dialog waits for the next resume.
            return;
        }
        Entry entry = QUEUE.remove(0);
        entry.dialog.show(activity, entry.dialog.getClass().getName());
    }

    private static class Entry {
        final int type;
        final BaseDialogFragment dialog;

        Entry(int type, BaseDialogFragment dialog) {
            this.type = type;
            this.dialog = dialog;
        }
    }
}
