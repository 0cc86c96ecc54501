// Stand-in for ImagePicker's ImageItem (com.lzy.widget:imagepicker 0.6.x), which no registry serves.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
}
