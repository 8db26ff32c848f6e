/*
 * Holds one question skill: ids, course and category, question count, answer result, text, image
 * and audio references, plus the linked question ids and outline keywords. Instances cross process
 * or component boundaries as a Parcel. Each field is written and read in one fixed order.
 * encrypt() passes several string fields through Eds.decryptAnswerSkill in place and then rebuilds
 * questionList and kwds from the resulting strings. As an ICacheAble it offers content as the
 * cache text and a fixed voice setting.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.bis.utils.Eds;
import com.common.player.impl.ICacheAble;
import com.common.player.model.VoiceSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 题目技巧Model
 */
public class QuestionSkillModel implements Parcelable , ICacheAble {

    /**
     * Returns the stored value unchanged, so the result differs depending on whether encrypt() has
     * already run on this instance.
     */
    public String getAudioUrl() {
        return audioUrl;
    }

    public int skill_id;
    public int course;
    public int questionCount;//该技巧对应题目数量
    public int cate_id;
    public String content;
    public boolean isRight;    //该技巧对应题目是否回答正确
    public String special;
    public String img;
    public String questionIds;
    public List<String> questionList;  //该技巧对应题目id列表
    public List<String> kwds;          //该技巧对应知识大纲列表
    public String audioUrl;

    /**
     * Reads values in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same position in the other, or every later field reads shifted data.
     */
    protected QuestionSkillModel(Parcel in) {
        skill_id = in.readInt();
        course = in.readInt();
        questionCount = in.readInt();
        cate_id = in.readInt();
        content = in.readString();
        // The boolean travels as a byte: any nonzero value reads as true.
        isRight = in.readByte() != 0;
        special = in.readString();
        img = in.readString();
        questionIds = in.readString();
        questionList = in.createStringArrayList();
        kwds = in.createStringArrayList();
        audioUrl = in.readString();
    }

public static final Creator<QuestionSkillModel> CREATOR = new Creator<QuestionSkillModel>() {
    @Override
    public QuestionSkillModel createFromParcel(Parcel in) {
        return new QuestionSkillModel(in);
    }

    @Override
    public QuestionSkillModel[] newArray(int size) {
        return new QuestionSkillModel[size];
    }
};

    /**
     * Each string passes through Eds.decryptAnswerSkill once per call, and the lists are derived
     * from the transformed strings. Any exception, for example a null special, is swallowed and
     * stops at that step, so fields handled before it stay changed and the rest stay untouched.
     */
    public void encrypt(){
        try{
            content = Eds.decryptAnswerSkill(content);
            special = Eds.decryptAnswerSkill(special);
            // Runs after special is transformed, so the split sees the new text. Example: "a_b"
            // gives ["a","b"]. The ArrayList copy makes the fixed-size Arrays.asList result
            // modifiable.
            kwds = new ArrayList<>(Arrays.asList(special.split("_")));
            questionIds = Eds.decryptAnswerSkill(questionIds);
            // Splits on commas: "12,34" gives ["12","34"], and an empty string gives a one-element
            // list holding "".
            questionList = new ArrayList<>(Arrays.asList(questionIds.split(",")));
            img = Eds.decryptAnswerSkill(img);
            audioUrl = Eds.decryptAnswerSkill(audioUrl);
        }catch (Exception e){
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(skill_id);
        dest.writeInt(course);
        dest.writeInt(questionCount);
        dest.writeInt(cate_id);
        dest.writeString(content);
        dest.writeByte((byte) (isRight ? 1 : 0));
        dest.writeString(special);
        dest.writeString(img);
        dest.writeString(questionIds);
        // Pairs with createStringArrayList in the constructor; both lists follow questionIds, in
        // this order.
        dest.writeStringList(questionList);
        dest.writeStringList(kwds);
        dest.writeString(audioUrl);
    }

    @Override
    public String getCacheContent() {
        return content;
    }

    /**
     * Builds a new VoiceSetting on every call: source "1", an empty ConfigEntity, speed 35 and
     * type 0, whatever the skill's data.
     */
    @Override
    public VoiceSetting getVoiceSetting() {
        VoiceSetting voiceSetting = new VoiceSetting();
        voiceSetting.setSource("1");
        VoiceSetting.ConfigEntity config = new VoiceSetting.ConfigEntity();
        voiceSetting.setConfig(config);
        voiceSetting.setVoiceSpeed(35);
        voiceSetting.setVoiceType(0);
        return voiceSetting;
    }
}
