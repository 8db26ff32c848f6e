/*
 * Fills every row with the same footer layout, reusing a recycled view when one is given and
 * ignoring both position and data. It is built with a null list.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvotec.club.R;
import com.common.model.ReplyToMeModel;

public class TgQuestionAdapter extends AbstractListAdapter<ReplyToMeModel> {

    LayoutInflater localInflater;

    public TgQuestionAdapter(Context ctx) {
        super(ctx, null);
        localInflater = LayoutInflater.from(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied.
        return convertView == null ? localInflater.inflate(R.layout.item_question_footer_view, null) : convertView;
    }
}
