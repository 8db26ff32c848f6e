/*
 * Fills a list with emoji icons. For each Emojicon, populateHolder looks up a drawable resource id
 * from the emoji text through EmojiconHandler and sets it on the holder's image view. The holder
 * type is handed to ListBaseAdapter as a class, and its annotations name the row layout and the
 * icon's view id.
 */
package com.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvotec.club.R;
import com.common.annotation.Layout;
import com.business.core.libs.libraries.clui.annotation.ResourceId;
import com.common.bis.model.emoji.Emojicon;
import com.common.bis.widget.text.EmojiconHandler;

public class EmotionIconAdapter extends ListBaseAdapter<Emojicon, EmotionIconAdapter.EmotionViewHolder> {

    public EmotionIconAdapter(Context context) {
        // The one-argument constructor always uses EmotionViewHolder as the holder class.
        this(context, EmotionViewHolder.class);
    }

    public EmotionIconAdapter(Context context, Class<EmotionViewHolder> vHClass) {
        super(context, vHClass);
    }

    @Override
    public void populateHolder(int position, View convertView, ViewGroup parent, Emojicon item, EmotionViewHolder vH) {
        // The lookup key is the emoji text itself.
        int res = EmojiconHandler.getEmojiResId(item.getEmoji());
        vH.icon.setImageResource(res);
    }

    @Layout(R.layout.row_forum_emotion_icon_item)
    public static class EmotionViewHolder {
        @ResourceId(R.id.image)
        public ImageView icon;
    }

}
