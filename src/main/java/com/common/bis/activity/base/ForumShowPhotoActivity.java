/*
 * Shows the post images passed in the launching Intent as full-screen, zoomable pages that can be
 * swiped. initData reads the list, the start index, an optional title and an optional share file
 * path. prepareViewPager then builds one PhotoView per page, and updateImgInfo keeps the "n/total"
 * counter and imgModel in step with the selected page. Each page first shows a thumbnail if one is
 * cached, then loads the full image with Glide for GIF URLs or with Universal Image Loader for the
 * rest. A long press saves the disk-cached file of the current page to the album folder, and
 * onStop frees the page bitmaps and deletes the share file.
 */
package com.common.bis.activity.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.business.activity.base.BaseActionBarActivity;
import com.business.core.StorageUtils;
import com.velvotec.club.R;
import com.common.assistant.utils.PermissionDialog;
import com.common.assistant.utils.SimplePermResult;
import com.common.bis.utils.ImgSizeUtil;
import com.common.bis.utils.ViewMemoryFreeUtils;
import com.common.bis.widget.ShareDialog;
import com.common.manager.IntentHelper;
import com.common.model.forum.ImageModel;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 论坛贴子图片预览
 */

public class ForumShowPhotoActivity extends BaseActionBarActivity {

    /**
     * These are Intent extra keys. initData reads the title and share-path keys, but neither enter
     * nor getIntent sets them, so callers must add those extras themselves.
     */
    public static final String TAG_NEED_PHOTO_MODEL_LIST = "tag_need_photo_model_list";
    public static final String TAG_NEED_PHOTO_CURRENT_INDEX = "tag_need_photo_current_index";
    public static final String TAG_NEED_PHOTO_CURRENT_TITLE = "tag_need_photo_current_title";
    public static final String TAG_NEED_PHOTO_SHARE_PATH = "tag_need_photo_share_path";
    private ViewPager photoViewPager;
    private TextView countTv;
    private ArrayList<ImageModel> imgs;
    private int currentIndex;
    private DisplayImageOptions imgOptions;
    private ImageModel imgModel;
    private ShareDialog shareDialog;
    /**
     * Set when a save of the current page starts, so that repeated long presses do not save it
     * twice. It is cleared on a page change and when a save fails.
     */
    private boolean isDownloaded;
    private View mLoadingView;
    /**
     * Path of a file that onStop deletes. It comes from the share-path extra, so it is null when
     * that extra is absent; TextUtils.isEmpty treats null as empty.
     */
    private String share_path = "";
    public static void enter(Context context, ArrayList<ImageModel> images) {
        enter(context, images, 0);
    }

    public static void enter(Context context, ArrayList<ImageModel> images, int index) {
        if (context == null) {
            throw new RuntimeException("context null");
        }

        if (images == null) {
            throw new RuntimeException("images is null or isEmpty");
        }

        // Only the upper bound is checked here. For a list of 3, index 3 throws, while 0 to 2
        // pass.
        if (index >= images.size()) {
            throw new IndexOutOfBoundsException();
        }

        Intent intent = new Intent(context, ForumShowPhotoActivity.class);
        intent.putParcelableArrayListExtra(TAG_NEED_PHOTO_MODEL_LIST, images);

        intent.putExtra(TAG_NEED_PHOTO_CURRENT_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * Builds the launch intent without starting it. The list is copied into an ArrayList because
     * putParcelableArrayListExtra accepts only that type.
     */
    public static Intent getIntent(Context context, List<ImageModel> imgs, int index) {
        Intent intent = new Intent(context, ForumShowPhotoActivity.class);
        // This list goes to IntentHelper and also into the intent as an extra, next to the index.
        IntentHelper.getInstance().setIntentData(ForumShowPhotoActivity.TAG_NEED_PHOTO_MODEL_LIST, imgs);
        intent.putParcelableArrayListExtra(ForumShowPhotoActivity.TAG_NEED_PHOTO_MODEL_LIST, new ArrayList<ImageModel>(imgs));
        intent.putExtra(ForumShowPhotoActivity.TAG_NEED_PHOTO_CURRENT_INDEX, index);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_photo_view);
        // initData must run first, because prepareViewPager and updateImgInfo read imgs and
        // currentIndex.
        initData();
        // Clears only the loader's memory cache. The disk cache, which the save and thumbnail
        // lookups use, is kept.
        ImageLoader.getInstance().clearMemoryCache();

        // Disk caching is what gives the long-press save a file to copy.
        imgOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).build();
        countTv = (TextView) findViewById(R.id.text_count);
        mLoadingView = findViewById(R.id.loading_view);
        prepareViewPager();
        updateImgInfo();
        tipDialog.setCancelable(false);
    }

