/*
 * Shows a flat list of FileInfo entries in a RecyclerView as a list or a grid. In browse mode
 * (keyAction "BROWSE_FILE") each row shows a date and a size; in any other mode it shows the path
 * and highlights a key in the name. displayItem reads keyAction, changeList and the shared
 * isChoice flag to choose the row text, the icon and how selection is drawn. A tap opens the entry
 * by its type or, in choice mode, toggles the entry's selected flag and reports the list to the
 * host through OnClickListener. The five-argument getData must run first, since it sets the
 * context and creates the MediaMetadataRetriever that audio rows use.
 */
package com.cyriren.filemanager.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.model.FileInfo;
import com.cyriren.filemanager.model.FileType;
import com.cyriren.filemanager.model.StringSelect;
import com.cyriren.filemanager.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AdapterMultiType extends RecyclerView.Adapter<AdapterMultiType.ViewHolder> {
    /**
     * The caller's list itself, not a copy; selection flags are written straight into its FileInfo
     * objects.
     */
    private List<FileInfo> fileInfoList = new ArrayList<>();
    private OnClickListener onClickListener;
    private Context context;
    /**
     * Scratch array that every bind reuses to count a folder's children.
     */
    private File[] files;
    /**
     * True while in choice mode; all holders share it, so once a long press sets it, a click on
     * any row toggles selection.
     */
    private boolean isChoice = false;
    private MediaMetadataRetriever mmr;
    private List<StringSelect> listJson = new ArrayList<>();
    /**
     * "BROWSE_FILE" gives date and size rows; any other value gives rows with the path and a
     * highlighted key.
     */
    private String keyAction = "";
    private String changeList = "";
    /**
     * Text that setHighLightedText marks in the name on non-browse rows.
     */
    private String keySearch = "";

    /**
     * Sets the entries, the mode strings and the context, leaves choice mode and redraws all rows.
     */
    public void getData(List<FileInfo> fileInfoList, Context context, String nameAction, String changeList, String keySearch) {
        isChoice = false;
        if (mmr == null) mmr = new MediaMetadataRetriever();
        this.context = context;
        this.fileInfoList = fileInfoList;
        this.keyAction = nameAction;
        this.changeList = changeList;
        this.keySearch = keySearch;
        notifyDataSetChanged();
    }

    /**
     * Replaces only the entries; the context, the modes and the retriever stay from the last
     * five-argument call, which must already have run.
     */
    public void getData(List<FileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
        isChoice = false;
        notifyDataSetChanged();
    }

    /**
     * Switches layout mode and category; onCreateViewHolder reads changeList for newly inflated
     * rows, while rows already bound update when they rebind.
     */
    public void setChangeList(String changeList, String nameAction) {
        this.changeList = changeList;
        this.changeList = changeList;
        this.keyAction = nameAction;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (changeList.equals("CHANGE_GRID")) {
            // Only "CHANGE_GRID" gives the grid layout; any other value inflates the list row.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_grip_children, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.displayItem(fileInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return fileInfoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView_images;
        private TextView textView_nameFolder, textView_sizeFolder, textView_date;
        private ImageView img_choice;
        private View viewChoice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView_images = itemView.findViewById(R.id.img_item_image);
            textView_nameFolder = itemView.findViewById(R.id.txt_nameFolder);
            textView_sizeFolder = itemView.findViewById(R.id.txt_sizeItem);
            textView_date = itemView.findViewById(R.id.txt_date);
            img_choice = itemView.findViewById(R.id.img_choice);
            viewChoice = itemView.findViewById(R.id.view_choice);

        }

        /**
         * Binds one entry in order: the text first, then the icon by file type, then the selection
         * look, then click handlers that act on this entry.
         */
        public void displayItem(final FileInfo fileInfo) {
            textView_nameFolder.setText(fileInfo.getFileName(), TextView.BufferType.SPANNABLE);
            // Files show their formatted size and folders show their child count, and this field
            // is hidden in grid mode.
            if (keyAction.equals("BROWSE_FILE")) {
                textView_sizeFolder.setVisibility(View.VISIBLE);
                textView_date.setText(Utils.dateFomat(fileInfo.getTime()));
                if (!fileInfo.getFileType().equals(FileType.folderEmpty) && !fileInfo.getFileType().equals(FileType.folderFull)) {
                    textView_sizeFolder.setText(Utils.formatFileSize(fileInfo.getFileLength()));
                } else {
                    // listFiles gives null when the path is not a readable directory, and that
                    // case is shown as 0 items.
                    files = new File(fileInfo.getFilePath()).listFiles();
                    textView_sizeFolder.setText(String.format(context.getResources().getString(R.string.name_folder_list), files == null ? 0 : files.length));
                }
                if (changeList.equals("CHANGE_GRID")) {
                    textView_sizeFolder.setVisibility(View.GONE);
                } else {
                    textView_sizeFolder.setVisibility(View.VISIBLE);
                }
            } else {
                // The full path is shown in the date field, and the key is highlighted in the
                // name.
                textView_sizeFolder.setVisibility(View.GONE);
                textView_date.setText(fileInfo.getFilePath());
                Utils.setHighLightedText(textView_nameFolder, keySearch, context);
            }
            // Cancels a load still pending from the row this holder showed before.
            Glide.with(context).clear(imageView_images);
            switch (fileInfo.getFileType()) {
                case folderEmpty:
                case folderFull:
                    imageView_images.setImageResource(R.drawable.ic_folder);
                    break;
                case fileAudio:
                    try {
                        // mmr is one retriever shared by all rows, made in the first five-argument
                        // getData. A file it cannot open shows the default icon, not the last art.
                        mmr.setDataSource(fileInfo.getFilePath());
                    } catch (Exception e) {
                        imageView_images.setImageResource(R.drawable.ic_default_mp3);
                        break;
                    }
                    // Embedded art is decoded at a requested 200 by 200 size; when there is no art
                    // or decoding fails, the default music icon is shown.
                    if (mmr.getEmbeddedPicture() != null) {
                        InputStream inputStream = new ByteArrayInputStream(mmr.getEmbeddedPicture());
                        try {
                            imageView_images.setImageBitmap(Utils.decodeSampledBitmapFromResourceMemOpt(inputStream, 200, 200));
                        } catch (Exception e) {
                            imageView_images.setImageResource(R.drawable.ic_default_mp3);
                        }

                    } else {
                        imageView_images.setImageResource(R.drawable.ic_default_mp3);
                    }
                    break;
                case fileVideo:
                    // The video icon shows while Glide loads and stays if the load fails.
                    Glide.with(context).load(fileInfo.getFilePath()).apply(new RequestOptions().placeholder(R.drawable.ic_default_video).error(R.drawable.ic_default_video)).into(imageView_images);
                    break;
                case fileImage:
                    Glide.with(context).load(fileInfo.getFilePath()).apply(new RequestOptions().error(R.drawable.ic_default_image)).into(imageView_images);
                    break;
                case fileDoc:
                    // The icon is the drawable whose name equals the file's suffix; getIdentifier
                    // returns 0 when there is none, and then the generic document icon is used.
                    int id = context.getResources().getIdentifier(fileInfo.getSuffix(), "drawable", context.getPackageName());
                    if (id == 0) {
                        imageView_images.setImageResource(R.drawable.ic_document);
                    } else {
                        imageView_images.setImageResource(id);
                    }
                    break;
                default:
                    imageView_images.setImageResource(R.drawable.ic_default);
                    break;
            }
            // Grid rows show the tick only when the entry is selected; list rows show the check
            // box in choice mode and swap its icon by selection.
            if (changeList.equals("CHANGE_GRID")) {
                if (fileInfo.isSelected()) {
                    viewChoice.setVisibility(View.VISIBLE);
                    img_choice.setVisibility(View.VISIBLE);
                    img_choice.setImageResource(R.drawable.ic_tick);
                } else {
                    viewChoice.setVisibility(View.GONE);
                    img_choice.setVisibility(View.GONE);
                }
            } else {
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
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In choice mode a tap flips the selection flag, updates this row at once and
                    // reports the whole list through onLongClickItem.
                    if (isChoice) {
                        if (fileInfo.isSelected()) {
                            fileInfo.setSelected(false);
                            viewChoice.setVisibility(View.GONE);
                            if (changeList.equals("CHANGE_GRID"))
                                img_choice.setVisibility(View.GONE);
                            img_choice.setImageResource(R.drawable.ic_choice);
                        } else {
                            fileInfo.setSelected(true);
                            viewChoice.setVisibility(View.VISIBLE);
                            if (changeList.equals("CHANGE_GRID")) {
                                img_choice.setImageResource(R.drawable.ic_tick);
                            } else {
                                img_choice.setImageResource(R.drawable.ic_choiced);
                            }
                            img_choice.setVisibility(View.VISIBLE);
                        }
                        onClickListener.onLongClickItem(fileInfoList);
                    } else {
                        // Outside choice mode, folders go to the host to open, images go to
                        // onClickItem, and other files open through Utils.openFile.
                        switch (fileInfo.getFileType()) {
                            case folderEmpty:
                            case folderFull:
                                onClickListener.onChoiceIsFolder(fileInfo.getFilePath());
                                break;
                            case fileImage:
                                onClickListener.onClickItem(fileInfo.getFilePath());
                                break;
                            default:
                                Utils.openFile(context, fileInfo.getFilePath());
                                break;
                        }
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press enters choice mode, selects this entry and draws it as selected
                    // without a rebind, then reports the list.
                    img_choice.setVisibility(View.VISIBLE);
                    viewChoice.setVisibility(View.VISIBLE);
                    isChoice = true;
                    if (changeList.equals("CHANGE_GRID")) {
                        img_choice.setImageResource(R.drawable.ic_tick);
                    } else {
                        img_choice.setImageResource(R.drawable.ic_choiced);
                    }
                    fileInfo.setSelected(true);
                    onClickListener.onLongClickItem(fileInfoList);
                    return true;
                }
            });
        }
    }

    /**
     * Leaves choice mode and clears every selection flag.
     */
    public void releaseData() {
        isChoice = false;
        for (int i = 0; i < fileInfoList.size(); i++) {
            if (fileInfoList.get(i).isSelected()) {
                fileInfoList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every entry selected and redraws; isChoice stays as it was.
     */
    public void onChangeAllItem() {
        for (int i = 0; i < fileInfoList.size(); i++) {
            fileInfoList.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Must be called before rows are tapped, since the handlers call the listener without a null
     * check.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Host callbacks; onLongClickItem receives the full list after every selection change.
     */
    public interface OnClickListener {
        public void onClickItem(String path);

        public void onChoiceIsFolder(String path);

        public void onLongClickItem(List<FileInfo> list);
    }
}
