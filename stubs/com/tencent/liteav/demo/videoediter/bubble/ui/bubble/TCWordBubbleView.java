// Stand-in for the video SDK demo's caption layer: a layer view whose image is its text drawn in its colour,
// inside the text area of its bubble picture when it has one.
package com.tencent.liteav.demo.videoediter.bubble.ui.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tencent.liteav.demo.videoediter.bubble.utils.TCBubbleInfo;
import com.tencent.liteav.demo.videoediter.common.widget.layer.TCLayerOperationView;

public class TCWordBubbleView extends TCLayerOperationView {
    private TCBubbleViewParams mParams;

    public TCWordBubbleView(Context context) {
        super(context);
    }

    public TCBubbleViewParams getBubbleParams() {
        return mParams;
    }

    public void setBubbleParams(TCBubbleViewParams params) {
        mParams = params;
        setImageBitamp(render(params));
    }

    private static Bitmap render(TCBubbleViewParams params) {
        String text = params.text != null ? params.text : "";
        TCBubbleInfo info = params.wordParamsInfo != null ? params.wordParamsInfo.getBubbleInfo() : null;
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(params.wordParamsInfo != null ? params.wordParamsInfo.getTextColor() : Color.WHITE);
        paint.setTextSize(info != null && info.getDefaultSize() > 0 ? info.getDefaultSize() : 40);
        Bitmap bubble = params.bubbleBitmap;
        if (bubble == null) {
            int width = (int) Math.min(Math.ceil(paint.measureText(text)), paint.getTextSize() * 12) + 1;
            StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            int pad = (int) (paint.getTextSize() / 4);
            Bitmap bitmap = Bitmap.createBitmap(width + 2 * pad, layout.getHeight() + 2 * pad, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(pad, pad);
            layout.draw(canvas);
            return bitmap;
        }
        int w = info != null && info.getWidth() > 0 ? info.getWidth() : bubble.getWidth();
        int h = info != null && info.getHeight() > 0 ? info.getHeight() : bubble.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bubble, null, new Rect(0, 0, w, h), null);
        float[] r = info != null ? info.getRect() : new float[4];
        Rect area = r[2] > r[0] && r[3] > r[1] ? new Rect((int) r[0], (int) r[1], (int) r[2], (int) r[3])
                : new Rect(w / 10, h / 10, w - w / 10, h - h / 10);
        StaticLayout layout;
        while (true) {
            layout = new StaticLayout(text, paint, Math.max(1, area.width()), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            if (layout.getHeight() <= area.height() || paint.getTextSize() <= 8) break;
            paint.setTextSize(paint.getTextSize() * 0.9f);
        }
        canvas.translate(area.left, area.top + Math.max(0, (area.height() - layout.getHeight()) / 2));
        layout.draw(canvas);
        return bitmap;
    }
}
