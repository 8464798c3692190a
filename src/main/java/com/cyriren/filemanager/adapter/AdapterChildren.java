/*
 * Shows a list of file paths in a RecyclerView, as grid cells or list rows, each with a thumbnail
 * chosen by file type, and supports a multi-select mode. getData wraps each path in an Items,
 * sorts them through Utils.sortByTypeChildren and redraws. The layout key changeList picks the
 * inflated layout in onCreateViewHolder and, separately, which view takes clicks in
 * setDisplayItem. The isChoice flag and each Items' selected mark are shared by the adapter-level
 * calls (choiceAllItem, releaseData, updateList) and the row click handlers, which report back
 * through OnClickListener. getData must run before the first bind because it sets context,
 * dateFormat and the MediaMetadataRetriever.
 */
package com.cyriren.filemanager.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.model.Items;
import com.cyriren.filemanager.utils.FileUtils;
import com.cyriren.filemanager.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterChildren extends RecyclerView.Adapter<AdapterChildren.ViewHolder> {

  /**
   * Receives every row event and the empty-list notice; it is called directly, so it must be set
   * before rows are tapped or updateList can empty the list.
   */
  private OnClickListener onClickListener;

  public interface OnClickListener {
    /**
     * Gets the whole list plus the current adapter position, so the receiver looks up the tapped
     * item itself.
     */
    void onClickItemChildren(List<Items> items, int position);

    /**
     * Gets the whole live list after every mark change; the receiver must scan isSelected to learn
     * what is chosen.
     */
    void onChoiceItemChildren(List<Items> items);

    /**
     * On a long press this fires before onChoiceItemChildren.
     */
    void onLongClickItem(int position);

    /**
     * Called only by updateList, once the last item has been removed.
     */
    void onSizeEmpty();
  }

  /**
   * Built in getData and read only by rows bound in "CHANGE_LIST" mode.
   */
  private DateFormat dateFormat;

  private List<Items> listItem = new ArrayList<>();
  private Context context;
  /**
   * "CHANGE_GRID" picks the grid layout in onCreateViewHolder, and "CHANGE_LIST" picks row-wide
   * clicks and the date in setDisplayItem; any other value, including the initial empty string,
   * gives the list layout with grid-style binding.
   */
  private String changeList = "";
  /**
   * True while in selection mode; taps then toggle marks instead of opening items.
   */
  private boolean isChoice = false;
  /**
   * Created once in getData and reused by every audio row to read its embedded picture.
   */
  private MediaMetadataRetriever mmr;
  private String nameAction;

  public AdapterChildren() {
  }

  /**
   * Replaces the contents with fresh Items built from the paths, so earlier marks are lost, but
   * isChoice is left as it was.
   */
  public void getData(Context context, List<String> stringList, String key, String action) {
    if (mmr == null) mmr = new MediaMetadataRetriever();
    this.context = context;
    changeList = key;
    nameAction = action;
    listItem.clear();
    for (int i = 0; i < stringList.size(); i++) {
      listItem.add(new Items(stringList.get(i)));
    }
    dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
    // The field now points to the list returned by the sort, so callers must not keep a reference
    // to the earlier list.
    listItem = Utils.sortByTypeChildren(context, (ArrayList<Items>) listItem);
    notifyDataSetChanged();
  }

  /**
   * Enters selection mode and marks every item; the returned list is the adapter's own live list.
   */
  public List<Items> choiceAllItem() {
    isChoice = true;
    for (int i = 0; i < listItem.size(); i++) {
      Items items = listItem.get(i);
      if (!items.isSelected()) {
        items.setSelected(true);
      }
    }
    notifyDataSetChanged();
    return listItem;
  }

  /**
   * Leaves selection mode and clears every mark.
   */
  public void releaseData() {
    isChoice = false;
    for (int i = 0; i < listItem.size(); i++) {
      if (listItem.get(i).isSelected()) {
        listItem.get(i).setSelected(false);
      }
    }
    notifyDataSetChanged();
  }

  public void displayType() {
    listItem = Utils.sortByTypeChildren(context, (ArrayList<Items>) listItem);
    notifyDataSetChanged();
  }

  /**
   * Removes items whose path matches any given path and returns the paths actually found. Example:
   * given ["a","x"] with items [a,b], "a" is removed and "x" matches nothing, so the method
   * returns ["a"] and [b] remains.
   */
  public List<String> updateList(List<String> list) {
    isChoice = false;
    List<String> listDelete = new ArrayList<>();
    for (int j = 0; j < list.size(); j++) {
      for (int i = 0; i < listItem.size(); i++) {
        if (listItem.get(i).getPath().equals(list.get(j))) {
          listDelete.add(listItem.get(i).getPath());
          listItem.remove(i);
        }
      }
    }
    if (listItem.size() == 0) {
      onClickListener.onSizeEmpty();
    }
    notifyDataSetChanged();
    return listDelete;
  }

  /**
   * Only the layout key is stored; the action argument is not kept.
   */
  public void setChangeList(String key, String action) {
    changeList = key;
    notifyDataSetChanged();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    if (changeList.equals("CHANGE_GRID")) {
      view = LayoutInflater.from(context).inflate(R.layout.item_grip_children, parent, false);
    } else {
      view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
    }
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.setDisplayItem(listItem.get(position));
  }

  @Override
  public int getItemCount() {
    return listItem.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private RoundedImageView imageView_images;
    private TextView textView_nameFolder;
    private TextView textView_sizeFolder;
    private TextView textView_date;
    private ImageView img_choice;
    private View viewChoice;

    public ViewHolder(View itemView) {
      super(itemView);
      imageView_images = itemView.findViewById(R.id.img_item_image);
      textView_nameFolder = itemView.findViewById(R.id.txt_nameFolder);
      textView_sizeFolder = itemView.findViewById(R.id.txt_sizeItem);
      textView_date = itemView.findViewById(R.id.txt_date);
      img_choice = itemView.findViewById(R.id.img_choice);
      viewChoice = itemView.findViewById(R.id.view_choice);
    }

    /**
     * Listeners are set again on every bind so that they capture the item now shown by this reused
     * holder.
     */
    public void setDisplayItem(Items item) {
      String path = item.getPath();
      File file = new File(path);
      textView_nameFolder.setText(file.getName());
      textView_sizeFolder.setText(Utils.formatFileSize(file.length()));
      // In list mode the whole row takes clicks, and the checkmark is visible throughout selection
      // mode, switching between two icons.
      if (changeList.equals("CHANGE_LIST")) {
        textView_date.setText(dateFormat.format(new Date(file.lastModified())));

        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Toggles the mark and updates this row's overlay in place, with no rebind.
            if (isChoice) {
              if (item.isSelected()) {
                item.setSelected(false);
                viewChoice.setVisibility(View.GONE);
                img_choice.setImageResource(R.drawable.ic_choice);
              } else {
                item.setSelected(true);
                viewChoice.setVisibility(View.VISIBLE);
                img_choice.setImageResource(R.drawable.ic_choiced);
              }
              onClickListener.onChoiceItemChildren(listItem);
            } else {
              // getAdapterPosition gives the holder's current position, which can differ from the
              // position it was bound at after items move or are removed.
              onClickListener.onClickItemChildren(listItem, getAdapterPosition());
            }
          }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            // Marks the item without touching its views; its overlay appears when the row is next
            // bound.
            isChoice = true;
            item.setSelected(true);
            onClickListener.onLongClickItem(getAdapterPosition());
            onClickListener.onChoiceItemChildren(listItem);
            return true;
          }
        });

        // Rebinding restores the checkmark and overlay from the flag and the mark, because holders
        // are reused across items.
        if (isChoice) {
          img_choice.setVisibility(View.VISIBLE);
        } else {
          img_choice.setVisibility(View.GONE);
        }
        if (item.isSelected()) {
          viewChoice.setVisibility(View.VISIBLE);
          img_choice.setImageResource(R.drawable.ic_choiced);
        } else {
          viewChoice.setVisibility(View.GONE);
          img_choice.setImageResource(R.drawable.ic_choice);
        }
      } else {
        // In grid mode only the thumbnail takes clicks, and the checkmark is shown only on marked
        // items.
        imageView_images.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (isChoice) {
              if (item.isSelected()) {
                item.setSelected(false);
                viewChoice.setVisibility(View.GONE);
                img_choice.setVisibility(View.GONE);
              } else {
                item.setSelected(true);
                viewChoice.setVisibility(View.VISIBLE);
                img_choice.setVisibility(View.VISIBLE);
              }
              onClickListener.onChoiceItemChildren(listItem);
            } else {
              onClickListener.onClickItemChildren(listItem, getAdapterPosition());
            }
          }
        });

        imageView_images.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            isChoice = true;
            item.setSelected(true);
            onClickListener.onLongClickItem(getAdapterPosition());
            onClickListener.onChoiceItemChildren(listItem);
            return true;
          }
        });
      // Restores the grid overlay on rebind, matching what the tap handler shows.
      if (item.isSelected()){
        viewChoice.setVisibility(View.VISIBLE);
        img_choice.setVisibility(View.VISIBLE);
      }else {
        viewChoice.setVisibility(View.GONE);
        img_choice.setVisibility(View.GONE);
      }
      }
      // The thumbnail depends on FileUtils.typeFile. Glide loads video, image and folder paths,
      // and shows the given drawable if loading fails. A load still pending from the row this
      // holder showed before is cancelled first.
      Glide.with(context).clear(imageView_images);
      switch (FileUtils.typeFile(file)) {
        case fileVideo:
          Glide.with(context).load(path).apply(new RequestOptions().error(context.getDrawable(R.drawable.ic_default_video))).into(imageView_images);
          break;
        case fileImage:
          Glide.with(context).load(path).apply(new RequestOptions().error(context.getDrawable(R.drawable.ic_default_image))).into(imageView_images);
          break;
        case fileAudio:
          // Reads embedded artwork through the shared retriever; a failure is logged and leaves
          // data null, so the mp3 icon is shown.
          byte[] data = null;
          try {
            mmr.setDataSource(path);
            data = mmr.getEmbeddedPicture();
          } catch (Exception e) {
            Log.e("setDataSource", " === " + e.getMessage());
          }
          if (data != null) {
            ByteArrayInputStream image_st = new ByteArrayInputStream(mmr.getEmbeddedPicture());
            try {
              // Asks the decoder for a bitmap sampled to 200 by 200; a decode failure also falls
              // back to the mp3 icon.
              imageView_images.setImageBitmap(Utils.decodeSampledBitmapFromResourceMemOpt(image_st, 200, 200));
            } catch (Exception e) {
              imageView_images.setImageResource(R.drawable.ic_default_mp3);
            }
          } else {
            imageView_images.setImageResource(R.drawable.ic_default_mp3);
          }
          break;
        case filedata:
          imageView_images.setImageResource(R.drawable.other);
          break;
        case folderEmpty:
          Glide.with(context).load(path).apply(new RequestOptions().error(context.getDrawable(R.drawable.ic_folder))).into(imageView_images);
          break;
        // Archive and unknown types show the generic icon.
        case filearchive:
        case fileUnknown:
          imageView_images.setImageResource(R.drawable.other);
          break;
        case fileDoc:
          // Looks up a drawable whose name equals FileUtils.getSuffix of the path, in this app's
          // package.
          int id = context.getResources().getIdentifier(FileUtils.getSuffix(file.getPath()), "drawable", context.getPackageName());
          imageView_images.setImageResource(id);
          break;
        default:
          imageView_images.setImageResource(R.drawable.other);
          break;
      }
    }
  }

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }
}
