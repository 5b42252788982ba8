package com.jalvomex.photovideos.data;

/**
 * One photo of the device: its file, its folder, and how many times it is chosen.
 */
public class ImageItem {
    public String path;
    public String folderName;
    public int selectedNumber;
    public int position;
}
