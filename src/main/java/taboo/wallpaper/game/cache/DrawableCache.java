/*
 * Builds and holds four drawable lists (sprites, backgrounds, clocks and particles) decoded from
 * app assets at a square item size read from one dimension resource. load() fills the lists in
 * that order on the calling thread, then posts a LoadCompleteRunnable to the main thread. Assets
 * decoded by file path are first copied into the app's files directory by copyAsset. addListener
 * calls a Refreshable at once when loaded is set and otherwise queues it in listeners. The lists
 * are never cleared, so a second load() appends a second set.
 */
package taboo.wallpaper.game.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import emoji.live.wallpaper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import taboo.wallpaper.game.TabooApplication;
import taboo.wallpaper.game.util.BitmapUtils;
import taboo.wallpaper.game.util.IoUtils;
import taboo.wallpaper.game.util.LogUtils;

public class DrawableCache {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile DrawableCache instance;
    private List<Drawable> backgrounds = new ArrayList<Drawable>();
    private List<Drawable> sprites = new ArrayList<Drawable>();
    private List<Drawable> clocks = new ArrayList<Drawable>();
    private List<Drawable> particles = new ArrayList<Drawable>();

    /**
     * Width and height both come from style_item_size, so every generated tile is square.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Read by addListener to choose between calling back now and queuing.
     */
    boolean loaded;
    /**
     * Bound to the main looper, so the completion runnable runs on the UI thread even when load()
     * runs elsewhere.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public List<Refreshable> listeners = new ArrayList<Refreshable>();

    private DrawableCache(){
        itemWidth = TabooApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.style_item_size);
        itemHeight = TabooApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.style_item_size);
    }
    public static DrawableCache getInstance(){
        if(instance == null){
            synchronized (DrawableCache.class){
                if(instance == null){
                    instance = new DrawableCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list, so callers see later additions and their changes affect the cache.
     */
    public List<Drawable> getBackgrounds() {
        return backgrounds;
    }

    public List<Drawable> getSprites() {
        return sprites;
    }

    public List<Drawable> getClocks() {
        return clocks;
    }

    public List<Drawable> getParticles() {
        return particles;
    }

    public void load(){
        loadSprites();
        loadBackgrounds();
        loadClocks();
        loadParticles();

        // Posted only after all four loaders return, so the runnable sees filled lists.
        handler.post(new LoadCompleteRunnable(this));
    }

    private void loadSprites(){
        // Copied first because decodeFile reads from the files directory, not from assets.
        copyAsset("sprite.png");
        copyAsset("sprites_icon.png");
        Bitmap iconBitmap = BitmapUtils.decodeFile(filePath("sprites_icon.png"), itemWidth, 0, true);
        // The icon is entry 0, so sheet frames start at index 1.
        sprites.add(new BitmapDrawable(iconBitmap));

        Point size = BitmapUtils.getImageSize(filePath("sprite.png"));
        LogUtils.log(size.toString());
        // a wide sheet holds several columns per character, a tall one a single column
        if (size.x > size.y) {
            BitmapDrawable[] data = splitColumns(BitmapUtils.decodeFile(filePath("sprite.png"), 0, 0, true));
            sprites.addAll(Arrays.asList(data));
        } else {
            BitmapDrawable[] data = splitRows(BitmapUtils.decodeFile(filePath("sprite.png"), itemWidth, 0, true));
            sprites.addAll(Arrays.asList(data));
        }
    }

    /**
     * Cuts the sheet into eight full-width horizontal strips of height/8 each. For example, a
     * 100x805 sheet gives cellHeight 100 and strips at tops 0 to 700, and the bottom 5 pixels are
     * dropped.
     */
    private BitmapDrawable[] splitRows(Bitmap source) {
        BitmapDrawable[] data = new BitmapDrawable[8];
        int top = 0;
        int i = 0;
        final int cellHeight = source.getHeight() / 8;
        while (i < 8) {
            Bitmap item = Bitmap.createBitmap(source, 0, top,
                    source.getWidth(),
                    top + cellHeight > source.getHeight() ?
                            source.getHeight() - top : cellHeight);

            if (item == null) {
                data[i] = null;
            } else {
                data[i] = new BitmapDrawable(item);
            }
            top += cellHeight;
            i++;
        }
        // The sheet is recycled only after all eight strips have been cut from it.
        source.recycle();
        return data;
    }

