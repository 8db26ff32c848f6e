/*
 * Wraps a list of MyconsultItem entries in one response object.
 */
package com.common.model;

import java.util.List;

public class ConsultObject {
    public List<MyconsultItem> list;
}
