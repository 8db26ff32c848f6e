package com.common.widget.scan.model;

import java.io.Serializable;

/**
 * Result of recognising a driving licence picture (scan mode 4), passed on through
 * ScanResultBack.onP. The app code reads none of its fields.
 */
public class DriverRecognitionModel implements Serializable {
}
