/*
 * Draws the drawable as a circle inside the padding by filling a circle with a paint whose
 * BitmapShader holds the image, then strokes a border ring around it. The shader is built lazily
 * in onDraw and cached along with the drawable and view size it was made for. It is rebuilt only
 * when either of these changes, and a null shader leaves just the border.
 */
package com.renleria.vgtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import dxt.duke.union.R;

/**
 * 圆形头像：图片按centerCrop裁成圆形，外圈画一道边框（宽度、颜色取自布局属性civ_border_width/civ_border_color，
 * 颜色也可由setBorderColor在日夜间切换时改变）
 */
public class CircleImageView extends ImageView {

    /**
     * Border width in pixels; 0 means no ring is drawn and the image fills the whole circle.
     */
    private int borderWidth;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every rebuild; setScale resets it first, so translations from earlier rebuilds do
     * not pile up.
     */
    private final Matrix shaderMatrix = new Matrix();

    /**
     * Cache key for the shader: the drawable and the full view size at the last rebuild.
     */
    private Drawable shaderDrawable;
    private int shaderWidth;
    private int shaderHeight;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        int borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.WHITE);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on its path, so onDraw draws the ring half a width inside the outer
        // radius.
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or when padding takes all the room, nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The circle fits the shorter side, e.g. 100 by 80 content gives a radius of 40.
        float radius = Math.min(width, height) / 2f;
        // With a radius of 40 and a border of 4 the image radius is 36, and a ring stroked at 38
        // covers 36 to 40 exactly.
        float imageRadius = radius - borderWidth;

        Drawable drawable = getDrawable();
        if (drawable != null && imageRadius > 0) {
            if (drawable != shaderDrawable || shaderWidth != getWidth() || shaderHeight != getHeight()) {
                updateShader(drawable, cx, cy, imageRadius);
            }
            // No shader means the drawable could not be turned into a bitmap, so only the border
            // is drawn.
            if (bitmapPaint.getShader() != null) {
                canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
            }
        }
        if (borderWidth > 0) {
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    private void updateShader(Drawable drawable, float cx, float cy, float imageRadius) {
        shaderDrawable = drawable;
        shaderWidth = getWidth();
        shaderHeight = getHeight();
        // The side is used only for drawables that have no intrinsic size.
        int side = (int) Math.ceil(imageRadius * 2);
        Bitmap bitmap = toBitmap(drawable, side);
        if (bitmap == null) {
            bitmapPaint.setShader(null);
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // centerCrop：较短的一边缩放到圆的直径，居中
        float scale = imageRadius * 2 / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // E.g. a 200 by 100 bitmap and an image radius of 36 give a scale of 0.72, so it becomes
        // 144 by 72; the translation then centres it, and the short side spans the diameter
        // exactly.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
    }

    private static Bitmap toBitmap(Drawable drawable, int side) {
        // A bitmap drawable's own bitmap is used at its native size, and the shader matrix does
        // the scaling.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // 颜色、形状等没有固有尺寸的drawable按圆的大小绘制
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : side;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : side;
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are restored after drawing, so this copy leaves how the drawable
        // is shown elsewhere unchanged.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        return bitmap;
    }
}
