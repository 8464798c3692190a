/*
 * Lists folder paths as rows, each showing a folder icon, the name, the child count and the
 * last-modified date; tapping a row passes its path to OnChangeClickItem. getData must run before
 * rows are created because it sets the context used for inflation, and ButterKnife fills the
 * holder's views.
 */
package com.cyriren.filemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyriren.filemanager.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterFavorite extends RecyclerView.Adapter<AdapterFavorite.ViewHolder> {

  private List<String> listData = new ArrayList<>();
  private DateFormat dateFormat;
  private Context context;
  private OnChangeClickItem onChangeClickItem;

  public AdapterFavorite() {
    dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
  }

  public void getData(List<String> list, Context context) {
    this.context = context;
    // The caller's list is kept by reference, so later changes to it appear at the next refresh.
    listData = list;
    notifyDataSetChanged();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.displayItem(listData.get(position));
  }

  @Override
  public int getItemCount() {
    return listData.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img_item_image)
    RoundedImageView imageView_icon;
    @BindView(R.id.txt_nameFolder)
    TextView textView_name;
    @BindView(R.id.txt_sizeItem)
    TextView textView_size;
    @BindView(R.id.txt_date)
    TextView textView_date;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void displayItem(String path) {
      File file = new File(path);
      // This always shows the folder icon, whatever the path is.
      String strDate = dateFormat.format(new Date(file.lastModified()));
      imageView_icon.setImageResource(R.drawable.ic_folder);
      textView_name.setText(file.getName());
      // listFiles() is null when the folder no longer exists or cannot be read
      File[] children = file.listFiles();
      int count = children == null ? 0 : children.length;
      // The count is formatted into the name_folder_list string resource.
      textView_size.setText(context.getResources().getString(R.string.name_folder_list, count));
      textView_date.setText(strDate);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The click listener must be set before rows are tapped.
          onChangeClickItem.OnClickedItem(path);
        }
      });
    }
  }

  public interface OnChangeClickItem {
    void OnClickedItem(String path);
  }

  public void setOnChangeClickItem(OnChangeClickItem onChangeClickItem) {
    this.onChangeClickItem = onChangeClickItem;
  }
}
