package com.business.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.assistant.model.SuperGoldSignModel;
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

/** The super-gold sign-in row: signed, open and not-yet-open days, and the tap on the open one. */
@RunWith(RobolectricTestRunner.class)
public class SuperGoldAdapterTest {

    @Before
    public void freshInstall() {
        PreferencesFactory.clear();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDaysAndReportsTheTapOnTheOpenDay() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SuperGoldAdapter adapter = new SuperGoldAdapter(new ArrayList<>(Arrays.asList(
                new SuperGoldSignModel("1", "10", "0", false),
                new SuperGoldSignModel("2", "20", "1", false),
                new SuperGoldSignModel("3", "30", "2", false))), 30);
        List<String> tapped = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) ->
                tapped.add(view.getId() == R.id.item_super_gold
                        ? position + ":" + adapter.getData().get(position).getDay() : "other view"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        assertEquals("已签", text(list, 0, R.id.adapter_gold_day));
        assertEquals("", text(list, 0, R.id.adapter_gold_number));
        assertEquals("第2天", text(list, 1, R.id.adapter_gold_day));
        assertEquals("20", text(list, 1, R.id.adapter_gold_number));
        assertEquals("第3天", text(list, 2, R.id.adapter_gold_day));

        list.getChildAt(0).findViewById(R.id.item_super_gold).performClick();
        list.getChildAt(2).findViewById(R.id.item_super_gold).performClick();
        list.getChildAt(1).findViewById(R.id.item_super_gold).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1:2"), tapped);
    }
}
