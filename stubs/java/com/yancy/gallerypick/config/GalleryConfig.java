// Stand-in for GalleryPick's GalleryConfig: the settings of one picking run, made with its Builder.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {

    ImageLoader imageLoader;
    com.yancy.gallerypick.inter.a_2 callback;
    List<String> pathList = new ArrayList<>();
    boolean multiSelect;
    int maxSize = 9;
    boolean crop;
    float aspectRatioX;
    float aspectRatioY;
    int maxWidth;
    int maxHeight;
    boolean showCamera;
    String filePath;

    private GalleryConfig() {
    }

    public static class Builder {

        private final GalleryConfig config = new GalleryConfig();

        public Builder imageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(com.yancy.gallerypick.inter.a_2 callback) {
            config.callback = callback;
            return this;
        }

        /** Images already chosen; the result starts with them. */
        public Builder pathList(List<String> pathList) {
            config.pathList = pathList == null ? new ArrayList<String>() : new ArrayList<>(pathList);
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.multiSelect = multiSelect;
            config.maxSize = maxSize;
            return this;
        }

        /** Most images in the result, counting those already chosen. */
        public Builder maxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** Kept with the settings; the system picker used here has no crop step. */
        public Builder crop(boolean crop) {
            config.crop = crop;
            return this;
        }

        /** Kept with the settings; the system picker used here has no crop step. */
        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            config.crop = crop;
            config.aspectRatioX = aspectRatioX;
            config.aspectRatioY = aspectRatioY;
            config.maxWidth = maxWidth;
            config.maxHeight = maxHeight;
            return this;
        }

        /** Kept with the settings; the system picker decides whether it offers a camera. */
        public Builder isShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        /** Folder the chosen images are copied into. */
        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
