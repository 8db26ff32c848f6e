/*
 * A plain ArrayList of mixed item objects for the adapters.
 */
package com.business.core.libs.libraries.clui.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {
}
