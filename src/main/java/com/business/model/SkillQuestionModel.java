/*
 * Holds the id strings for subjects 1 and 4 and converts them in place through Eds.
 */
package com.business.model;

import com.common.bis.utils.Eds;
import com.common.bis.utils.StringUtils;

public class SkillQuestionModel {
    public String subject4Ids;
    public String subject1Ids;

    /**
     * Replaces each non-empty field with Eds.decryptAnswerSkill applied to it. An exception stops
     * the rest and is ignored, so subject4Ids stays unchanged if the call on subject1Ids fails.
     */
    public void encrypt() {
        try {
            if (StringUtils.isNotEmpty( subject1Ids )) {
                this.subject1Ids = Eds.decryptAnswerSkill( subject1Ids );
            }
            if (StringUtils.isNotEmpty( subject4Ids )) {
                this.subject4Ids = Eds.decryptAnswerSkill( subject4Ids );
            }
        } catch (Exception ignored) {
        }
    }
}
