package com.common.model;

/**
 * Coach level info cached as JSON by CoachHonorManager.
 */
public class CoachBasicLevelInfo {
}
