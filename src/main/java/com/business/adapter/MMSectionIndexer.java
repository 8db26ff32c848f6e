/*
 * Maps a section name string to a list position through getPositionForSection.
 */
package com.business.adapter;

/**
 * 自定义的SectionIndexer,同android.widget.SectionIndexer使用方式
 */
public interface MMSectionIndexer {  
    public int getPositionForSection(String section);  
  
}
