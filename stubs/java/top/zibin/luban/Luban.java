// Stand-in for Luban (image compression) 1.0.x: the factory the app calls, Luban.a(Context) (the
// obfuscated name of the library's get(Context)), and the calls of the project's ImageCompressor:
// load(File), putGear(int), asObservable(). Compression is done here on this machine: the image is
// decoded at a reduced size and written as a JPEG into the app's cache directory, as the library
// does.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

public class Luban {

    /** Keeps the size close to the original, quality 60. */
    public static final int FIRST_GEAR = 1;
    /** Longest side at most 1280 px, quality 60 (the library's default). */
    public static final int THIRD_GEAR = 3;

    private static final String CACHE_DIR = "luban_disk_cache";

    private final File cacheDir;
    private File file;
    private int gear = THIRD_GEAR;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Luban a(Context context) {
        return new Luban(new File(context.getCacheDir(), CACHE_DIR));
    }

    /** The image file the next asObservable() compresses. */
    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /**
     * Compresses the loaded file when subscribed to and emits the compressed copy. The file and
     * gear are those set when this is called.
     */
    public Observable<File> asObservable() {
        final File source = file;
        final int level = gear;
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return compress(source, level);
            }
        });
    }

    private File compress(File source, int level) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) {
            throw new IOException("not an image: " + source);
        }
        int sampleSize = 1;
        if (level == THIRD_GEAR) {
            while (longest / (sampleSize * 2) >= 1280) {
                sampleSize *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        File target = new File(cacheDir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
