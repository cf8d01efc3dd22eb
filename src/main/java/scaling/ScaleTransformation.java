package scaling;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** Glide's centre-crop transformation. */
public class ScaleTransformation extends CenterCrop {
}
