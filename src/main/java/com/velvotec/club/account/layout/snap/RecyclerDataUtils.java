/*
 * Fills a RecyclerView with a generated list. getListString builds count strings of the form
 * label:index, and setRecyclerAdater installs a linear layout manager, a vertical divider and a
 * StringAdapter over that list.
 */
package com.velvotec.club.account.layout.snap;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerDataUtils {

    /**
     * Example: label "A" with count 3 gives [A:0, A:1, A:2]; a count of zero or less gives an
     * empty list.
     */
    private static List<String> getListString(String label, int count) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            data.add(new StringBuilder(label).append(":").append(i).toString());
        }
        return data;
    }

    public static void setRecyclerAdater(Context context, RecyclerView recyclerView, String label, int count){
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // Each call adds one more decoration, so calling this twice on the same RecyclerView
        // stacks two dividers.
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(new StringAdapter(getListString(label, count)));
    }

}
