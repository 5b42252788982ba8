/*
 * Lists MediaStore songs, or a file picked through ACTION_GET_CONTENT. Choosing one copies it into
 * selectedMusic, resets the range seek bar to the whole song in milliseconds and prepares a fresh
 * MediaPlayer asynchronously. In togglePlayback, playState, endReached and seekOnStartPending
 * decide whether play resumes where it paused or seeks back to the range start. Done runs ffmpeg
 * to cut the selected range to an MP3 in the folder that AppSettings.VIDEO_DIR resolves to, with a
 * modal dialog showing while the cut runs. The player is released before each new selection and on
 * destroy, and pending progress ticks are dropped on destroy.
 */
package com.jalvomex.photovideos.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.MusicData;
import com.jalvomex.photovideos.util.AppSettings;
import com.jalvomex.photovideos.util.AudioUtils;
import com.jalvomex.photovideos.util.FileUtils;
import com.jalvomex.photovideos.view.RangeSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Chooses the slideshow's music: the device's songs (or another file), a range of the chosen song
 * played back, and that range cut with ffmpeg into the app's temporary folder.
 */
public class SongEditActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult to tell the file picker's answer apart from other results.
     */
    private static final int REQUEST_PICK_AUDIO = 11;
    final int STATE_STOPPED = 0;
    final int STATE_PLAYING = 1;
    final int STATE_PAUSED = 2;
    /**
     * Starts STOPPED, and releasePlayer puts it back there. togglePlayback seeks to the range
     * start from that state.
     */
    int playState = STATE_STOPPED;
    ImageView playButton;
    MediaPlayer mediaPlayer;
    View contentLayout;
    RangeSeekBar rangeSeekBar;
    /**
     * When true, the next play seeks back to the range start instead of resuming.
     */
    boolean endReached = false;
    /**
     * Also forces the next play to seek to the range start; togglePlayback clears it once playing.
     */
    boolean seekOnStartPending = false;
    Handler delayHandler = new Handler();
    SearchView searchView;
    /**
     * Absolute path of the MP3 being cut, set by saveSong just before ffmpeg runs.
     */
    String tempOutputPath;
    MusicData selectedMusic;
    Dialog progressDialog;
    /**
     * Every usable song read from MediaStore, before any search filter.
     */
    private final List<MusicData> songs = new ArrayList<>();
    /**
     * The filtered view handed to the adapter by reference: filterSongs rewrites this same list,
     * then notifies the adapter.
     */
    private final List<MusicData> shownSongs = new ArrayList<>();
    private MusicAdapter adapter;
    private TextView rangeText;
    /**
     * Posted one second after a song is chosen and removed on destroy.
     */
    private final Runnable progressTask = new SongProgressTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_edit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new SongFinishClickListener(this));
        toolbar.inflateMenu(R.menu.menu_song_edit);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.item_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SongSearchListener(this));
        searchView.setOnSearchClickListener(new SongToolbarClickListener(this, toolbar, searchItem));
        searchView.setOnCloseListener(new SongSearchCloseListener(this, toolbar, searchItem));
        searchView.setOnQueryTextFocusChangeListener(new SongFocusListener(this));
        toolbar.getMenu().findItem(R.id.item_open_file).setOnMenuItemClickListener(new SongMenuItemListener(this));
        // Done cuts the range. saveSong simply returns when no song is chosen or the range is too
        // short.
        toolbar.getMenu().findItem(R.id.item_done).setOnMenuItemClickListener(item -> {
            saveSong();
            return true;
        });

        contentLayout = findViewById(R.id.layout_song_range);
        rangeSeekBar = findViewById(R.id.range_seek_bar);
        rangeSeekBar.setListener(new SongRangeSeekListener(this));
        rangeText = findViewById(R.id.tv_song_range);
        playButton = findViewById(R.id.iv_song_play);
        playButton.setOnClickListener(v -> togglePlayback());

        RecyclerView songList = findViewById(R.id.rv_songs);
        songList.setLayoutManager(new LinearLayoutManager(this));
        // The position indexes shownSongs, so a tap picks from the filtered list, not from every
        // song.
        adapter = new MusicAdapter(shownSongs, position -> selectSong(shownSongs.get(position)));
        songList.setAdapter(adapter);
        loadSongs();
    }

    /** The device's songs from MediaStore, by title. */
    private void loadSongs() {
        songs.clear();
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MusicData song = new MusicData();
                song.setPath(cursor.getString(0));
                song.setTitle(cursor.getString(1));
                song.setDuration(cursor.getLong(2));
                // Rows without a path or with a duration of 0 or less are skipped, so every listed
                // song can be seeked and cut.
                if (song.getPath() != null && song.getDuration() > 0) {
                    songs.add(song);
                }
            }
            cursor.close();
        }
        // An empty query matches every title, so the full list shows at first.
        filterSongs("");
    }

    void filterSongs(String query) {
        // A null query counts as empty. Both the query and each title are lowercased with the
        // default locale, so "ROCK" matches "Rock On".
        String text = query == null ? "" : query.toLowerCase(Locale.getDefault());
        shownSongs.clear();
        for (MusicData song : songs) {
            // String.valueOf turns a null title into "null" rather than throwing, so such a row
            // still takes part in the match.
            if (String.valueOf(song.getTitle()).toLowerCase(Locale.getDefault()).contains(text)) {
                shownSongs.add(song);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides every toolbar item except the one passed in, checked by identity.
     */
    void setMenuItemsVisible(Menu menu, MenuItem except, boolean visible) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) != except) {
                menu.getItem(i).setVisible(visible);
            }
        }
    }

    void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*");
        // A chooser with no title, listing any app that can return audio.
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_AUDIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null Intent or a missing Uri is ignored silently.
        if (requestCode == REQUEST_PICK_AUDIO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = pathOf(data.getData());
            // A path that cannot be resolved counts as duration 0, and any duration of 0 or less
            // is refused with a toast.
            long duration = path == null ? 0 : AudioUtils.getDurationMs(path);
            if (duration <= 0) {
                Toast.makeText(this, getString(R.string.choose_other_file), Toast.LENGTH_SHORT).show();
                return;
            }
            MusicData song = new MusicData();
            song.setPath(path);
            // A picked file has no MediaStore title here, so its file name is used instead.
            song.setTitle(new File(path).getName());
            song.setDuration(duration);
            selectSong(song);
        }
    }

    /** The file path of a picked audio Uri: a file Uri's own, or MediaStore's. */
    private String pathOf(Uri uri) {
        // A file Uri carries its path directly; any other Uri is looked up in MediaStore's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor. A provider that rejects the query ends in the null
        // return below.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Plays the song from the start of its range, which at first is the whole song. */
    private void selectSong(MusicData song) {
        // The old player is freed first, so only one MediaPlayer exists at a time.
        releasePlayer();
        // selectedMusic is a new object holding the song's values, not the list's own entry.
        selectedMusic = new MusicData();
        selectedMusic.setPath(song.getPath());
        selectedMusic.setTitle(song.getTitle());
        selectedMusic.setDuration(song.getDuration());
        // The range covers the whole song, e.g. 0 to 215000 for a 3:35 song.
        rangeSeekBar.setRangeValues(0, (int) song.getDuration());
        showRange();
        contentLayout.setVisibility(View.VISIBLE);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(song.getPath());
            mediaPlayer.setOnPreparedListener(new SongPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new SongCompletionListener(this));
            // prepareAsync returns at once; the player is ready only when its prepared listener
            // fires.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.choose_other_file), Toast.LENGTH_SHORT).show();
            // On failure the STOPPED state set by releasePlayer stays, and no progress task is
            // posted.
            return;
        }
        // PLAYING is set before preparation ends. pausePlayback catches IllegalStateException for
        // that window.
        playState = STATE_PLAYING;
        endReached = false;
        seekOnStartPending = false;
        playButton.setImageResource(R.drawable.ic_pause_black_24dp);
        delayHandler.removeCallbacks(progressTask);
        // The pending tick is removed first, so a quick change of song never leaves two ticking
        // tasks.
        delayHandler.postDelayed(progressTask, 1000);
    }

    private void showRange() {
        rangeText.setText(AudioUtils.formatDuration(rangeSeekBar.getSelectedMinValue().longValue()) + " - "
                + AudioUtils.formatDuration(rangeSeekBar.getSelectedMaxValue().longValue()));
    }

    void pausePlayback() {
        // The range text is refreshed even when nothing is playing.
        showRange();
        // Only a playing player is paused; paused or stopped states are left as they are.
        if (mediaPlayer != null && playState == STATE_PLAYING) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                // not prepared yet
                e.printStackTrace();
            }
            playState = STATE_PAUSED;
            playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
    }

    /** Plays on, or again from the range's start once it ended or the range moved. */
    private void togglePlayback() {
        // No song has been chosen yet, or the last player was released.
        if (mediaPlayer == null) {
            return;
        }
        if (playState == STATE_PLAYING) {
            pausePlayback();
            return;
        }
        // A plain pause resumes from where it stopped. A stop, an end of range or a moved range
        // restarts from the range start instead.
        if (seekOnStartPending || endReached || playState == STATE_STOPPED) {
            // The cast holds because setRangeValues was given ints.
            mediaPlayer.seekTo(((Integer) rangeSeekBar.getSelectedMinValue()).intValue());
        }
        mediaPlayer.start();
        seekOnStartPending = false;
        endReached = false;
        playState = STATE_PLAYING;
        playButton.setImageResource(R.drawable.ic_pause_black_24dp);
    }

    /** Cuts the chosen range into the app's temporary folder; SongEditResultListener finishes. */
    private void saveSong() {
        if (selectedMusic == null) {
            return;
        }
        int start = ((Integer) rangeSeekBar.getSelectedMinValue()).intValue();
        int end = ((Integer) rangeSeekBar.getSelectedMaxValue()).intValue();
        // Compares whole seconds: 1200..1900 ms gives 1 - 1 = 0 and is refused, while 1900..2100
        // ms gives 2 - 1 = 1 and passes.
        if (end / 1000 - start / 1000 == 0) {
            Toast.makeText(this, getString(R.string.time_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        // Playback is paused so the preview does not keep sounding while the cut runs.
        pausePlayback();
        File folder = new File(FileUtils.resolvePath(AppSettings.VIDEO_DIR));
        folder.mkdirs();
        // The timestamp in the name keeps each cut from overwriting an earlier one.
        tempOutputPath = new File(folder, "audio_" + System.currentTimeMillis() + ".mp3").getAbsolutePath();
        // -ss comes before -i, so ffmpeg seeks in the input. For 61500..91500 ms the arguments are
        // "61.5" and "30.0". -vn drops any picture stream, and libmp3lame writes the MP3.
        String[] command = {"-ss", String.valueOf(start / 1000f), "-i", selectedMusic.getPath(),
                "-t", String.valueOf((end - start) / 1000f), "-vn", "-c:a", "libmp3lame", tempOutputPath};
        // Indeterminate and not cancelable. It is dismissed in the catch below when ffmpeg cannot
        // start.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true, false);
        com.github.hiteshsondhi88.libffmpeg.FFmpeg ffmpeg = com.github.hiteshsondhi88.libffmpeg.FFmpeg.getInstance(this);
        try {
            ffmpeg.loadBinary(new SongEmptyCallback(this));
            ffmpeg.loadBinary(new SongEditHandler(this));
            // The cut's outcome is delivered to SongEditResultListener.
            ffmpeg.execute(command, new SongEditResultListener(this));
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException | com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            // No listener will run when execute threw, so the dialog is dismissed here.
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.choose_other_file), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers the file in MediaStore with its path, title, MP3 type and duration in
     * milliseconds.
     */
    void addToMediaStore(Context context, String path, long duration, String title) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.AudioColumns.DURATION, duration);
        // A refused registration is only logged; the cut file is used by its path.
        try {
            context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void renameFile(File from, File to) {
        // A missing source is skipped. The result of renameTo is not checked.
        if (from.exists()) {
            from.renameTo(to);
        }
    }

    @Override
    public void onBackPressed() {
        // "No" just closes the dialog; only "Yes" acts, through SongExitDialogListener.
        new AlertDialog.Builder(this)
                .setMessage(R.string.do_you_want_exit)
                .setPositiveButton(R.string.yes, new SongExitDialogListener(this))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback, so the MediaPlayer keeps its position for a later
        // resume.
        pausePlayback();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        // Drops the pending progress task, so no tick reaches a destroyed screen.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Set to STOPPED even when there was no player, so the next play seeks to the range start.
        playState = STATE_STOPPED;
    }

    /** The song rows: title and length; a tap chooses the song. */
    static class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {
        interface OnItemClickListener {
            void onItemClick(int position);
        }

        /**
         * The activity's shownSongs list itself, so changes made by filterSongs show after notify.
         */
        final List<MusicData> items;
        final OnItemClickListener listener;

        MusicAdapter(List<MusicData> items, OnItemClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
            // The holder keeps this adapter so its click listener can reach the adapter's
            // listener.
            return new MusicViewHolder(view, this);
        }

        @Override
        public void onBindViewHolder(MusicViewHolder holder, int position) {
            // Each row shows the title and the duration formatted by AudioUtils.formatDuration
            // from milliseconds.
            holder.title.setText(items.get(position).getTitle());
            holder.duration.setText(AudioUtils.formatDuration(items.get(position).getDuration()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class MusicViewHolder extends RecyclerView.ViewHolder {
            final MusicAdapter owner;
            final TextView title;
            final TextView duration;

            MusicViewHolder(View view, MusicAdapter owner) {
                super(view);
                this.owner = owner;
                title = view.findViewById(R.id.tv_song_title);
                duration = view.findViewById(R.id.tv_song_duration);
                // One click listener per holder, given the holder and its adapter to find the
                // tapped row.
                view.setOnClickListener(new SongHolderClickListener(this, owner));
            }
        }
    }
}
