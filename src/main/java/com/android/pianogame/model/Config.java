/*
 * Holds no logic; renaming or retyping any public field changes what gets read, so every field
 * must keep matching the payload.
 */
package com.android.pianogame.model;

/**
 * The server's config; the field names are the JSON keys. In each ID list, index 0 is the banner
 * and index 1 the interstitial.
 */
public class Config {
    public int active_ads;
    public String admob_id;
    public String[] admob_piano;
    public String[] admob_karaoke;
    public String[] fb_piano;
    public String[] fb_karaoke;
    public String ppu;
    public String moreapp;
    public String upd;
}
