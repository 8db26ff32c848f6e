/*
 * Extra keys and the fallback page class shared by PageUtils and PageActivity.
 */
package com.business.core.libs.libraries.clui.page;

public class PageIntent {
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_DATA = "data";
    public static final Class<? extends Page> CLAZZ = EmptyPage.class;
}
