/*
 * Carries one public token string.
 */
package com.velvotec.club.agent.model;

public class AppInitialize {
    public String token;
}
