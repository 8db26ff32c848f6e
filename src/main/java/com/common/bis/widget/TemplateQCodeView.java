/*
 * Renders a recruitment poster: a background image taken from a forum topic, a block of coach
 * text, and a QR image placed at percentage coordinates from a RecruitItemModel. bindData scales
 * the topic's first image to the given width, derives the poster height from its aspect ratio,
 * positions the text block and the square QR view, and then fills in coach, school and phone lines
 * from the current user's info. The same layout can be inflated a second time, detached and fixed
 * at 320dp wide, as a share card. getShortView builds that card from the bitmap captured while the
 * on-screen poster loaded, and from the topic and model kept from the last bindData.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.business.model.UserInfoModel;
import com.velvotec.club.R;
import com.common.GlideHelper.GlideLoaderHelper;
import com.common.bis.model.forum.ForumTopicModel;
import com.common.bis.utils.DensityUtil;
import com.common.bis.utils.DipUtils;
import com.common.bis.utils.UrlUtils;
import com.common.model.ContentCoachInfoBean;
import com.common.model.RecruitItemModel;
import com.common.model.forum.ImageModel;
import com.common.utils.ViewTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateQCodeView extends LinearLayout {

    private ImageView image_poster;
    private View linear_coach_text;
    private ImageView image_ecode;
    private TextView tx_coach;
    private TextView tx_school;
    private TextView tx_phone;

    /**
     * Kept from the last non-null arguments to bindData, so later calls that pass null, as
     * initShortView does, reuse them.
     */
    private RecruitItemModel rim;
    private ForumTopicModel topic;
    // 二维码图片
    private Bitmap bt_qrcode = null;
    // 招生背景图
    private Bitmap bt_net = null;

    public TemplateQCodeView(Context context) {
        super(context);
        initView();
    }

    public TemplateQCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TemplateQCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root returns this view, so the wrap-content FrameLayout params
        // with a 5dp right margin end up on TemplateQCodeView itself.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.list_item_template, this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DipUtils.dip2px(getContext(),5);
        view.setLayoutParams(layoutParams);
        image_poster = findViewById(R.id.image_poster);
        image_ecode = findViewById(R.id.image_ecode);
        linear_coach_text = findViewById(R.id.linear_coach_text);
        tx_coach = findViewById(R.id.tx_coach);
        tx_school = findViewById(R.id.tx_school);
        tx_phone = findViewById(R.id.tx_phone);
    }

    /**
     * 获取模版分享图
     */
    public View getShortView() {
        // A share card needs the background bitmap from the on-screen poster, so nothing is built
        // before that image has loaded.
        if (bt_net == null) {
            return null;
        }
        initShortView();
        return shortView;
    }

    /**
     * 分享卡片内容布局
     */
    View shortView = null;
    private ImageView short_image_poster;
    private View short_linear_coach_text;
    private ImageView short_image_ecode;
    private TextView short_tx_coach;
    private TextView short_tx_school;
    private TextView short_tx_phone;

    public void initShortView(){
        // Inflated with no parent so the card is built off screen, apart from the views bound in
        // initView; each call replaces the previous card and all short_ view references.
        shortView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_template, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DipUtils.dip2px(getContext(),320), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DipUtils.dip2px(getContext(),5);

        short_image_poster = shortView.findViewById(R.id.image_poster);
        short_image_ecode = shortView.findViewById(R.id.image_ecode);
        short_linear_coach_text = shortView.findViewById(R.id.linear_coach_text);
        short_tx_coach = shortView.findViewById(R.id.tx_coach);
        short_tx_school = shortView.findViewById(R.id.tx_school);
        short_tx_phone = shortView.findViewById(R.id.tx_phone);

        shortView.setLayoutParams(layoutParams);

        // Passes null topic and model so bindData reuses the stored ones; this only works after an
        // earlier bindData has supplied them. The width matches the 320dp card.
        bindData(DipUtils.dip2px(getContext(),320),null,null, true);

        // Measures at exactly 320dp wide with unbounded height, then lays out at the measured
        // height, so the detached card gets real bounds without being attached to a window.
        shortView.measure(View.MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(),320), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shortView.layout(0,0, DensityUtil.dip2px(getContext(),320),shortView.getMeasuredHeight());
    }

    /**
     * 填充数据
     */
    public void bindData(int layoutWidth, ForumTopicModel topic, RecruitItemModel riModel, boolean isShortView){
        if (riModel != null){
            this.rim = riModel;
        }
        if (topic != null){
            this.topic = topic;
        }
        // Without a topic image nothing is sized or positioned; only the text lines are filled in
        // below.
        if (this.topic.getImg() != null && this.topic.getImg().size() > 0){
            ImageModel im = this.topic.getImg().get(0);
            float sw = Float.valueOf(im.getWidth());// 图片的真实宽
            float sh = Float.valueOf(im.getHeight());// 图片的真实高

            // Scales the source image to the view width: a 750x1334 image at a width of 320 gives
            // a scale of 2.34375 and a height of about 569.2, stored as 569 px.
            float scale = sw/layoutWidth;// 图片宽相对于宽度View的比例 = 图片的宽/视图的宽
            float realHeight = sh/scale;// 计算图片真实高度
            // Picks the params of whichever poster view is being bound; the branches below apply
            // them to that same view.
            ViewGroup.LayoutParams params = (isShortView ? short_image_poster : image_poster).getLayoutParams();
            params.height = (int)realHeight;

            rim.getQrcode_url();
            UserInfoModel.create().getUserInfo();
            if(isShortView){
                short_image_poster.setLayoutParams(params);
                if (bt_net != null) {
                    short_image_poster.setImageBitmap(bt_net);
                }
                int width = layoutWidth;
                //设置教练信息显示位置
                setTextLayoutXY(width, realHeight,
                        Float.valueOf(im.getWidth()), Float.valueOf(im.getHeight()),
                        rim.getImage_coach_coords(), short_linear_coach_text);
                //设置二维码显示位置
                setImageLayoutXY(width, realHeight,
                        Float.valueOf(im.getWidth()), Float.valueOf(im.getHeight()),
                        rim.getQrcode_width(), rim.getQrcode_coords(), short_image_ecode);
                if (bt_qrcode != null) {
                    short_image_ecode.setImageBitmap(bt_qrcode);
                }
            }else{
                image_poster.setLayoutParams(params);
                // Besides displaying the image, the callback keeps its bitmap in bt_net for the
                // share card.
                GlideLoaderHelper.getInstance().displayImgCompat(Glide.with(this.getContext()), UrlUtils.assembleImgUrl(im.getUrl()), image_poster, bitmap -> {
                 bt_net = bitmap;
                });
                //设置教练信息显示位置
                setTextLayoutXY(layoutWidth, realHeight,
                        Float.valueOf(im.getWidth()), Float.valueOf(im.getHeight()),
                        rim.getImage_coach_coords(), linear_coach_text);
                //设置二维码显示位置
                setImageLayoutXY(layoutWidth, realHeight,
                        Float.valueOf(im.getWidth()), Float.valueOf(im.getHeight()),
                        rim.getQrcode_width(), rim.getQrcode_coords(), image_ecode);
                if (bt_qrcode != null) {
                    image_ecode.setImageBitmap(bt_qrcode);
                }
            }

        }
        initTextContent(rim, isShortView);
    }

    /**
     * 根据视图宽、算出的视图高和百分比坐标，设置文字位置
     */
    private void setTextLayoutXY(float width, float realHeight, float sw, float sh, String text, View textView){
        String[] cptLoc = null;
        try{
            if (TextUtils.isEmpty(text)){
                return;
            }
            // A comma separates x and y; if there is no comma, a dot is used instead, so "10.80"
            // is read as 10 and 80. Input that does not split into exactly two parts leaves the
            // view where it was.
            if (text.contains(",")){
                cptLoc = text.split(",");
            }else if (text.contains(".")){
                cptLoc = text.split("\\.");
            }else{
                return;
            }
            if (cptLoc != null && cptLoc.length == 2){
                // 计算真实坐标
                int x = (int) (width*(Float.valueOf(cptLoc[0])/100));
                int y = (int) (realHeight*(Float.valueOf(cptLoc[1])/100));
                // The cast requires the text block to sit directly inside a RelativeLayout in
                // list_item_template; a non-numeric coordinate is caught below and logged.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                params.leftMargin = x;
                params.topMargin = y;
                textView.setLayoutParams(params);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }


    }
    private void setImageLayoutXY(float width, float realHeight, float sw, float sh,float imgWidth, String text, View textView){
        String[] cptLoc = null;
        try{
            if (TextUtils.isEmpty(text)){
                return;
            }
            if (text.contains(",")){
                cptLoc = text.split(",");
            }else if (text.contains(".")){
                cptLoc = text.split("\\.");
            }else{
                return;
            }
            if (cptLoc != null && cptLoc.length == 2){
                // 计算真实坐标
                int w = (int) (width*(imgWidth/sw));
                int h = w;
                int x = (int) (width*(Float.valueOf(cptLoc[0])/100));
                int y = (int) (realHeight*(Float.valueOf(cptLoc[1])/100));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                params.width = w;
                params.height = h;
                params.leftMargin = x;
                params.topMargin = y;
                textView.setLayoutParams(params);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }


    }

    /**
     * 设置模版上的文案
     */
    private void initTextContent(RecruitItemModel riModel, boolean isShortView){
        try{
            TextView[] textViews = {tx_coach, tx_school, tx_phone};
            TextView[] short_textViews = {short_tx_coach, short_tx_school, short_tx_phone};
            String color = riModel.getImage_text_color();
            // Coach info entries fill the three text views by index, in list order; a fourth entry
            // runs past the arrays, and the exception is caught and logged, leaving later entries
            // unset. A null model is caught the same way.
            for (int i = 0 ; i < riModel.getImage_coach_info().size() ; i++){
                if(isShortView){
                    resetTextUI(short_textViews[i], color, riModel.getImage_text_size(), getInformationText(riModel.getImage_coach_info().get(i).getKey(),
                            riModel.getImage_coach_info().get(i).getTitle(),
                            riModel.getImage_coach_info()));
                }else{
                    resetTextUI(textViews[i], color, riModel.getImage_text_size(), getInformationText(riModel.getImage_coach_info().get(i).getKey(),
                            riModel.getImage_coach_info().get(i).getTitle(),
                            riModel.getImage_coach_info()));
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Done last so the overlap check between the coach block and the QR view sees the texts
        // and positions set above.
        if(isShortView){
            if (ViewTools.isViewCovered(short_linear_coach_text)){
                ViewTools.relayoutCovered(short_linear_coach_text, short_image_ecode);
            }
        }else{
            if (ViewTools.isViewCovered(linear_coach_text)){
                ViewTools.relayoutCovered(linear_coach_text, image_ecode);
            }
        }
    }

    public void setTx_coach(String text) {
        tx_coach.setText(text);
    }

    public void setTx_school(String text) {
        tx_school.setText(text);
    }

    public void setTx_phone(String text) {
        tx_phone.setText(text);
    }

    public void setImage_poster(Bitmap bt) {
        image_poster.setImageBitmap(bt);
    }

    public void setImage_ecode(Bitmap bt) {
        image_ecode.setImageBitmap(bt);
    }

    /**
     * 重置文字UI
     */
    private void resetTextUI(TextView textView, String color, int size, CharSequence text){
        try{
            // The template size is divided by 4.7 to get sp, so a size of 47 becomes 10sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf(size)/4.7f);
            // An unparsable color throws here, is caught and logged, and the text below is then
            // skipped as well.
            textView.setTextColor(Color.parseColor(color));
            // Empty text keeps whatever the view already shows.
            if (!TextUtils.isEmpty(text)){
                textView.setText(text);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getInformationText(String key, String title, List<ContentCoachInfoBean> coachInfoBeans){
        // Builds "title: value" for the three known keys; any other key yields an empty string,
        // which resetTextUI ignores. The value map is rebuilt from the user info on every call.
        if (key.equals("tel")){
            return title+": "+getInformationContents(coachInfoBeans).get("tel");
        }else if (key.equals("coach")){
            return title+": "+getInformationContents(coachInfoBeans).get("coach");
        }else if (key.equals("school")){
            return title+": "+getInformationContents(coachInfoBeans).get("school");
        }
        return "";
    }
    private  Map<String, String> getInformationContents(List<ContentCoachInfoBean> coachInfoBeans){
        // Holds only the keys that appear in the list, each filled from the current user's info.
        Map<String, String> information = new HashMap<>();
        for (int i = 0; i < coachInfoBeans.size(); i++) {
            if ("coach".equals(coachInfoBeans.get(i).getKey())) {
                String nickName = UserInfoModel.create().getUserInfo().getNickName();
                // Falls back to the other nick field when the nickname is empty.
                if (TextUtils.isEmpty(nickName)) {
                    information.put("coach", UserInfoModel.create().getUserInfo().getNick());
                } else {
                    information.put("coach", nickName);
                }
            }
            if ("school".equals(coachInfoBeans.get(i).getKey())) {
                String schoolName = UserInfoModel.create().getUserInfo().getSchool().getName();
                if (!TextUtils.isEmpty(schoolName)) {
                    // 驾校网点名称形如“驾校 - 网点”时只取驾校名
                    if (schoolName.contains("-")) {
                        // Keeps everything before the first hyphen, so "A - B" becomes "A " with
                        // its trailing space, and "A-B" becomes "A".
                        information.put("school", schoolName.substring(0, schoolName.indexOf("-")));
                    } else {
                        information.put("school", schoolName);
                    }
                } else {
                    // Uses a fixed placeholder text when the user has no school name.
                    information.put("school", "暂无驾校");
                }
            }
            if ("tel".equals(coachInfoBeans.get(i).getKey())) {
                information.put("tel", UserInfoModel.create().getUserInfo().getPhone());
            }
        }
        return information;
    }

}
