/*
 * Binds a list of VideoData into card rows, each showing the video's name, size, duration and a
 * Glide thumbnail loaded from its data path. Tapping a row, or choosing play from its popup menu,
 * opens MainActivity with "url" and "name" extras. The same menu offers share, which scans the
 * path to get a content uri for a send chooser. It also offers delete, which asks for
 * confirmation, removes the MediaStore row matching the path and then drops the item from the
 * backing list. Every row tap and handled menu choice first calls Utils.showInterstitialAds.
 */
package com.zenlavex.hdvideoplayer.rdvideoplayer;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Works directly on the ArrayList passed to the constructor, so a removal in delete also changes
 * the caller's list object.
 */
class VideoListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<VideoData> arrayList;
    static boolean flag;
    ArrayList<VideoData> selectItemList;
    /**
     * Holds the confirmation dialog built most recently; its show and button listeners read this
     * field rather than their dialog argument.
     */
    private AlertDialog alertDialogue;
    LinearLayout linearLayout;

    public VideoListAdapter(Context context, ArrayList<VideoData> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.cardimage, viewGroup, false);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final VideoData videoData = arrayList.get(position);
        // The holder's fields are looked up again on every bind, reused view or not, so the holder
        // mainly carries these references into the listeners below.
        viewHolder.durationtext = view.findViewById(R.id.durationtext);
        viewHolder.sizetext = view.findViewById(R.id.sizetext);
        viewHolder.linelayout = view.findViewById(R.id.linelayout);
        viewHolder.nametext = view.findViewById(R.id.textvideos);
        viewHolder.row = view.findViewById(R.id.ll);
        viewHolder.thumbnail = view.findViewById(R.id.imgggview);
        viewHolder.moreoptionsiv = view.findViewById(R.id.moreoptionsiv);

        // A new listener is set on each bind, replacing the one from the row's earlier position,
        // so the menu acts on this bind's videoData and position.
        viewHolder.moreoptionsiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, viewHolder.moreoptionsiv);
                popupMenu.inflate(R.menu.menu_videos);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.action_delete: {
                                Utils.showInterstitialAds(context);
                                alertDialogue = new AlertDialog.Builder(context).create();
                                alertDialogue.setTitle("Are you sure? You want to delete the file?");
                                alertDialogue.setCancelable(true);
                                alertDialogue.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialog) {

                                        // Dialog buttons exist only once the dialog has been
                                        // shown, which is why the colouring happens in the show
                                        // listener instead of right after setButton.
                                        alertDialogue.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                                        alertDialogue.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                                    }
                                });
                                alertDialogue.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The item is read from the list at click time by the
                                        // bound position. Uri.toString returns the string that was
                                        // parsed, so the File gets the stored data string
                                        // unchanged, e.g. "/storage/emulated/0/Movies/a.mp4".
                                        Uri uri = Uri.parse(arrayList.get(position).getData());
                                        File file = new File(uri.toString());
                                        delete(context, file, position);
                                    }
                                });
                                alertDialogue.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogue.dismiss();
                                    }
                                });
                                alertDialogue.show();
                                // getWindow is called after show, when the dialog's window is
                                // already set up, to centre it on screen.
                                alertDialogue.getWindow().setGravity(Gravity.CENTER);
                                return true;
                            }
                            case R.id.action_share: {
                                Utils.showInterstitialAds(context);
                                shareVideo(videoData.getName(), videoData.getData());
                                return true;
                            }
                            case R.id.action_playvideo: {
                                Utils.showInterstitialAds(context);
                                // Uses the same extras as a tap on the row itself, so both paths
                                // open the player the same way.
                                context.startActivity(new Intent(context, MainActivity.class)
                                        .putExtra("url", videoData.getData())
                                        .putExtra("name", videoData.getName()));
                                return true;
                            }
                            default:
                                return false;
                        }
                    }
                });
                popupMenu.show();
            }
        });


        viewHolder.nametext.setText(videoData.getName());
        // Concatenation turns the size into a String; a bare int passed to setText would be taken
        // as a string resource id.
        viewHolder.sizetext.setText("" + videoData.getSize());
        viewHolder.durationtext.setText(videoData.getDuration());
        // Glide is given the raw data path and loads a frame from it into the thumbnail view.
        Glide.with(context).load(videoData.getData()).into(viewHolder.thumbnail);
        viewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showInterstitialAds(context);
                context.startActivity(new Intent(context, MainActivity.class).putExtra("url", videoData.getData()).putExtra("name", videoData.getName()));
            }
        });
        return view;
    }

    /**
     * Returns true only when the file no longer exists after the MediaStore deletes, and false
     * after showing a toast otherwise. The index must still point at the same item in arrayList.
     */
    public boolean delete(Context context, File file, int index) {
        String where;

        // The MediaStore row is matched by its DATA column equal to the absolute path, bound
        // through the "?" placeholder rather than pasted into the where clause.
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");

        where = MediaStore.Files.FileColumns.DATA + "=?";
        // No File.delete call is made here; whether the delete worked is judged only by whether
        // the file still exists afterwards. A second identical delete is tried when it does.
        contentResolver.delete(filesUri, where, selectionArgs);
        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        // The row stays, and the user is told, when the file is still there after both deletes.
        // Otherwise it is removed; the index is the position captured when the row's view was bound.
        if (file.exists()) {
            Toast.makeText(context, "Video not deleted", Toast.LENGTH_SHORT).show();
            return false;
        }
        arrayList.remove(index);
        // Rebinding after the removal shifts every later row's position down by one, so their
        // listeners pick up the new positions.
        notifyDataSetChanged();
        return true;
    }

    public void shareVideo(final String title, String path) {
        // Scanning the path makes MediaStore hand back a content uri in the callback, and that
        // uri, not the raw path, goes into EXTRA_STREAM.
        MediaScannerConnection.scanFile(this.context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String scannedPath, Uri uri) {
                // A failed scan reports no uri, and there is then nothing to share.
                if (uri == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TITLE, title);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // NEW_DOCUMENT lets the chooser's task open as a separate document in the recents
                // list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(Intent.createChooser(intent, "Share Video"));
            }
        });
    }

    public void deleteVideo(String name, String path) {
        // Scans the path first, then deletes the file directly with File.delete in the callback.
        // Unlike delete, it leaves arrayList and the shown rows untouched.
        MediaScannerConnection.scanFile(this.context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String scannedPath, Uri uri) {
                // Makes a File of the scanned path; the result is logged only when a file exists at
                // that path, and nothing is reported otherwise.
                File file = new File(scannedPath);
                if (file.exists()) {
                    if (file.delete()) {
                        String tag = "Deleted";
                        StringBuilder sb = new StringBuilder();
                        sb.append("file Deleted :");
                        sb.append(scannedPath);
                        Log.e(tag, sb.toString());
                        return;
                    }
                    String tag = "Not Deleted";
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("file not Deleted :");
                    sb2.append(scannedPath);
                    Log.e(tag, sb2.toString());
                }
            }
        });
    }

    /**
     * One holder is created per inflated row and kept in that row's tag for reuse when the row is
     * recycled.
     */
    class ViewHolder {
        ImageView thumbnail, moreoptionsiv;
        LinearLayout row;
        RelativeLayout linelayout;
        TextView sizetext, durationtext, nametext;

        ViewHolder() {
        }
    }
}
