/*
 * Abstract RecyclerView.LayoutManager base with no members; subclasses supply all layout and
 * scrolling.
 */
package com.business.views.marquee;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseLoopManager extends RecyclerView.LayoutManager {
}
