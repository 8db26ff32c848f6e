/*
 * Computes two answer statistics over QueTypeModel records: the wrong-answer rate of one list, and
 * the number of distinct wrongly answered question ids across a map of lists.
 */
package com.common.bis.utils;

import android.text.TextUtils;

import com.common.model.QueTypeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 能力分析工具
 */
public class CapabilityAnalysisUtils {

    /**
     * 获取答题的错题率
     */
    public static float getWrongRate(List<QueTypeModel> list){
        if(list != null && list.size() > 0){
            // The divisor counts every item, including unanswered ones. Only answered items with
            // right != 0 count as correct, so unanswered items count as wrong. Example: 4 items, 1
            // unanswered, 2 correct gives 1 - 2/4 = 0.5.
            float totalCount = list.size();//单项掌握情况总题数
            int correctCount = 0;//单项掌握情况正确的题数
            for (QueTypeModel model : list){
                if(!TextUtils.isEmpty(model.userAnswer)){
                    if(model.right != 0){//做对了
                        correctCount++;
                    }
                }
            }

            return 1 - correctCount/(totalCount * 1.0f);
        }
        // A null or empty list gives 0.
        return 0;
    }

    /**
     * 获取答题错误的题目数量
     */
    public static int getWrongCount(Map<String, List<QueTypeModel>> map){
        List<String> idList = new ArrayList<>();
        if(map != null && map.size() > 0){
            for (Map.Entry<String, List<QueTypeModel>> entry : map.entrySet()) {
                List<QueTypeModel> queTypeModelList = entry.getValue();
                if(queTypeModelList != null && queTypeModelList.size() > 0 ) {
                    for (QueTypeModel searchModel : queTypeModelList) {
                        // An item counts as wrong when right == 0, whether answered or not. Items
                        // with an empty id are skipped, and an id wrong in several lists is
                        // counted once.
                        if (searchModel.right == 0 && !TextUtils.isEmpty(searchModel.questionId)) {
                            if (!idList.contains(searchModel.questionId)) {
                                idList.add(searchModel.questionId);
                            }
                        }
                    }
                }
            }
        }
        return idList.size();
    }
}
