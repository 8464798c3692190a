/*
 * Shows a list of files as rows, each with an icon, name, size and a bar giving the file's share
 * of the available space on the data partition, plus a selection mode. getData stores the list and
 * the context, leaves selection mode and measures the available space. onBindViewHolder then draws
 * each row through ViewHolder.displayItem. A long press enters selection mode, after which taps
 * toggle items and report the whole list to OnListenerItem, while release either empties or fills
 * the selection. Outside selection mode, taps on folders and images go to the listener, and other
 * files are opened directly.
 */
package com.cyriren.filemanager.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.model.FileInfo;
import com.cyriren.filemanager.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdapterAna extends RecyclerView.Adapter<AdapterAna.ViewHolder> {
    /**
     * Starts empty, so getItemCount is zero before getData runs. getData replaces it with the
     * caller's list, whose items then carry the selection flags.
     */
    private List<FileInfo> fileInfoList = new ArrayList<>();
    private Context context;
    private OnListenerItem onListenerItem;
    /**
     * True while in selection mode, which shows the check mark on every row and turns taps into
     * toggles.
     */
    private boolean isChoice;
    /**
     * Free bytes in the data directory, read at each getData and used as the divisor for both
     * percent and progress. A zero value makes getProgress throw ArithmeticException.
     */
    private long availableSize;
    /**
     * Formats percentages with exactly two decimals, e.g. 12.5 becomes 12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public void setOnListenerItem(OnListenerItem onListenerItem) {
        this.onListenerItem = onListenerItem;
    }

    public interface OnListenerItem {
        void onChoiceItem(List<FileInfo> fileInfoList);

        void onChangeClickItem(String screen, String parent);
    }

    /**
     * Must be called before the list is shown, since onCreateViewHolder inflates with the stored
     * context and the bar needs availableSize.
     */
    public void getData(Context context, List<FileInfo> fileInfoList) {
        this.context = context;
        this.fileInfoList = fileInfoList;
        isChoice = false;
        availableSize = Utils.getAvailableMemorySize(Environment.getDataDirectory());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_analyzer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.displayItem(fileInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return fileInfoList.size();
    }

    /**
     * Every item is written. So release(false) clears every selection, and release(true) selects
     * every item and reports the new selection to the listener.
     */
    public void release(boolean choiceAll) {
        this.isChoice = choiceAll;
        for (int i = 0; i < fileInfoList.size(); i++) {
            FileInfo fileInfo = fileInfoList.get(i);
            fileInfo.setSelected(choiceAll);
        }
        notifyDataSetChanged();
        if (choiceAll) {
            // The listener must already be set, and it gets the full list, not only the selected
            // items.
            onListenerItem.onChoiceItem(fileInfoList);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView imageView_icon;
        @BindView(R.id.txt_name)
        TextView textView_name;
        @BindView(R.id.txt_size)
        TextView textView_size;
        @BindView(R.id.txt_percent)
        TextView textView_percent;
        @BindView(R.id.seekBar)
        SeekBar seekBar;
        @BindView(R.id.view_choice)
        View viewChoice;
        @BindView(R.id.img_choice)
        ImageView img_choice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Consuming every touch keeps the bar read-only, so it only shows the computed share.
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }

        public void displayItem(final FileInfo fileInfo) {
            // A maximum of 100 lets the whole-percent value from getProgress be used as the
            // progress directly.
            seekBar.setMax(100);
            textView_size.setText(Utils.formatFileSize(fileInfo.getFileLength()));
            // The string resource is given the two-decimal share and a literal percent sign as its
            // arguments, e.g. 250 MB of 1000 MB available gives 25.00.
            textView_percent.setText(String.format(context.getResources().getString(R.string.percent), getPercent(fileInfo.getFileLength()), "%"));
            seekBar.setProgress(getProgress(fileInfo.getFileLength()));
            textView_name.setText(fileInfo.getFileName());
            // Cancels a load still pending from the row this holder showed before.
            Glide.with(context).clear(imageView_icon);
            switch (fileInfo.getFileType()) {
                case folderEmpty:
                case folderFull:
                    imageView_icon.setImageResource(R.drawable.ic_folder);
                    break;
                case fileAudio:
                    imageView_icon.setImageResource(R.drawable.ic_default_mp3);
                    break;
                case fileImage:
                    Glide.with(context).load(fileInfo.getFilePath()).apply(new RequestOptions().error(R.drawable.ic_default_image)).into(imageView_icon);
                    break;
                case fileVideo:
                    Glide.with(context).load(fileInfo.getFilePath()).apply(new RequestOptions().error(R.drawable.ic_default_video)).into(imageView_icon);
                    break;
                case fileDoc:
                    // Looks for a drawable named after the file's suffix. getIdentifier returns 0
                    // when none exists, which selects the generic document icon.
                    int icon = context.getResources().getIdentifier(fileInfo.getSuffix(), "drawable", context.getPackageName());
                    if (icon == 0) {
                        imageView_icon.setImageResource(R.drawable.ic_document);
                    } else {
                        imageView_icon.setImageResource(icon);
                    }
                    break;
                default:
                    imageView_icon.setImageResource(R.drawable.ic_default);
                    break;
            }

            // Row views are recycled, so both branches set the visibility and the check image
            // explicitly.
            if (isChoice) {
                img_choice.setVisibility(View.VISIBLE);
            } else {
                img_choice.setVisibility(View.GONE);
            }

            if (fileInfo.isSelected()) {
                viewChoice.setVisibility(View.VISIBLE);
                img_choice.setImageResource(R.drawable.ic_choiced);
            } else {
                viewChoice.setVisibility(View.GONE);
                img_choice.setImageResource(R.drawable.ic_choice);
            }

            // Listeners are set again on each bind so that they act on the FileInfo this holder
            // now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode the row is updated in place without a rebind, and the
                    // listener gets the whole list after each toggle.
                    if (isChoice) {
                        if (fileInfo.isSelected()) {
                            fileInfo.setSelected(false);
                            viewChoice.setVisibility(View.GONE);
                            img_choice.setImageResource(R.drawable.ic_choice);
                        } else {
                            fileInfo.setSelected(true);
                            viewChoice.setVisibility(View.VISIBLE);
                            img_choice.setImageResource(R.drawable.ic_choiced);
                            img_choice.setVisibility(View.VISIBLE);
                        }
                        onListenerItem.onChoiceItem(fileInfoList);
                    } else {
                        // Folders are passed with a single-space parent and images with "Image".
                        // Every other type, including audio, video and documents, is opened
                        // through Utils.openFile.
                        String path = fileInfo.getFilePath();
                        switch (fileInfo.getFileType()) {
                            case folderEmpty:
                            case folderFull:
                                onListenerItem.onChangeClickItem(path, " ");
                                break;
                            case fileImage:
                                onListenerItem.onChangeClickItem(path, "Image");
                                break;
                            default:
                                Utils.openFile(context, path);
                                break;
                        }
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Enters selection mode and selects this item. notifyDataSetChanged then
                    // rebinds every row so that all of them show the check mark.
                    isChoice = true;
                    img_choice.setVisibility(View.VISIBLE);
                    viewChoice.setVisibility(View.VISIBLE);
                    img_choice.setImageResource(R.drawable.ic_choiced);
                    fileInfo.setSelected(true);
                    onListenerItem.onChoiceItem(fileInfoList);
                    notifyDataSetChanged();
                    return true;
                }
            });
        }
    }

    /**
     * Uses double division, so small files keep a fractional share, e.g. 1 MB of 400 MB gives
     * 0.25.
     */
    private String getPercent(double size) {
        return df.format((size * 100) / availableSize);
    }

    /**
     * Takes a file length and returns its whole-percent share of availableSize. The division
     * truncates, e.g. 999 of 1000 gives 99.
     */
    private int getProgress(long size) {
        return (int) (size * 100 / availableSize);
    }
}
