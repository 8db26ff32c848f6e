package com.common.bis.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.business.adapter.BottomDialogEntity;
import com.common.prefs.PreferencesFactory;
import com.velvotec.club.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's bottom list dialog: its BottomDialogAdapter rows show the entries and report a tap. */
@RunWith(RobolectricTestRunner.class)
public class BottomDialogCompatTest {

    @Before
    public void freshInstall() {
        PreferencesFactory.clear();
    }

    @Test
    public void tappingAnEntryReportsItsPositionAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        BottomDialogCompat dialog = new BottomDialogCompat(activity,
                Arrays.asList(new BottomDialogEntity("Front desk"), new BottomDialogEntity("Coach", true)),
                "Call", new BottomDialogView.BottomDialogViewClickListener() {
                    @Override public void OnBottomDialogItemClick(View view, int position, String tag) {
                        clicked.add(position);
                    }
                    @Override public void OnBottomDialogCancelClick(View v, String tag) {
                    }
                });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.list_view);
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        TextView second = list.getChildAt(1).findViewById(R.id.item_title);
        assertEquals("Coach", second.getText().toString());
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(1), clicked);
        assertFalse(dialog.isShowing());
    }
}
