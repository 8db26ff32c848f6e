/*
 * Network-aware view contract for the home page fragment. A presenter pushes each section's data
 * through its own setter, covering articles, banners, forum info, coach circle, admissions, rank,
 * exam videos, groups and flipper items. It calls update and hide methods to refresh banners and
 * the adapter.
 */
package com.common.presenter.viewinterface;

import com.business.core.mvp.view.INetView;
import com.common.assistant.activity.widget.FlipperCustomItemData;
import com.common.assistant.model.CoachCircleModel;
import com.common.assistant.model.IndexTaskModel;
import com.common.assistant.model.MainPageNewestInfo;
import com.common.model.bean.ArticlesEntity;
import com.common.model.bean.BannerEntity;
import com.common.model.bean.HomeGroupModel;
import com.common.model.bean.MainBbsInfo;
import com.common.question.model.BannerListEntity;

import java.util.List;

public interface IMainPageFragmentView extends INetView {
    void setJKListData(List<ArticlesEntity> data);
    void configBannerData(BannerListEntity data);
    void showHomeActImg(List<BannerEntity> data);
    void setMainBbsInfo(MainBbsInfo data);
    void setJKAdmireMoney(String money);
    void updateBanner();
    void hideBanner();
    void updateAdapter();

    /**
     * Business banners arrive as a plain list, unlike the main banners, which arrive as a
     * BannerListEntity.
     */
    void configBusinessBannerData(List<BannerEntity> data);

    void setCoachCircleData(CoachCircleModel mModel);

    void setAdmissionsViewData(MainPageNewestInfo model);

    void setCoachRankData(String coachRank);

    void setExamVideoData(IndexTaskModel mIndexTaskModel);

    void setExamSummaryNotice(int status);

    void setExamPlanNotice(int status);
    
    void loadGridDataComplete();

    void setGroupData(HomeGroupModel model);

    void setFlipperData(List<FlipperCustomItemData> list);

    void userMessageUpdate();
}
