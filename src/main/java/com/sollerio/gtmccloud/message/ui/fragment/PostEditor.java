/*
 * Keeps two parallel lists in the same order: the local paths that will be uploaded, and the
 * FilesItem entries shown by the pager. addFile appends to both and removeFile removes the same
 * index from both, and refresh updates the pager and the file label after each change. The host
 * must forward its onActivityResult so that picked files arrive; each picked uri is copied by
 * copyToCache and then added. The getters give the trimmed subject, the raw message and a copy of
 * the paths.
 */
package com.sollerio.gtmccloud.message.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.adapter.FileViewPagerAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.FilesItem;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.ContentType;
import com.sollerio.gtmccloud.widget.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The editing part of a new post, shared by the phone screen and the tablet dialog: subject,
 * message and the attached files. Files are picked with the system picker, copied into the app's
 * cache (so they can still be read when the upload runs), shown in a pager and removed with the
 * pager's delete button.
 */
public class PostEditor {

    /**
     * Only results carrying this code are taken, so the host's other requests pass through
     * untouched.
     */
    static final int REQUEST_PICK_FILES = 7301;

    private final Fragment fragment;
    private final EditText subjectInput;
    private final EditText messageInput;
    private final TextView fileText;
    private final ViewPager pager;

    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * The pager adapter reads this list directly, which is why every change is followed by refresh
     * and notifyDataSetChanged.
     */
    private final List<FilesItem> files = new ArrayList<>();
    private final FileViewPagerAdapter pagerAdapter;

    public PostEditor(Fragment fragment, EditText subjectInput, EditText messageInput, View fileButton, TextView fileText, ViewPager pager) {
        this.fragment = fragment;
        this.subjectInput = subjectInput;
        this.messageInput = messageInput;
        this.fileText = fileText;
        this.pager = pager;

        pagerAdapter = new FileViewPagerAdapter(fragment.getActivity(), files);
        pagerAdapter.setDeleteView(true);
        // Removal goes by position; the path handed to the listener is not used.
        pagerAdapter.setDeleteListener((position, path) -> removeFile(position));
        pager.setAdapter(pagerAdapter);
        fileButton.setOnClickListener(v -> pickFiles());
        // The first refresh hides the empty pager and sets the plain file label.
        refresh();
    }

    public void setSubject(String subject) {
        // null leaves the field as it is.
        if (subject != null) {
            subjectInput.setText(subject);
        }
    }

    public String getSubject() {
        return subjectInput.getText().toString().trim();
    }

    public String getMessage() {
        // Unlike the subject, the message is not trimmed and may be empty.
        return messageInput.getText().toString();
    }

    public ArrayList<String> getPaths() {
        return new ArrayList<>(paths);
    }

    /**
     * false (with a toast) while the subject is empty.
     */
    public boolean isReady() {
        if (getSubject().isEmpty()) {
            T.showShort(fragment.getContext(), fragment.getString(R.string.message_post_subject_empty));
            subjectInput.requestFocus();
            return false;
        }
        return true;
    }

    private void pickFiles() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any file type; CATEGORY_OPENABLE asks for items that can be opened as a stream, and
        // several files may be picked at once.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(R.string.message_post_file)), REQUEST_PICK_FILES);
        } catch (Exception e) {
            T.showShort(fragment.getContext(), fragment.getString(R.string.message_fail));
        }
    }

    /**
     * Call from the fragment's onActivityResult; takes the picked files.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_FILES || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Several picks arrive in ClipData and a single one in getData, so the clip is checked
        // first.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Each uri is copied on its own. Example: of 3 picked files one is unreadable, so 2 are
        // added and one failure toast appears.
        for (Uri uri : uris) {
            String path = copyToCache(uri);
            if (path != null) {
                addFile(path);
            } else {
                T.showShort(fragment.getContext(), fragment.getString(R.string.message_fail));
            }
        }
        refresh();
    }

    /**
     * The stored path doubles as the item's public url, so the pager shows the local copy. The
     * mime type is guessed from the path by ContentType.autoDetect.
     */
    private void addFile(String path) {
        File file = new File(path);
        FilesItem item = new FilesItem();
        item.setPublicUrl(path);
        item.setMimeType(ContentType.autoDetect(path));
        item.setOriginalName(file.getName());
        paths.add(path);
        files.add(item);
    }

    private void removeFile(int position) {
        // Out-of-range positions are ignored, so the two lists stay aligned.
        if (position < 0 || position >= files.size()) {
            return;
        }
        files.remove(position);
        paths.remove(position);
        refresh();
    }

    private void refresh() {
        pagerAdapter.notifyDataSetChanged();
        pager.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        if (files.isEmpty()) {
            fileText.setText(R.string.message_post_file);
        } else {
            // The count is filled into the string resource, e.g. 3 files gives that label with 3.
            fileText.setText(fragment.getString(R.string.message_post_file_count, files.size()));
        }
    }

    /**
     * Copies the picked file to cache/message_upload under its own name (made unique) and gives
     * the path, or null when it cannot be read.
     */
    private String copyToCache(Uri uri) {
        Context context = fragment.getContext();
        if (context == null) {
            return null;
        }
        // A file uri is already a readable path, so it is used as is without copying.
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        String name = displayName(context, uri);
        File dir = new File(context.getCacheDir(), "message_upload");
        // The directory is created on first use; if that fails the file counts as unreadable.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, name);
        int n = 1;
        // Taken names get a counter before the extension. Example: "a.pdf" becomes "a(1).pdf",
        // then "a(2).pdf". "notes" becomes "notes(1)", and because dot must be above 0, ".env"
        // becomes ".env(1)".
        while (target.exists()) {
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name;
            String ext = dot > 0 ? name.substring(dot) : "";
            target = new File(dir, base + "(" + n++ + ")" + ext);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // A null stream from the resolver counts as unreadable.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            // A partly written copy is deleted so nothing incomplete is uploaded.
            target.delete();
            return null;
        }
        return target.getAbsolutePath();
    }

    /**
     * Uses the provider's DISPLAY_NAME with '/' replaced by '_', so the name cannot leave the
     * cache directory; any query error falls back to the uri.
     */
    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0).replace('/', '_');
            }
        } catch (Exception ignored) {
        }
        // Fallback: the text after the last '/' of the last path segment, or "file" when there is
        // none.
        String last = uri.getLastPathSegment();
        if (last == null || last.isEmpty()) {
            return "file";
        }
        return last.substring(last.lastIndexOf('/') + 1);
    }
}