    public void prepareViewPager() {
        // With a null or empty list, no adapter is set and photoViewPager stays null; onRestart
        // checks for that.
        if (imgs != null && imgs.size() != 0) {
            photoViewPager = (ViewPager) findViewById(R.id.photo_view_pager);
            photoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int pos) {
                    currentIndex = pos;
                    // Saving is allowed again for each newly selected page.
                    isDownloaded = false;
                    updateImgInfo();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            PhotoViewAdapter photoViewAdapter = new PhotoViewAdapter();
            photoViewPager.setAdapter(photoViewAdapter);
            photoViewPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop recycled the page bitmaps, so a fresh adapter is set to recreate the pages and
        // reload their images. The pager then returns to the last viewed index.
        if (photoViewPager != null) {
            photoViewPager.setAdapter(new PhotoViewAdapter());
            photoViewPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLoadingView.setVisibility(View.GONE);
        ViewMemoryFreeUtils.recycleImagesFromView(photoViewPager);

        if (!TextUtils.isEmpty(share_path)) {
            File file = new File(share_path);
            if (file.exists()) {
                file.delete();
            }
        }

    }

    public void initData() {
        imgs = getIntent().getParcelableArrayListExtra(TAG_NEED_PHOTO_MODEL_LIST);
        currentIndex = getIntent().getIntExtra(TAG_NEED_PHOTO_CURRENT_INDEX, 0);
        String title = getIntent().getStringExtra(TAG_NEED_PHOTO_CURRENT_TITLE);
        share_path = getIntent().getStringExtra(TAG_NEED_PHOTO_SHARE_PATH);
        // The toolbar is shown only when a title was passed. Otherwise its container is hidden and
        // no action bar is set.
        findViewById(R.id.abs_toolbar_container).setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            setSupportActionBar((Toolbar) findViewById(R.id.abs_toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            TextView textView = (TextView) findViewById(R.id.abs_title);
            textView.setText(title);
        }
    }

    /**
     * Requires imgs to be non-null and currentIndex to be a valid position. For index 2 in a list
     * of 5, the counter reads "3/5".
     */
    private void updateImgInfo() {
        countTv.setText((currentIndex + 1) + "/" + imgs.size());
        imgModel = imgs.get(currentIndex);
    }

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * Copies through a 1024-byte buffer until read returns -1; a 2500-byte file is written as
     * 1024, 1024 and 452 bytes. The nested finally blocks close the output before the input, each
     * one even if writing throws. Any IOException reaches the caller.
     */
    public void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Each page object is the PhotoView itself. That is why isViewFromObject compares by identity
     * and destroyItem only removes the view from the container.
     */
    private class PhotoViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final ImageModel imgModel = imgs.get(position);
            String imgUrl = imgModel.getUrl();
            final PhotoView imageView = new PhotoView(container.getContext());
            imageView.setMaximumScale(8f);
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            // Runs before the full-size request, so a cached thumbnail can fill the view while the
            // large image loads.
            loadCacheThumbImage(imgModel, imageView);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // This adjusted URL is also the disk cache key used by the save handler and by
            // loadCacheThumbImage. All three must build it the same way or the lookups miss.
            imgUrl = ImgSizeUtil.appendImgUrl(8, imgUrl);
            if (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")) {
                // Glide uses whatever drawable the view holds right now as the placeholder. It
                // keeps its data in its own cache, not the one the save handler reads, so a GIF
                // page can be saved only if that cache already holds the file.
                Glide
                        .with(ForumShowPhotoActivity.this)
                        .load(imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .placeholder(imageView.getDrawable())
                        .into(new DrawableImageViewTarget(imageView));
            } else {
                // All pages share one loading view, so pages the pager preloads also toggle it.
                // Complete, failed and cancelled each hide it.
                ImageLoader.getInstance().displayImage(imgUrl, imageView,
                        imgOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                mLoadingView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                mLoadingView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                mLoadingView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                mLoadingView.setVisibility(View.GONE);
                            }
                        });
            }
            container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The save runs only after storage permission is granted. It saves the pager's
                    // current item, not this page's position.
                    PermissionDialog.requestStorage(ForumShowPhotoActivity.this, new SimplePermResult() {
                        @Override
                        public void granted() {
                            if (isDownloaded) {
                                return;
                            }
                            isDownloaded = true;

                            DiskCache discCache = ImageLoader.getInstance().getDiscCache();
                            // A page whose full image is not yet in this cache gets no file and
                            // falls through to the failure toast.
                            File file = discCache.get(ImgSizeUtil.appendImgUrl(8, imgs.get(photoViewPager.getCurrentItem()).getUrl()));

                            if (file != null && file.exists()) {

                                File path = StorageUtils.albumDir(ForumShowPhotoActivity.this);

                                try {
                                    // The name is the current time in milliseconds plus ".jpg",
                                    // whatever the cached format is; a value of 1234 gives
                                    // 1234.jpg.
                                    File out = new File(path, System.currentTimeMillis() + ".jpg");
                                    copy(file, out);
                                    // A null Uri shows no toast and leaves isDownloaded set for
                                    // this page.
                                    Uri uri = saveMediaEntry(out, "title", "desc", System.currentTimeMillis(), ExifInterface.ORIENTATION_NORMAL);
                                    if (null != uri) {
                                        Toast.makeText(ForumShowPhotoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (IOException e) {
                                    // Clearing the flag lets the user retry on the same page.
                                    isDownloaded = false;
                                    Toast.makeText(ForumShowPhotoActivity.this, "这个图片暂时不能保存", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                isDownloaded = false;
                                Toast.makeText(ForumShowPhotoActivity.this, "这个图片暂时不能保存", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return true;
                }
            });

            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        /**
         * The thumbnail is shown only when the item has a thumb URL, the full-size lookup returns
         * a File that is not an existing regular file, and the thumbnail is already on disk. In
         * every other case the method does nothing.
         */
        private void loadCacheThumbImage(ImageModel imgModel, final ImageView imageView) {
            if (imgModel == null || TextUtils.isEmpty(imgModel.getThumb())) {
                return;
            }
            String url = ImgSizeUtil.appendImgUrl(8, imgModel.getUrl());

            DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
            File file = diskCache.get(url);
            if (file == null || (file.exists() && file.isFile())) {
                return;
            }

            String thumb = imgModel.getThumb();
            File fileThumb = diskCache.get(thumb);

            if (fileThumb != null && fileThumb.exists() && fileThumb.isFile()) {
                ImageLoader.getInstance().loadImage(thumb, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        imageView.setImageBitmap(loadedImage);
                    }
                });
            }
        }
    }

    /**
     * Inserts a MediaStore row with three values: the parent folder name in lower case (default
     * locale) as the bucket, the byte size, and the absolute path. Any exception from insert is
     * printed and turned into a null result.
     */
    private Uri saveMediaEntry(File file, String title, String description, long dateTaken, int orientation) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName().toLowerCase(Locale.getDefault()));
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        ContentResolver contentResolver = getContentResolver();
        try {
            return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
