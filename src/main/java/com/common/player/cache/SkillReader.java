/*
 * Either reports that an item's audio is already present or fetches it. If the PCM file cache from
 * VoiceFactory already holds the item, the click listener fires at once with a null view.
 * Otherwise realUrl is downloaded to the wrapper's computed path, and the given download listener
 * receives the results.
 */
package com.common.player.cache;

import android.view.View;

import com.business.app.CyApplication;
import com.common.player.VoiceFactory;
import com.common.player.impl.ICacheAble;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

public class SkillReader {
    public static void read(String realUrl,ICacheAble cacheAble,FileDownloadLargeFileListener downloadListener,View.OnClickListener clickListener){
        if(VoiceFactory.getInstance().getPcmFileCache(CyApplication.instance()).hasCache(cacheAble)){
            clickListener.onClick(null);
        }else{
            String filePath = new CacheAbleWrapper(cacheAble,CyApplication.instance()).getFilePath();
            FileDownloader.getImpl().create(realUrl).setPath(filePath)
                    .setListener(downloadListener).start();
        }
    }
}
