package com.common.model;

/**
 * One item of the consult list.
 */
public class MyconsultItem {
}
