/*
 * Serializable tree of titled text entries. The top list holds categories, each with a category id
 * and child entries that carry a title, detail text and knowledge id.
 */
package com.common.model;

import java.io.Serializable;
import java.util.List;

public class TextModel implements Serializable {

	public static class TextChildrenModel implements Serializable {
		public String title;
		public List<TextChildModel> mChildList;
		public int categoryId;

		public static class TextChildModel implements Serializable {
			public String title;
			public String detail;
			public int knowledgeId;

		}

	}

	public List<TextChildrenModel> mlist;

}