    // takes the third of seven columns from each of the eight rows
    private BitmapDrawable[] splitColumns(Bitmap source) {
        // For a 700x800 sheet, cellWidth and cellHeight are both 100, and each strip is the
        // 100x100 cell at x 200.
        BitmapDrawable[] data = new BitmapDrawable[8];

        final int cellHeight = source.getHeight() / 8;
        final int cellWidth = source.getWidth() / 7;
        int top = 0;
        int i = 0;
        while (i < 8) {

            Bitmap item = Bitmap.createBitmap(source, cellWidth * 2, top,
                    cellWidth,
                    top + cellHeight > source.getHeight() ?
                            source.getHeight() - top : cellHeight);

            if(item == null){
                data[i] = null;
            }else {
                data[i] = new BitmapDrawable(item);
            }
            top += cellHeight;

            i++;
        }
        source.recycle();
        return data;
    }


    /**
     * Backgrounds are decoded straight from the asset stream with no file copy. An IOException
     * from list or open stops the loop, and the backgrounds already added remain.
     */
    private void loadBackgrounds(){
        try {
            String[] list = TabooApplication.getInstance().getAssets().list("backgrounds");

            for (int i = 0; i < list.length; i++) {

                String backgroundName = list[i];
                InputStream is = TabooApplication.getInstance().getAssets().open("backgrounds/" + backgroundName);

                Bitmap item = BitmapUtils.decodeStream(is, itemWidth, itemHeight, true);

                IoUtils.closeQuietly(is);
                backgrounds.add(new BitmapDrawable(item));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void loadClocks(){
        try {
            String[] list = TabooApplication.getInstance().getAssets().list("clocks");

            // The default circle comes first, so the clock built from folder clockN lands at index
            // N.
            Drawable defaultClock = TabooApplication.getInstance().getResources().getDrawable(R.drawable.circle);
            clocks.add(defaultClock);

            // Only the number of entries in "clocks" is used, so the folders must be named clock1
            // to clockN.
            for (int i = 0; i < list.length; i++) {
                Drawable clock = buildClock(i);
                clocks.add(clock);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stacks background, frame, decoration and then the hour, minute and second hands, each at a
     * fixed angle, into one static face. If the background decodes to null, every overlay returns
     * null, and the list receives a null entry.
     */
    private Drawable buildClock(int i) {

        String background = "clocks/clock" + (i + 1) + "/background.png";
        copyAsset(background);
        Bitmap bgBitmap = BitmapUtils.decodeFile(filePath(background), itemWidth, itemHeight, true);

        String frame = "clocks/clock" + (i + 1) + "/frame.png";
        copyAsset(frame);
        Bitmap result = overlayBitmap(bgBitmap, BitmapUtils.decodeFile(filePath(frame), itemWidth, itemHeight, true), 0);

        String decoration = "clocks/clock" + (i + 1) + "/decoration.png";
        copyAsset(decoration);
        result = overlayBitmap(result, BitmapUtils.decodeFile(filePath(decoration), itemWidth, itemHeight, true), 0);

        String hours = "clocks/clock" + (i + 1) + "/hours.png";
        copyAsset(hours);
        result = overlayBitmap(result, BitmapUtils.decodeFile(filePath(hours), itemWidth, itemHeight, true), 345);

        String minutes = "clocks/clock" + (i + 1) + "/minutes.png";
        copyAsset(minutes);
        result = overlayBitmap(result, BitmapUtils.decodeFile(filePath(minutes), itemWidth, itemHeight, true), 216);

        String seconds = "clocks/clock" + (i + 1) + "/seconds.png";
        copyAsset(seconds);
        result = overlayBitmap(result, BitmapUtils.decodeFile(filePath(seconds), itemWidth, itemHeight, true), 120);

        return result == null ? null : new BitmapDrawable(result);
    }

    /**
     * Draws onto target in place, centred, and returns the same bitmap. Canvas needs target to be
     * mutable. A 100 overlay on a 200 target gets an offset of 50, and an overlay larger than the
     * target is clamped to offset 0. If either bitmap is null, target is returned untouched and
     * the overlay is not recycled.
     */
    private Bitmap overlayBitmap(Bitmap target, Bitmap bitmapToOverlay, float rotation){
        if(target == null || bitmapToOverlay == null){
            return target;
        }
        Canvas canvas = new Canvas(target);
        int xOffset = (target.getWidth() - bitmapToOverlay.getWidth())/2;
        if(xOffset < 0){
            xOffset = 0;
        }
        int yOffset = (target.getHeight() - bitmapToOverlay.getHeight())/2;
        if(yOffset < 0){
            yOffset = 0;
        }
        // Multiples of 360 skip the matrix. Other angles translate to the centred offset first and
        // then rotate about the target's centre.
        if(rotation % 360 == 0){
            canvas.drawBitmap(bitmapToOverlay, xOffset, yOffset, null);
        }else{
            Matrix matrix = new Matrix();
            matrix.postTranslate(xOffset, yOffset);
            matrix.postRotate(rotation, target.getWidth()/2, target.getHeight()/2);
            canvas.drawBitmap(bitmapToOverlay, matrix, null);
        }
        // The overlay is recycled here, so callers must not reuse it.
        bitmapToOverlay.recycle();
        return target;
    }

    private void loadParticles(){
        InputStream is = null;
        try {
            is = TabooApplication.getInstance().getAssets().open("particles.png");
            // The stream is closed right after decoding. If open throws, no particles are added.
            Bitmap resource = BitmapUtils.decodeStream(is, 0, 0, true);
            IoUtils.closeQuietly(is);
            Drawable[] data = cutParticles(resource);

            particles.addAll(Arrays.asList(data));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides the sheet into a 7-column by 5-row grid, but the inner loop runs once, so only the
     * first column is used. From each cell it crops the middle third. On a 700x500 sheet, row 0
     * gives the 33x33 crop at (33,33) and row 1 the crop at (33,133).
     */
    private Drawable[] cutParticles(Bitmap resource) {
        final int cellHeight = resource.getHeight() / 5;
        final int cellWidth = resource.getWidth() / 7;
        Bitmap[] data = new Bitmap[5];
        int top = 0;
        int i = 0;
        for(int k = 0; k < 5; k++){
            int left = 0;
            for( int m = 0; m < 1 ; m++){

                data[i] = Bitmap.createBitmap(resource, cellWidth / 3 + left, cellHeight / 3 + top,
                       cellWidth / 3, cellHeight /3);

                left += cellWidth;
                if(left + cellWidth > resource.getWidth()){
                    left = resource.getWidth() - cellWidth;
                }
                i++;
            }
            top += cellHeight;
            if(top + cellHeight > resource.getHeight()){
                top = resource.getHeight() - cellHeight;
            }
        }
        resource.recycle();

        return buildParticleFrames(data);
    }

    // first frame mixes random particles, each further frame uses a single particle kind
    private Drawable[] buildParticleFrames(Bitmap[] data) {
        // Slot 0 holds the round_padding drawable, and slots 1 to 6 are generated below.
        Drawable[] frames = new Drawable[7];
        frames[0] = TabooApplication.getInstance().getResources().getDrawable(R.drawable.round_padding);
        Random random = new Random();
        int x, y, number;
        for(int p = 0; p < 7 - 1; p++){
            Bitmap frame = Bitmap.createBitmap(itemWidth, itemHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);

            for(int i = 0; i < 10; i++) {
                Bitmap particle;
                // Pass 0 scatters ten random picks from the five crops. Passes 1 to 5 each draw
                // crop p-1 ten times.
                if(p == 0){
                    number = random.nextInt(5);
                    particle = data[number];
                }else{
                    particle = data[p - 1];
                }
                if(particle != null) {
                    // nextInt needs a positive bound, so each crop must be smaller than the item
                    // size in both directions, or this throws IllegalArgumentException.
                    x = random.nextInt(itemWidth - particle.getWidth());
                    y = random.nextInt(itemHeight - particle.getHeight());

                    canvas.drawBitmap(particle, x, y, null);
                }

                // Each iteration wraps the same frame bitmap, so the slot ends up showing all ten
                // particles.
                frames[p + 1] = new BitmapDrawable(frame);

            }
        }

        return frames;
    }

    private String filePath(String name){
        // Builds the same path that copyAsset writes to for the same asset name.
        return TabooApplication.getInstance().getFilesDir() + File.separator + name;
    }

    private void copyAsset(String name){
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = TabooApplication.getInstance().getAssets().open(name);

            String output = TabooApplication.getInstance().getFilesDir() + File.separator + name;

            File file = new File(output);
            // Creates the folders for nested names such as clocks/clock1/frame.png.
            file.getParentFile().mkdirs();

            out = new FileOutputStream(output);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while((bytesRead = in.read(buffer)) > 0){
                out.write(buffer, 0, bytesRead);
            }
            out.flush();

        } catch (IOException e) {
            // On failure the file may be missing or partial. The later decodeFile sees that file,
            // and overlayBitmap tolerates a null result.
            e.printStackTrace();
        }finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * A null is ignored, and a listener already queued is not added twice.
     */
    public void addListener(Refreshable refreshable){
        if(refreshable == null){
            return;
        }
        if(loaded){
            refreshable.refresh();
        }else{
            if(!listeners.contains(refreshable)) {
                listeners.add(refreshable);
            }
        }
    }

    /**
     * Callback that addListener invokes once loading has been marked done.
     */
    public interface Refreshable{
        public void refresh();
    }
}
