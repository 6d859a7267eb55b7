package com.e.wallpaper_new_code.Model;

/**
 * One list entry, carrying only the thumbnail address the adapter loads.
 */
public class wallpaper {
    private String thumbnail;

    public String getThumbnail() {
        return this.thumbnail;
    }
}
