package com.common.widget.scan.model;

import java.io.Serializable;

/**
 * Result of recognising a vehicle licence picture (scan mode 1), passed on through
 * ScanResultBack.onQ. The app code reads none of its fields.
 */
public class VehicleRecognitionModel implements Serializable {
}
