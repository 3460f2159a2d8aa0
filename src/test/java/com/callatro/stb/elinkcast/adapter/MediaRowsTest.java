/*
 * Checks that each media file adapter binds its bean into its row layout. One activity holds a
 * single RecyclerView. row() swaps in each adapter with a one-item list and returns the first
 * laid-out row, and texts() joins the row's TextViews for a single comparison. Pictures load in
 * the background, so the checks poll with pause() until isRed sees the 16×16 red PNG written at
 * the start, giving up after 100 pauses of about 50 ms each.
 */
package com.callatro.stb.elinkcast.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.stb.elinkcast.AppHost;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.bean.AudioMediaBean;
import com.callatro.stb.elinkcast.bean.ImageMediaBean;
import com.callatro.stb.elinkcast.bean.M3uMediaBean;
import com.callatro.stb.elinkcast.bean.VideoMediaBean;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each file adapter's row shows its media bean. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaRowsTest {
    /**
     * Shared by row(), which replaces the adapter, so each row() call drops the previous adapter's
     * rows.
     */
    private RecyclerView list;

    @Test
    public void rowsShowTheirBeans() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // Written to the activity's files directory so that beans can point at a real file path.
        File png = new File(activity.getFilesDir(), "art.png");
        BufferedImage red = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // Fills all 256 pixels with opaque red, so any pixel sampled matches Color.RED.
        red.setRGB(0, 0, 16, 16, redPixels(), 0, 16);
        ImageIO.write(red, "png", png);

        AudioMediaBean audio = new AudioMediaBean();
        audio.set_display_name("song.mp3");
        audio.set_size("3.2 MB");
        audio.setArtist("Artist");
        audio.setAlbumImagePath(png.getPath());
        View row = row(new AudioFileAdapter(Collections.singletonList(audio)));
        assertEquals("song.mp3 3.2 MB Artist", texts(row, R.id.tv_item_audio_name, R.id.tv_item_audio_size,
                R.id.tv_item_audio_artist));
        // The album art replaces the format label ("MP3").
        TextView thumb = row.findViewById(R.id.iv_item_audio_thumb);
        // Polls up to 100 times and stops as soon as the art is set as the label's background.
        for (int i = 0; i < 100 && !isRed(thumb.getBackground()); i++) {
            pause();
        }
        assertTrue(isRed(thumb.getBackground()));
        // Once the art shows, the label text must be empty.
        assertEquals("", thumb.getText().toString());
        // A row given another song before the first one's (large) art has loaded shows the second.
        File large = new File(activity.getFilesDir(), "large.png");
        // Large, so that its load is still pending when the holder is bound to the second song.
        ImageIO.write(new BufferedImage(1200, 1200, BufferedImage.TYPE_INT_RGB), "png", large);
        AudioMediaBean first = new AudioMediaBean();
        first.set_display_name("first.mp3");
        first.setAlbumImagePath(large.getPath());
        AudioMediaBean second = new AudioMediaBean();
        second.set_display_name("second.wav");
        // none.png is never written, so the second song has no art and its row must keep the
        // format label.
        second.setAlbumImagePath(new File(activity.getFilesDir(), "none.png").getPath());
        AudioFileAdapter audios = new AudioFileAdapter(Arrays.asList(first, second));
        // One holder is bound twice in a row, as a reused view would be, without going through the
        // RecyclerView.
        BaseViewHolder holder = audios.onCreateViewHolder(list, audios.getItemViewType(0));
        audios.onBindViewHolder(holder, 0);
        audios.onBindViewHolder(holder, 1);
        // Thirty pauses (about 1.5 s) give the first song's art time to arrive; it must not
        // replace the second song's "WAV" label.
        for (int i = 0; i < 30; i++) {
            pause();
        }
        assertEquals("WAV", ((TextView) holder.getView(R.id.iv_item_audio_thumb)).getText().toString());

        M3uMediaBean m3u = new M3uMediaBean();
        m3u.set_display_name("tv.m3u");
        m3u.set_size("1 KB");
        row = row(new M3uFileAdapter(Collections.singletonList(m3u)));
        // With no art path set, the M3U row shows its "M3U" label.
        assertEquals("tv.m3u 1 KB M3U", texts(row, R.id.tv_item_audio_name, R.id.tv_item_audio_size, R.id.iv_item_audio_thumb));

        VideoMediaBean video = new VideoMediaBean();
        video.setPath(png.getPath());
        video.set_display_name("clip.mp4");
        video.set_size("10 MB");
        video.setDuration("01:30");
        // 120 and 90 become the thumbnail's layout width and height.
        row = row(new VideoFileAdapter(Collections.singletonList(video), 120, 90));
        assertEquals("01:30 clip.mp4 10 MB", texts(row, R.id.tv_item_video_duration, R.id.tv_item_video_name, R.id.tv_item_video_size));
        ImageView videoThumb = row.findViewById(R.id.iv_item_video_thumb);
        assertEquals(120, videoThumb.getLayoutParams().width);
        assertEquals(90, videoThumb.getLayoutParams().height);
        row = row(new PagerVideoFileAdapter(Collections.singletonList(video)));
        videoThumb = row.findViewById(R.id.iv_item_video_file);
        // The pager row keeps a 16:9 thumbnail using integer division: a width of 320 gives a
        // height of 180.
        assertEquals(videoThumb.getLayoutParams().width * 9 / 16, videoThumb.getLayoutParams().height);
        assertTrue(videoThumb.getLayoutParams().width > 0);

        ImageMediaBean image = new ImageMediaBean();
        image.setPath(png.getPath());
        assertImageLoaded(row(new ImageFileAdapter(Collections.singletonList(image))));
        assertImageLoaded(row(new PagerImageFileAdapter(Collections.singletonList(image))));
    }

    private View row(RecyclerView.Adapter<?> adapter) {
        list.setAdapter(adapter);
        AppHost.idle(Duration.ofMillis(100));
        // Idling for 100 ms lets layout happen; position 0 is null if no row was laid out.
        return list.getLayoutManager().findViewByPosition(0);
    }

    /** Lets Glide's threads work, then runs what they posted to the main thread. */
    private static void pause() throws InterruptedException {
        // Sleeping lets the background threads run, and idling the main looper then runs what they
        // posted.
        Thread.sleep(50);
        AppHost.idle(Duration.ZERO);
    }

    private static String texts(View row, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // Separates texts with one space and puts none before the first, giving for example
            // "song.mp3 3.2 MB Artist".
            text.append(text.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
        }
        return text.toString();
    }

    private static int[] redPixels() {
        int[] pixels = new int[16 * 16];
        Arrays.fill(pixels, 0xFFFF0000);
        return pixels;
    }

    /** The (red) picture at the bean's path replaces the placeholder. */
    private static void assertImageLoaded(View row) throws InterruptedException {
        ImageView view = row.findViewById(R.id.iv_item_image_file);
        for (int i = 0; i < 100 && !isRed(view.getDrawable()); i++) {
            pause();
        }
        assertTrue(isRed(view.getDrawable()));
    }

    private static boolean isRed(Drawable drawable) {
        // Null, or a placeholder that is not a BitmapDrawable, counts as not yet loaded.
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Samples only the centre pixel, which is (8, 8) in the unscaled 16×16 image.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.RED;
    }
}
