/*
 * Draws a short emoji-rain animation on a transparent SurfaceView placed above other windows.
 * startRain stops any earlier rain, clears the surface and starts a worker thread whose run loop
 * builds 20 drops from copies of the given bitmaps, moves and draws them each frame, and stops
 * once every drop has passed the bottom of the screen. The volatile running flag is shared by the
 * UI thread, the surface callbacks and the worker, and is the loop's stop signal.
 */
package com.zalnotra.msg.ui.component.emojirain;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.taobao.message.opensdk.util.DisplayUtil;

import app.message.util.EmojiRainConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EmojiRainViewNew extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public List<EmojiDrop> drops;
    public List<Bitmap> bitmaps;
    public SurfaceHolder holder;
    /**
     * Volatile so the worker sees writes made on the UI thread and in surface callbacks.
     */
    public volatile boolean running = true;
    public Paint paint = new Paint();
    public Matrix matrix;
    public Random random = new Random();
    public int screenWidth;
    public int screenHeight;
    /**
     * The first surfaceCreated leaves the surface alone; later ones clear it.
     */
    public boolean skipFirstDraw = true;
    public Context context;
    private Thread rainThread;



    public EmojiRainViewNew(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The screen must be measured before createDrops, which draws positions from its size; drops
     * built here have no bitmap because bitmaps is still null, and run rebuilds them. Any setup
     * exception is swallowed.
     */
    public EmojiRainViewNew(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        try {
            holder = getHolder();
            holder.addCallback(this);
            setZOrderOnTop(true);
            holder.setFormat(PixelFormat.TRANSLUCENT);
            measureScreen();
            initState();
            this.createDrops();
        }catch (Exception e){

        }
    }

    /**
     * Clears the surface to transparent and also sets running false whenever a canvas is obtained,
     * so calling it stops the rain loop.
     */
    public final void clearCanvas() {
        Canvas canvas = null;
        try {

            canvas = holder.lockCanvas();
            if (canvas != null) {
                running = false;
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
                System.out.println("1");
            }
        }
    }

    public final void initState() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        matrix = new Matrix();
        random = new Random();
        drops = new ArrayList<>();
        matrix = new Matrix();
    }

    public final void createDrops() {

        drops.clear();

        for (int x = 0; x < 20; x++) { // 循环多次，使得下的雨滴多一点

            List<Bitmap> values = bitmaps;
            EmojiDrop drop = new EmojiDrop();
            if (values != null && !values.isEmpty()) { // 如果有设置图片，则随机选择一张图片作为当前雨滴的图片
                int position = random.nextInt(values.size());
                if (position >= bitmaps.size()) {
                    position = bitmaps.size() - 1;
                }
                // Each drop gets its own mutable ARGB_4444 copy, so recycling drops leaves the
                // caller's bitmaps untouched.
                drop.bitmap = bitmaps.get(position).copy(Bitmap.Config.ARGB_4444, true);
            }
            // x falls in 100 up to screenWidth minus 101 and y in minus screenHeight plus 1 up to
            // 0, so drops start above the top and enter at different times; on a 1080 by 2340
            // screen x is 100 to 979 and y is minus 2339 to 0. screenWidth must exceed 200 and
            // screenHeight be positive, or nextInt throws.
            drop.posX = random.nextInt(screenWidth - 200) + 100;// 设置雨滴的x、y坐标
            drop.posY = -random.nextInt(screenHeight);

            // Horizontal speed is minus 8 to 7 pixels per frame, rotation minus 15 to 14 degrees.
            drop.speedX = random.nextInt(16) - 8; // 设置xy方向的速度
            drop.speedY = DisplayUtil.dip2px(4.0f);
            drop.scale = 2.0f;

            drop.rotation = random.nextInt(30) - 15; // 将图片设置随机选转
            drops.add(drop);
        }
    }

    public final void measureScreen() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * True only when a running process with this app's package name reports foreground importance;
     * a null process list counts as background.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recycles the drops' copies, not the list passed to startRain, then empties drops.
     */
    public final void recycleBitmaps() {
        if (drops !=null && drops.size()>0){
            for (EmojiDrop emojiDrop : drops) {
                if (!emojiDrop.bitmap.isRecycled()) emojiDrop.bitmap.recycle();
            }
            drops.clear();
        }
    }


    public void startRain(List<Bitmap> bitmaps) {
        // The rain is skipped when the app is in the background or EmojiRainConfig declines it.
        if (!isAppInForeground())return;
        if (!EmojiRainConfig.shouldShowEmojiRain())return;
        this.bitmaps = bitmaps;
        // The previous worker is stopped and joined before drops and bitmaps are reused; an
        // interrupt during the join is restored on this thread.
        running = false;
        if (rainThread != null) {
            try {
                rainThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        running = true;
        clearCanvas();
        // Set again because clearCanvas clears running whenever it gets a canvas.
        running = true;
        rainThread = new Thread(this);
        rainThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!skipFirstDraw) {
            clearCanvas();
        } else {
            skipFirstDraw = false;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the worker at its next loop check so it no longer locks this surface.
        running = false;
    }

    @Override
    public void run() {
        // Drops are rebuilt on the worker from the bitmaps set by startRain.
        createDrops();
        boolean flag;
        Canvas canvas = null;
        while (running) {
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 透明色
                    flag = false;
                    for (int i = 0; i < drops.size(); i++) {

                        matrix.reset(); // 重置操作，因为要涉及到位移以及选转，因此每次重绘前必须重置matrix

                        drops.get(i).posX = drops.get(i).posX + drops.get(i).speedX;
                        drops.get(i).posY = drops.get(i).posY + drops.get(i).speedY; // 位置 = 速度 + 当前位置

                        // The loop continues while any drop is at or above the bottom edge. At 4dp
                        // per frame on density 3, 12 pixels, a drop starting at minus 2339 on a
                        // 2340 pixel screen leaves after about 390 frames.
                        if (drops.get(i).posY <= screenHeight) { // 还有雨滴在屏幕内

                            flag = true;
                        }

                        // Scale, then rotate about the bitmap origin, then move to the drop's
                        // position; with post calls the translation applies last.
                        matrix.setScale(drops.get(i).scale, drops.get(i).scale);
                        matrix.postRotate(drops.get(i).rotation); // 根据雨点的旋转角度来选转matrix
                        matrix.postTranslate(drops.get(i).posX, drops.get(i).posY); // 根据雨点的x y坐标来对matrix进行位移

                        canvas.drawBitmap(drops.get(i).bitmap, matrix, paint);
                    }

                    if (!flag) { // 如果雨点下完了，则停止线程
                        running = false;
                        // Copies are recycled on the worker right after the last frame.
                        recycleBitmaps();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any drawing error ends the loop; the finally block still posts a locked canvas.
                break;
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                    System.out.println("1");
                }
            }
        }
    }

    /**
     * Per-drop state, read and changed by the worker in run.
     */
    public class EmojiDrop {
        public int posX;
        public int posY;
        public int speedX;
        public int speedY;
        public float scale;
        public Bitmap bitmap;
        public float rotation;
    }


}
