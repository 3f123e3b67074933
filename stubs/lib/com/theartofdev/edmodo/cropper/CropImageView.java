// Stand-in for the Android-Image-Cropper library's CropImageView, written for this app: a plain
// View that shows a bitmap fitted to the view with a crop frame on top. The frame is dragged to
// move it and resized from its corners (keeping the aspect ratio when fixed); getCroppedImage
// cuts the framed part out of the bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * Image view with a movable, resizable crop window kept in bitmap pixel coordinates. With a fixed
 * aspect ratio the window starts as the largest centred window of that ratio, otherwise as the
 * whole image. With auto zoom on, the view zooms towards the window after each resize.
 */
public class CropImageView extends View {

    /** Long side bound for bitmaps loaded by setImageUriAsync. */
    private static final int MAX_LOAD_SIZE = 2048;
    /** Share of the view the crop window is zoomed to fill when auto zoom is on. */
    private static final float AUTO_ZOOM_FILL = 0.65f;
    private static final float MAX_ZOOM = 4f;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_CORNER = 2;

    private Bitmap bitmap;
    /** Crop window in bitmap pixels. */
    private final RectF cropRect = new RectF();
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean autoZoomEnabled = true;
    private float zoom = 1f;
    /** Bitmap point shown at the view centre. */
    private float focusX;
    private float focusY;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final float density;

