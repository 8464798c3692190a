/*
 * Groups a flat list of file paths into one entry per parent folder and shows these groups in a
 * RecyclerView as a list or a grid, with a thumbnail chosen by a category name. getData builds,
 * merges and sorts the groups, and each ViewHolder then binds one group. A tap either hands the
 * folder and its paths to the host through OnClickListener or, in choice mode, toggles the group's
 * selection. The layout mode, the isChoice flag and the single MediaMetadataRetriever are adapter
 * fields that every holder reads, so changing one and calling notifyDataSetChanged affects all
 * rows. getData must run before rows bind, since it sets the context, date format and category the
 * holders use.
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
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.model.FolderInfo;
import com.cyriren.filemanager.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterFolder extends RecyclerView.Adapter<AdapterFolder.ViewHolder> {
    /**
     * Folder groups currently shown, one per parent directory after merging; getListFolder and
     * choiceAllItem return this same object.
     */
    private List<FolderInfo> listFolder = new ArrayList<>();
    private Context context;
    private OnClickListener onClickListener;
    /**
     * Parent directory of the group being built while getData walks the paths.
     */
    private String nameFolder = "";
    /**
     * Paths of the group being built; each finished group keeps the list it was built in.
     */
    private List<String> listItem = new ArrayList<>();
    private DateFormat dateFormat;
    /**
     * Layout mode: "CHANGE_GRID" picks the grid layout, and "CHANGE_LIST" picks the list behaviour
     * when binding.
     */
    private String changeList = "";
    /**
     * True while rows are in choice mode; clicks then toggle selection instead of opening the
     * folder.
     */
    private boolean isChoice = false;
    private MediaMetadataRetriever mmr;
    /**
     * Category name that setDisplayItem switches on to pick the thumbnail.
     */
    private String nameAction;

    /**
     * Rebuilds the groups from the given paths. It also leaves choice mode and, on the first call,
     * makes the MediaMetadataRetriever that all rows share for music art.
     */
    public void getData(Context context, List<String> listItem, String changeList, String nameAction) {
        if (mmr == null) mmr = new MediaMetadataRetriever();
        this.context = context;
        this.changeList = changeList;
        this.nameAction = nameAction;
        // A new list, not clear(): the last group built before may still be shown and keeps it.
        this.listItem = new ArrayList<>();
        isChoice = false;
        listFolder.clear();
        // Null or empty input leaves both lists cleared, tells the list, and returns before the
        // grouping and sorting below.
        if (listItem == null || listItem.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // The first path seeds the current parent, so the loop adds it to the first group instead
        // of closing an empty one.
        File file = new File(listItem.get(0));
        nameFolder = file.getParent();
        dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
        // Consecutive paths with the same parent form one group; a change of parent closes the
        // current group and starts a new list.
        for (int i = 0; i < listItem.size(); i++) {
            file = new File(listItem.get(i));
            String parent = file.getParent();
            if (parent.equals(nameFolder)) {
                this.listItem.add(file.getPath());
            } else {
                listFolder.add(new FolderInfo(nameFolder, this.listItem));
                this.listItem = new ArrayList<>();
                nameFolder = parent;
                this.listItem.add(file.getPath());
            }
        }
        // The loop never closes the last group, so it is added here.
        listFolder.add(new FolderInfo(nameFolder, this.listItem));
        // Groups with the same parent that were not adjacent are merged. For example, paths /a/1,
        // /b/2, /a/3 give groups /a{1}, /b{2}, /a{3}; at i=0 the match is j=2, so /a{3} gains 1,
        // indices 2 then 0 are removed, and /a{3,1} is appended after /b.
        for (int i = 0; i < listFolder.size(); i++) {
            String folderName = listFolder.get(i).getPathFolder();
            for (int j = 0; j < listFolder.size(); j++) {
                if (j != i) {
                    String otherFolderName = listFolder.get(j).getPathFolder();
                    if (folderName.equals(otherFolderName)) {
                        List<String> mergedItems = listFolder.get(j).getItem();
                        mergedItems.addAll(listFolder.get(i).getItem());
                        // remove the higher index first so the lower one stays valid
                        listFolder.remove(Math.max(i, j));
                        listFolder.remove(Math.min(i, j));
                        listFolder.add(new FolderInfo(otherFolderName, mergedItems));
                        // A merge shifts the indices, so the outer index is reset and the inner
                        // loop is left.
                        i = 0;
                        break;
                    }
                }
            }
        }
        // Utils.sortByType reorders the merged groups, and its result replaces the list the
        // adapter shows.
        listFolder = Utils.sortByType(context, (ArrayList<FolderInfo>) listFolder);
        notifyDataSetChanged();
    }

    /**
     * Re-sorts the current groups without rebuilding them and redraws the rows.
     */
    public void displayType() {
        listFolder = Utils.sortByType(context, (ArrayList<FolderInfo>) listFolder);
        notifyDataSetChanged();
    }

    /**
     * Enters choice mode, marks every group selected and returns the adapter's own list, so any
     * change the caller makes to it shows in the adapter.
     */
    public List<FolderInfo> choiceAllItem() {
        isChoice = true;
        for (int i = 0; i < listFolder.size(); i++) {
            if (!listFolder.get(i).isSelect()) {
                listFolder.get(i).setSelect(true);
            }
        }
        notifyDataSetChanged();
        return listFolder;
    }

    /**
     * Leaves choice mode and clears every group's selection.
     */
    public void releaseData() {
        isChoice = false;
        for (int i = 0; i < listFolder.size(); i++) {
            if (listFolder.get(i).isSelect()) {
                listFolder.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the layout mode; onCreateViewHolder reads it when it inflates rows, and
     * setDisplayItem reads it on every bind.
     */
    public void setChangeList(String changeList, String nameAction) {
        this.changeList = changeList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Only "CHANGE_GRID" gives the grid layout; any other value inflates the list row.
        if (changeList.equals("CHANGE_GRID")) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_grip, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setDisplayItem(listFolder.get(position));
    }

    @Override
    public int getItemCount() {
        return listFolder.size();
    }

    public List<FolderInfo> getListFolder() {
        return listFolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView_images;
        private TextView textView_nameFolder;
        private TextView textView_sizeFolder;
        private TextView textView_date;
        private ImageViewCustom imageViewCustom_folder;
        private ImageView img_choice;
        private View viewChoice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView_images = itemView.findViewById(R.id.img_item_image);
            textView_nameFolder = itemView.findViewById(R.id.txt_nameFolder);
            textView_sizeFolder = itemView.findViewById(R.id.txt_sizeItem);
            textView_date = itemView.findViewById(R.id.txt_date);
            imageViewCustom_folder = itemView.findViewById(R.id.img_folder);
            img_choice = itemView.findViewById(R.id.img_choice);
            viewChoice = itemView.findViewById(R.id.view_choice);
        }

        /**
         * Fills one row from a group: the name is the folder's last path segment and the count is
         * the number of paths in the group. The click handlers are attached again on each bind, so
         * they act on the group now shown.
         */
        public void setDisplayItem(final FolderInfo folderInfo) {
            final File file = new File(folderInfo.getPathFolder());
            textView_nameFolder.setText(file.getName());
            String firstPath = "dkm";
            // Groups built by getData hold at least one path. If the list is empty or missing,
            // firstPath keeps its initial value.
            try {
                firstPath = folderInfo.getItem().get(0);
            } catch (Exception e) {
            }
            // List mode puts the handlers on the whole row and marks selection by swapping the
            // check icon; any other mode handles taps on the image only and marks selection by
            // showing or hiding the check icon.
            if (changeList.equals("CHANGE_LIST")) {
                if (isChoice) {
                    img_choice.setVisibility(View.VISIBLE);
                } else {
                    img_choice.setVisibility(View.GONE);
                }
                // The date is the folder's own last-modified time, formatted with the pattern
                // getData set.
                textView_date.setText(dateFormat.format(new Date(file.lastModified())));
                textView_sizeFolder.setText(String.format(context.getResources().getString(R.string.name_folder_list), folderInfo.getItem().size()));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isChoice) {
                            if (folderInfo.isSelect()) {
                                folderInfo.setSelect(false);
                                viewChoice.setVisibility(View.GONE);
                                img_choice.setImageResource(R.drawable.ic_choice);
                            } else {
                                folderInfo.setSelect(true);
                                viewChoice.setVisibility(View.VISIBLE);
                                img_choice.setImageResource(R.drawable.ic_choiced);
                            }
                            // Each toggle hands the host the whole group list, so the host can
                            // count the selected entries itself.
                            onClickListener.onChoiceItem(listFolder);
                        } else {
                            // Outside choice mode, a tap passes the folder and its paths to the
                            // host.
                            onClickListener.onClickItem(file, folderInfo.getItem());
                        }
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press starts choice mode with this group selected, then reports
                        // its position and the list.
                        isChoice = true;
                        folderInfo.setSelect(true);
                        onClickListener.onLongClickItem(getAdapterPosition());
                        onClickListener.onChoiceItem(listFolder);
                        return true;
                    }
                });
                // The selection look is set from the model on every bind, so a recycled view does
                // not keep the previous group's state.
                if (folderInfo.isSelect()) {
                    viewChoice.setVisibility(View.VISIBLE);
                    img_choice.setImageResource(R.drawable.ic_choiced);
                } else {
                    viewChoice.setVisibility(View.GONE);
                    img_choice.setImageResource(R.drawable.ic_choice);
                }
            } else {
                textView_sizeFolder.setText(String.format(context.getResources().getString(R.string.name_folder), folderInfo.getItem().size()));
                imageView_images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isChoice) {
                            if (folderInfo.isSelect()) {
                                folderInfo.setSelect(false);
                                viewChoice.setVisibility(View.GONE);
                                img_choice.setVisibility(View.GONE);
                            } else {
                                folderInfo.setSelect(true);
                                viewChoice.setVisibility(View.VISIBLE);
                                img_choice.setVisibility(View.VISIBLE);
                            }
                            onClickListener.onChoiceItem(listFolder);
                        } else {
                            onClickListener.onClickItem(file, folderInfo.getItem());
                        }
                    }
                });
                imageView_images.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        isChoice = true;
                        folderInfo.setSelect(true);
                        onClickListener.onLongClickItem(getAdapterPosition());
                        onClickListener.onChoiceItem(listFolder);
                        return true;
                    }
                });
                if (folderInfo.isSelect()) {
                    viewChoice.setVisibility(View.VISIBLE);
                    img_choice.setVisibility(View.VISIBLE);
                } else {
                    viewChoice.setVisibility(View.GONE);
                    img_choice.setVisibility(View.GONE);
                }
            }
            // The thumbnail depends on the category, not on the group; image-type categories load
            // the group's first path.
            switch (nameAction) {
                // "App" runs on into "Document"; both show the folder icon.
                case "App":
                    imageView_images.setImageResource(R.drawable.ic_folder);
                case "Document":
                    imageView_images.setImageResource(R.drawable.ic_folder);
                    break;
                case "Big file":
                    // Glide loads the group's first file and falls back to the folder icon if the
                    // load fails.
                    Glide.with(context).load(firstPath).apply(new RequestOptions().error(context.getDrawable(R.drawable.ic_folder))).into(imageView_images);
                    break;
                case "Image":
                case "Video":
                    Glide.with(context).load(firstPath).apply(new RequestOptions().error(context.getDrawable(R.drawable.ic_default_image))).into(imageView_images);
                    break;
                // These categories set no image, so the view keeps whatever it showed before.
                case "Download":
                case "Recent":
                case "Favorite":
                    break;
                case "Music":
                    try {
                        // mmr is one retriever shared by all rows, made in the first getData. A file
                        // it cannot open shows the default icon, not the last song's art.
                        mmr.setDataSource(firstPath);
                    } catch (Exception e) {
                        imageView_images.setImageResource(R.drawable.ic_default_mp3);
                        break;
                    }
                    // Embedded art is decoded through Utils at a requested 200 by 200 size; when
                    // there is no art or decoding fails, the default music icon is shown.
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
                default:
                    // Any other category, including an unknown name, shows the generic icon.
                    imageView_images.setImageResource(R.drawable.other);
                    break;
            }
        }
    }

    /**
     * Must be called before rows are tapped, since the handlers call the listener without a null
     * check.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks the host supplies to react to taps, long presses and selection changes.
     */
    public interface OnClickListener {
        public void onClickItem(File file, List<String> list);

        public void onLongClickItem(int position);

        public void onChoiceItem(List<FolderInfo> listFolder);

        public void onSizeEmpty();
    }
}
