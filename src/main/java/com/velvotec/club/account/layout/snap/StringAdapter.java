/*
 * Copies the strings once at construction and shows each one as a padded TextView row that
 * RecyclerView recycles. Nothing in the adapter changes the list afterwards, so getItemCount stays
 * fixed.
 */
package com.velvotec.club.account.layout.snap;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain list of text rows, one TextView per string.
 */
public class StringAdapter extends RecyclerView.Adapter<StringAdapter.ViewHolder> {

    /**
     * A private copy, so later changes to the caller's list never reach the adapter.
     */
    private final List<String> data = new ArrayList<>();

    public StringAdapter(List<String> data) {
        // A null list leaves the adapter empty, with getItemCount returning 0, instead of
        // throwing.
        if (data != null) {
            this.data.addAll(data);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 16dp converted to pixels by screen density; at density 2.0 that is 32 px, and the cast
        // truncates any fraction.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // Sized in sp so the text follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // RecyclerView.LayoutParams because the row is attached to a RecyclerView: full width,
        // with height fitting the text.
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the row typed as a TextView so onBindViewHolder needs no cast.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
