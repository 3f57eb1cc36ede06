// Stand-in for ijkplayer's TextureRenderView (the video surface): a plain view that draws nothing.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain View here; ijkplayer's extends TextureView.
 */
public class TextureRenderView extends View {

    public TextureRenderView(Context context) {
        super(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
