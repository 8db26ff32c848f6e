/*
 * Builds a fresh two-group menu list on each call: first the SMS and comments items, then student
 * invitation, coach invitation, feedback and settings, in that order.
 */
package com.common.utils;

import com.common.model.FunctionItem;
import com.common.model.MineFunctionGroup;

import java.util.ArrayList;
import java.util.List;

public class MineMenuUtil {

    public static List<MineFunctionGroup> getMineMenuList() {
        List<MineFunctionGroup> functionGroups = new ArrayList<>();

        // 通知
        MineFunctionGroup group1 = new MineFunctionGroup();
        group1.add(FunctionItem.sendSMSMenu());
        group1.add(FunctionItem.commentsMenu());
        functionGroups.add(group1);

        MineFunctionGroup group2 = new MineFunctionGroup();
        group2.add(FunctionItem.invitationStudentMenu());
        group2.add(FunctionItem.invitationCoachMenu());
        group2.add(FunctionItem.feedbackMenu());
        group2.add(FunctionItem.settingMenu());
        functionGroups.add(group2);
        return functionGroups;
    }


}