    private int dragMode = DRAG_NONE;
    /** Corner held while resizing: 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom. */
    private int dragCorner;
    private float lastX;
    private float lastY;
    /** Counts setImageUriAsync calls, so only the latest load is applied. */
    private int loadGeneration;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4 * density);
    }

    /** Shows bitmap (null clears the view) and resets the crop window and zoom. */
    public void setImageBitmap(Bitmap bitmap) {
        loadGeneration++;
        this.bitmap = bitmap;
        resetCropWindow();
    }

    /** Decodes the image at uri off the UI thread, scaled down to at most 2048 px, then shows it. */
    public void setImageUriAsync(final Uri uri) {
        final int generation = ++loadGeneration;
        final Context context = getContext().getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = decode(context, uri);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == loadGeneration) {
                            bitmap = loaded;
                            resetCropWindow();
                        }
                    }
                });
            }
        }).start();
    }

    /** The part of the bitmap inside the crop window, or null when no image is shown. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int right = Math.min(bitmap.getWidth(), Math.round(cropRect.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(cropRect.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /** Keeps the crop window at the aspect ratio of setAspectRatio, and resets it. */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropWindow();
    }

    /** The ratio width : height used while the aspect ratio is fixed. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("aspect ratio values must be positive");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        if (fixedAspectRatio) {
            resetCropWindow();
        }
    }

    /** With auto zoom on, the view zooms in or out after a resize so the window fills about 65% of it. */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
        if (!autoZoomEnabled && bitmap != null) {
            zoom = 1f;
            clampFocus();
            invalidate();
        }
    }

    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_LOAD_SIZE) {
                options.inSampleSize *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void resetCropWindow() {
        zoom = 1f;
        if (bitmap != null) {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            focusX = w / 2;
            focusY = h / 2;
            if (fixedAspectRatio) {
                float ratio = (float) aspectRatioX / aspectRatioY;
                float cw = w;
                float ch = w / ratio;
                if (ch > h) {
                    ch = h;
                    cw = h * ratio;
                }
                cropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
            } else {
                cropRect.set(0, 0, w, h);
            }
        } else {
            cropRect.setEmpty();
        }
        invalidate();
    }

    /** Bitmap-to-view scale at zoom 1, fitting the whole bitmap inside the view. */
    private float fitScale() {
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || vw <= 0 || vh <= 0) {
            return 1f;
        }
        return Math.min((float) vw / bitmap.getWidth(), (float) vh / bitmap.getHeight());
    }

    private float scale() {
        return fitScale() * zoom;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float toViewX(float bx) {
        return centerX() + (bx - focusX) * scale();
    }

    private float toViewY(float by) {
        return centerY() + (by - focusY) * scale();
    }

    /** Keeps the zoomed image covering the view where it is larger than the view, centred otherwise. */
    private void clampFocus() {
        if (bitmap == null) {
            return;
        }
        float s = scale();
        float halfW = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f / s;
        float halfH = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f / s;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        focusX = w <= 2 * halfW ? w / 2 : Math.max(halfW, Math.min(w - halfW, focusX));
        focusY = h <= 2 * halfH ? h / 2 : Math.max(halfH, Math.min(h - halfH, focusY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clampFocus();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float s = scale();
        matrix.reset();
        matrix.postScale(s, s);
        matrix.postTranslate(toViewX(0), toViewY(0));
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);

        float l = toViewX(cropRect.left);
        float t = toViewY(cropRect.top);
        float r = toViewX(cropRect.right);
        float b = toViewY(cropRect.bottom);
        float il = Math.max(0, toViewX(0));
        float it = Math.max(0, toViewY(0));
        float ir = Math.min(getWidth(), toViewX(bitmap.getWidth()));
        float ib = Math.min(getHeight(), toViewY(bitmap.getHeight()));
        // 窗口外的图像变暗
        canvas.drawRect(il, it, ir, t, dimPaint);
        canvas.drawRect(il, b, ir, ib, dimPaint);
        canvas.drawRect(il, t, l, b, dimPaint);
        canvas.drawRect(r, t, ir, b, dimPaint);
        canvas.drawRect(l, t, r, b, borderPaint);
        float c = Math.min(20 * density, Math.min(r - l, b - t) / 2);
        canvas.drawLine(l, t, l + c, t, cornerPaint);
        canvas.drawLine(l, t, l, t + c, cornerPaint);
        canvas.drawLine(r, t, r - c, t, cornerPaint);
        canvas.drawLine(r, t, r, t + c, cornerPaint);
        canvas.drawLine(r, b, r - c, b, cornerPaint);
        canvas.drawLine(r, b, r, b - c, cornerPaint);
        canvas.drawLine(l, b, l + c, b, cornerPaint);
        canvas.drawLine(l, b, l, b - c, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = pickDragMode(x, y);
                lastX = x;
                lastY = y;
                if (dragMode != DRAG_NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_MOVE) {
                    moveWindow((x - lastX) / scale(), (y - lastY) / scale());
                } else if (dragMode == DRAG_CORNER) {
                    resizeWindow((x - toViewX(0)) / scale(), (y - toViewY(0)) / scale());
                }
                lastX = x;
                lastY = y;
                invalidate();
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode == DRAG_CORNER && autoZoomEnabled) {
                    autoZoom();
                }
                boolean handled = dragMode != DRAG_NONE;
                dragMode = DRAG_NONE;
                if (handled && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return handled;
            default:
                return dragMode != DRAG_NONE;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int pickDragMode(float x, float y) {
        float l = toViewX(cropRect.left);
        float t = toViewY(cropRect.top);
        float r = toViewX(cropRect.right);
        float b = toViewY(cropRect.bottom);
        float[][] corners = {{l, t}, {r, t}, {r, b}, {l, b}};
        float reach = 24 * density;
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) {
                dragCorner = i;
                return DRAG_CORNER;
            }
        }
        if (x >= l && x <= r && y >= t && y <= b) {
            return DRAG_MOVE;
        }
        return DRAG_NONE;
    }

    private void moveWindow(float dx, float dy) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        dx = Math.max(-cropRect.left, Math.min(w - cropRect.right, dx));
        dy = Math.max(-cropRect.top, Math.min(h - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /** Moves the held corner to (bx, by) in bitmap pixels; the opposite corner stays put. */
    private void resizeWindow(float bx, float by) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        boolean left = dragCorner == 0 || dragCorner == 3;
        boolean top = dragCorner == 0 || dragCorner == 1;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        float minSize = Math.min(Math.min(w, h), 40 * density / scale());
        // Room from the anchor to the bitmap edge on the side of the held corner.
        float roomX = left ? anchorX : w - anchorX;
        float roomY = top ? anchorY : h - anchorY;
        float newW = Math.max(minSize, Math.min(roomX, left ? anchorX - bx : bx - anchorX));
        float newH = Math.max(minSize, Math.min(roomY, top ? anchorY - by : by - anchorY));
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            // Follow the pointer along the larger of the two sizes, then fit both into the room.
            if (newW / ratio > newH) {
                newH = newW / ratio;
            } else {
                newW = newH * ratio;
            }
            if (newW > roomX) {
                newW = roomX;
                newH = newW / ratio;
            }
            if (newH > roomY) {
                newH = roomY;
                newW = newH * ratio;
            }
        }
        cropRect.left = left ? anchorX - newW : anchorX;
        cropRect.right = left ? anchorX : anchorX + newW;
        cropRect.top = top ? anchorY - newH : anchorY;
        cropRect.bottom = top ? anchorY : anchorY + newH;
    }

    private void autoZoom() {
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float fit = fitScale();
        if (cropRect.width() <= 0 || cropRect.height() <= 0 || vw <= 0 || vh <= 0) {
            return;
        }
        float target = AUTO_ZOOM_FILL * Math.min(vw / (cropRect.width() * fit), vh / (cropRect.height() * fit));
        zoom = Math.max(1f, Math.min(MAX_ZOOM, target));
        focusX = cropRect.centerX();
        focusY = cropRect.centerY();
        clampFocus();
        invalidate();
    }
}
