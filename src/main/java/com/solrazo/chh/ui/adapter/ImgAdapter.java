/*
 * Shows the picked media as a RecyclerView grid: one cell per LocalMedia in the list, plus a
 * trailing add cell while the list holds fewer than selectMax items. getItemCount and
 * getItemViewType both compare against list.size(), so the add cell is always the position just
 * past the last picture. Tapping the add cell calls the add listener. Tapping a picture's delete
 * view removes that entry from the list and rebinds everything, and tapping the picture itself
 * calls the optional item listener.
 */
package com.solrazo.chh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.solrazo.chh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片网格, 不足 selectMax 张时末尾是添加按钮; 每张图右上角可删除.
 */
public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private OnItemClickListener onItemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public ImgAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    /**
     * Stores the caller's list itself, so the delete button also removes entries from the caller's
     * list. The grid does not redraw until the adapter is notified.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, a list of 3 items gives 4 cells, the last being the add cell. A list
        // of 9 gives 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no position equals list.size(), so every cell is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_img_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // A recycled holder may still have a picture load pending, and clearing it stops that
            // load from replacing the add icon.
            Glide.with(context).clear(holder.iv_img);
            holder.iv_img.setScaleType(ImageView.ScaleType.CENTER);
            holder.iv_img.setImageResource(android.R.drawable.ic_menu_add);
            holder.tv_del.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // Prefers the compressed file and falls back to the original path when no compressed path
        // is set.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        holder.iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(holder.iv_img);
        holder.tv_del.setVisibility(View.VISIBLE);
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position goes stale once earlier items are removed, so the current
                // position is read at click time. NO_POSITION means the holder is no longer laid
                // out.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                list.remove(index);
                // A full refresh is needed because removing one picture can also bring the add
                // cell back.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        View tv_del;

        ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_del = itemView.findViewById(R.id.tv_del);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
