/*
 * Response body of the images call, holding the parsed wallpaper list.
 */
package com.e.wallpaper_new_code.Model;

import java.util.ArrayList;

public class Result {
    private ArrayList<wallpaper> wallpaper;

    public ArrayList<wallpaper> getWallpaper() {
        return this.wallpaper;
    }
}
