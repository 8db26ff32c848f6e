/*
 * Previews a list of photos passed in under "photoData", one zoomable page each in a ViewPager,
 * beside a horizontal strip that highlights the page on screen. selectedPhotos holds every
 * previewed photo and is not changed after initData. Pager pages, strip items and the data
 * wrappers all share its indexes, and currentIndex tracks the page on screen. resultPhotos starts
 * as a copy and holds the photos the user keeps: the title-bar menu item removes or re-adds the
 * current photo, and the item's selected state mirrors whether that photo is kept. The complete
 * label checks the size of resultPhotos against the pick options and returns their paths under
 * "photoData" with RESULT_OK.
 */
package com.business.core.libs.photomaster.pickPhoto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.business.core.libs.libraries.clui.tips.PromptBoxUtils;
import com.business.core.libs.photomaster.CLPMPickPhotoOptions;
import com.business.core.libs.photomaster.pickPhoto.adapter.CLPMPhotoViewSelectedPhotosAdapter;
import com.business.core.libs.photomaster.pickPhoto.model.CLPMAlbumPhotoModel;
import com.business.core.libs.photomaster.pickPhoto.model.CLPMPhotoViewSelectedPhotoModel;
import com.business.core.libs.photomaster.ui.CLPMBaseActivity;
import com.business.core.libs.photomaster.widget.CLPMLoadingDialog;
import com.velvotec.club.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PMPhotoViewActivity extends CLPMBaseActivity {
    private static final String KEY_START_POSITION = "start_position";

    private ViewPager viewPager;
    private RecyclerView selectedPhotoContainer;
    private TextView completeTextView;
    private TextView selectedCountTextView;
    private View menuItem;
    /**
     * Index into selectedPhotos and data of the page on screen. It starts at the launch position,
     * or 0 if none was given, and onPageSelected updates it.
     */
    private int currentIndex;
    private ArrayList<CLPMAlbumPhotoModel> selectedPhotos;
    /**
     * Photos to return, in order: the initial ones keep their places and any re-added photo goes
     * to the end.
     */
    private ArrayList<CLPMAlbumPhotoModel> resultPhotos;
    /**
     * One wrapper per entry of selectedPhotos. Its viewNow flag marks the strip item for the page
     * on screen.
     */
    private List<CLPMPhotoViewSelectedPhotoModel> data;
    private CLPMPhotoViewSelectedPhotosAdapter adapter;
    private CLPMPickPhotoOptions pickPhotoOptions;
    private CLPMLoadingDialog loadingDialog;

    public static void enterActivity(Activity activity, ArrayList<CLPMAlbumPhotoModel> data, int startPosition, CLPMPickPhotoOptions pickPhotoOptions, int requestCode) {
        Intent intent = new Intent(activity, PMPhotoViewActivity.class);
        intent.putParcelableArrayListExtra("photoData", data);
        intent.putExtra("pickOptions", pickPhotoOptions);
        intent.putExtra(KEY_START_POSITION, startPosition);

        activity.startActivityForResult(intent, requestCode);
    }

    private void initData() {
        selectedPhotos = getIntent().getParcelableArrayListExtra("photoData");
        currentIndex = getIntent().getIntExtra(KEY_START_POSITION, 0);
        pickPhotoOptions = getIntent().getParcelableExtra("pickOptions");

        // A missing extra becomes an empty list, which later makes setViews return early and the
        // menu listener ignore taps.
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }

        // The count starts at the full list size because every previewed photo starts in
        // resultPhotos.
        selectedCountTextView.setText(String.valueOf(selectedPhotos.size()));

        resultPhotos = new ArrayList<>();
        resultPhotos.addAll(selectedPhotos);

        data = new ArrayList<>();
        for (CLPMAlbumPhotoModel item : selectedPhotos) {
            CLPMPhotoViewSelectedPhotoModel selectedPhotoModel = new CLPMPhotoViewSelectedPhotoModel();
            selectedPhotoModel.setPhoto(item);
            selectedPhotoModel.setViewNow(false);

            data.add(selectedPhotoModel);
        }
        // The strip adapter receives the ViewPager, so initViews must have run before this.
        adapter = new CLPMPhotoViewSelectedPhotosAdapter(this, viewPager);
        adapter.setData(data);
        selectedPhotoContainer.setAdapter(adapter);

        resultPhotos = new ArrayList<>(selectedPhotos);
    }

    @Override
    public void onClick(View v) {
        if (v == completeTextView) {
            if (!checkSelectedCount()) {
                return;
            }
            // Example: with A, B, C previewed, unticking B and ticking it again gives the paths A,
            // C, B.
            ArrayList<String> paths = new ArrayList<>();
            for (CLPMAlbumPhotoModel photo : resultPhotos) {
                paths.add(photo.getPath());
            }

            Intent intent = new Intent();
            intent.putStringArrayListExtra("photoData", paths);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Counts resultPhotos and tries min, max, then exact, skipping each rule whose option is zero
     * or less. Only the first failure shows a message. Example: picks 3 with two photos kept fails
     * with the must-choose-3 message.
     */
    private boolean checkSelectedCount() {
        int selectedCount = this.resultPhotos.size();
        if (pickPhotoOptions.getMinPicks() > 0
                && selectedCount < pickPhotoOptions.getMinPicks()) {
            PromptBoxUtils.showMsgByShort(this, "最少需要选择" + pickPhotoOptions.getMinPicks() + "张图片");
            return false;
        } else if (pickPhotoOptions.getMaxPicks() > 0
                && selectedCount > pickPhotoOptions.getMaxPicks()) {
            PromptBoxUtils.showMsgByShort(this, "最多只能选择" + pickPhotoOptions.getMaxPicks() + "张图片");
            return false;
        } else if (pickPhotoOptions.getPicks() > 0
                && selectedCount != pickPhotoOptions.getPicks()) {
            PromptBoxUtils.showMsgByShort(this, "必须选择" + pickPhotoOptions.getPicks() + "张图片");
            return false;
        }
        return true;
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.clpm_photo_view_vp);
        selectedPhotoContainer = (RecyclerView) findViewById(R.id.clpm_selected_photos_rv);
        completeTextView = (TextView) findViewById(R.id.clpm_selected_complete_tv);
        selectedCountTextView = (TextView) findViewById(R.id.clpm_selected_count_tv);

        completeTextView.setOnClickListener(this);

        selectedPhotoContainer.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // With no item animator, the highlight changes made through notifyItemChanged appear
        // without animation.
        selectedPhotoContainer.setItemAnimator(null);

        loadingDialog = new CLPMLoadingDialog(this);
    }

    private void initTitleBar() {
        setTitle("图片预览");
        titleBar.inflateMenu(R.menu.tgpm_photo_view_menu);

        menuItem = titleBar.findViewById(R.id.clpm_menu_sure);
        // The menu item toggles whether the photo on screen is kept in the result
        titleBar.setOnMenuItemClickListener(item -> {
            // The view's selected state is read as whether the photo on screen is currently kept.
            // Taps on other items, or taps when nothing is previewed, do nothing.
            if (item.getItemId() == R.id.clpm_menu_sure && !this.selectedPhotos.isEmpty()) {
                View menuItem = titleBar.findViewById(item.getItemId());
                if (menuItem.isSelected()) {
                    menuItem.setSelected(false);

                    CLPMAlbumPhotoModel currentPhoto = this.selectedPhotos.get(this.currentIndex);
                    // remove matches by equality, so the photo leaves resultPhotos wherever it
                    // sits in the list.
                    this.resultPhotos.remove(currentPhoto);

                    selectedCountTextView.setText(String.format(Locale.getDefault(), "%d", this.resultPhotos.size()));
                } else {
                    menuItem.setSelected(true);

                    CLPMAlbumPhotoModel currentPhoto = this.selectedPhotos.get(this.currentIndex);
                    // The contains check stops a photo being added twice.
                    if (!this.resultPhotos.contains(currentPhoto)) {
                        this.resultPhotos.add(currentPhoto);
                    }

                    selectedCountTextView.setText(String.format(Locale.getDefault(), "%d", this.resultPhotos.size()));
                }
            }
            // Returning false reports the click as not handled.
            return false;
        });
    }

    private void setViews() {
        // Both lists hold the same photos at this point, so this returns only when nothing was
        // passed in. The pager then gets no adapter or listener.
        if (selectedPhotos.isEmpty() || resultPhotos.isEmpty()) {
            return;
        }

        // Every photo starts kept, so the menu item starts in its selected state.
        this.menuItem.setSelected(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The menu state is re-read from resultPhotos for each new page, so an untick on
                // one page does not carry over to the next.
                if (PMPhotoViewActivity.this.resultPhotos.contains(PMPhotoViewActivity.this.selectedPhotos.get(position))) {
                    menuItem.setSelected(true);
                } else {
                    menuItem.setSelected(false);
                }

                selectedPhotoContainer.smoothScrollToPosition(position);

                // The old highlight is cleared before currentIndex moves on. Doing these steps the
                // other way round would leave the previous strip item marked.
                data.get(currentIndex).setViewNow(false);
                adapter.notifyItemChanged(currentIndex);

                data.get(position).setViewNow(true);
                adapter.notifyItemChanged(position);

                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter is set before setCurrentItem, so a start position other than 0 fires
        // onPageSelected. There, currentIndex already equals position, so the same item is cleared
        // and then marked, and it stays highlighted.
        viewPager.setAdapter(new PhotoViewAdapter());

        viewPager.setCurrentItem(currentIndex);
        // Page 0 is already current, so no page-selected event fires for it.
        if (currentIndex == 0) {
            data.get(0).setViewNow(true);
            this.adapter.notifyItemChanged(0);
            selectedPhotoContainer.smoothScrollToPosition(0);
        }
    }

    @Override
    protected void init() {
        initViews();

        initData();

        initTitleBar();

        setViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tgpm_activity_photo_view;
    }

    /**
     * Builds one page per entry of selectedPhotos, not resultPhotos, so unticked photos stay
     * viewable and can be re-added. Each page's view is also its key: instantiateItem adds and
     * returns the PhotoView, isViewFromObject compares by identity and destroyItem removes it.
     */
    private class PhotoViewAdapter extends PagerAdapter {
        private RequestManager glide;

        public PhotoViewAdapter() {
            // Glide.with on the activity ties these image requests to the activity's lifecycle.
            glide = Glide.with(PMPhotoViewActivity.this);
        }

        @Override
        public int getCount() {
            return selectedPhotos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CLPMAlbumPhotoModel photo = selectedPhotos.get(position);

            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setMaximumScale(10);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            glide.load(photo.getPath())
                    .placeholder(R.drawable.pm_photo_place_holder)
                    .into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
