/*
 * Lists reply items, one KernelItemView each, under a title, and stays hidden until it has any.
 * bindData merges incoming ReplyToMeModel entries into the public data list, skipping those whose
 * pid is already present, then rebuilds the whole container from data. setAdapter has to be called
 * before bindData for the adapter to reach the item views. bindData never removes from data, so
 * every earlier reply is redrawn on each call.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.business.adapter.TgQuestionAdapter;
import com.velvotec.club.R;
import com.common.model.ReplyToMeModel;

import java.util.ArrayList;

public class QuestionKernelView extends LinearLayout {

    /**
     * Accumulated replies. bindData only appends to this list, and getData returns this same
     * instance.
     */
    public ArrayList<ReplyToMeModel> data = new ArrayList<>();
    public LinearLayout question_comments_title;
    public LinearLayout kernelListContainer;
    public View leftGrap;
    private TextView question_comments_tip;
    private TgQuestionAdapter adapter;
    private int courseTYpe;
    private boolean mIsVip;

    public boolean adSetted = false;

    public TextView titleTv;

    public QuestionKernelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArrayList<ReplyToMeModel> getData(){
        return data;
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_question_kernel, this);
        kernelListContainer = (LinearLayout) findViewById(R.id.ll_kernel_container);
        leftGrap = findViewById(R.id.indicator_user);
        titleTv = (TextView) findViewById(R.id.question_comments_best_hint);
        question_comments_title = (LinearLayout) findViewById(R.id.question_comments_title);
        question_comments_tip = (TextView) findViewById(R.id.question_comments_tip);
        // Hidden from the start; bindData shows it once data holds at least one reply.
        setVisibility(GONE);
    }

    public void setAdapter(TgQuestionAdapter adapter){
        this.adapter = adapter;
    }

    public void bindData(AppCompatActivity appCompatActivity, ArrayList<ReplyToMeModel> array,int courseType,boolean isVip){
        this.courseTYpe = courseType;
        //如果是会员才显示
        if (isVip){
            leftGrap.setVisibility(View.GONE);
            question_comments_tip.setVisibility(View.VISIBLE);
            titleTv.setBackgroundResource(R.drawable.icon_practice_vip_title_bg);
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // A null or empty array returns without touching the list, the views or the visibility.
        if (array != null && array.size() > 0){
            for (ReplyToMeModel meModel:array){
                if (meModel != null){
                    boolean isThere = false;
                    for (ReplyToMeModel item:data){
                        // Items with an empty pid never match, so an incoming entry with an empty
                        // or null pid is always added. E.g. data holding pid "a" and an array of
                        // "a" and "b" ends with "a" and "b".
                        if (item != null && !TextUtils.isEmpty(item.getPid()) && item.getPid().equals(meModel.getPid())){
                            isThere = true;
                        }
                    }
                    if (!isThere){
                        data.add(meModel);
                    }
                }
            }
            kernelListContainer.removeAllViews();
            for (ReplyToMeModel meModel : data){
                KernelItemView itemView = new KernelItemView(getContext(),courseTYpe,isVip);
                itemView.setAdapter(adapter);
                itemView.bindData(meModel);
                kernelListContainer.addView(itemView);
            }

            question_comments_title.setVisibility(VISIBLE);
            if (data.size() > 0){
                // adSetted flips to true on the first call that has data and a non-null activity,
                // and then stays true.
                if (!adSetted && appCompatActivity != null){
                    adSetted = true;
                }
                setVisibility(VISIBLE);
            }else{
                setVisibility(GONE);
            }
        }
    }

    public void clearData(){
    }

}
