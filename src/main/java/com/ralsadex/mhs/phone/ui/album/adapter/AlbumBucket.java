/*
 * Plain data for one album: its name, display name, cover path and image list, plus selectedIndex,
 * which starts at -1. ImageItem holds one image's full path, thumbnail path, name and id.
 */
package com.ralsadex.mhs.phone.ui.album.adapter;

import java.io.Serializable;
import java.util.List;

public class AlbumBucket {
    public String name;
    public String displayName;
    public String coverPath;
    public List<ImageItem> images;
    public int selectedIndex = -1;

    public AlbumBucket() {

    }

    public AlbumBucket(String name) {
        this.name = name;
    }

    public static class ImageItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public String imagePath;
        public String thumbnailPath;
        public String name;
        public String imageId;
    }
}
