/*
 * Serializable plan entry whose public string fields are filled elsewhere, with two display
 * strings built lazily and cached on the instance. getSpanableString colors the yyrs part of a
 * "yyrs/ksrs" pair, and getSplitSubTitle joins the subject title, ksrq and kscx into HTML markup.
 * writeObject keeps the span out of Java serialization, so a deserialized copy rebuilds it on
 * first request.
 */
package com.common.model;

import android.text.SpannableString;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.business.app.CyApplication;
import com.business.core.common.util.StringUtils;
import com.business.core.common.util.SubjectUtils;
import com.velvotec.club.R;
import com.common.assistant.activity.util.StringUtil;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExaminationPlanItem implements Serializable {

    public String ep_id;
    public String id;
    public String zt;
    public String ksdd;
    public String xh;
    public String lxdz;
    public String ksdddh;
    public String create_time;
    public String update_time;
    public String ksrs;
    public String ksrq;
    public String ccmc;
    public String kscx;
    public String kskm;
    public String fzjg;
    public String yyrs;
    private SpannableString mSpannableString;

    /**
     * Clears the span for the default write and restores it in finally, so the live object keeps
     * its cache even if writing throws.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        SpannableString span = mSpannableString;
        mSpannableString = null;
        try {
            out.defaultWriteObject();
        } finally {
            mSpannableString = span;
        }
    }

    public SpannableString getSpanableString() {

        if (mSpannableString == null) {
            // Example: yyrs "12" and ksrs "30" give "12/30", colored over characters 0 to 2. It is
            // built only once, so later changes to the fields do not show.
            mSpannableString = StringUtil.getSpannableString(yyrs + "/" + ksrs, ContextCompat.getColor(CyApplication.instance(), R.color.theme_ff9137), 0, String.valueOf(yyrs).length());
        }

        return mSpannableString;
    }

    private String mSplitTitle;

    public String getSplitSubTitle() {
        // Rebuilt whenever the cache tests empty, so an entry lacking all three parts recomputes
        // on each call.
        if (StringUtils.isEmptyNull(mSplitTitle)) {
            List<String> list = new ArrayList<>();
            String kmTitle = SubjectUtils.getStrSubject(kskm);
            if (!StringUtils.isEmptyNull(kmTitle)) {
                list.add(kmTitle);
            }
            if (!StringUtils.isEmptyNull(ksrq)) {
                list.add(ksrq);
            }
            if (!StringUtils.isEmptyNull(kscx)) {
                list.add(kscx);
            }
            mSplitTitle = TextUtils.join("<font color='#ceced3'> | </font>", list);

        }
        return mSplitTitle;
    }
}
